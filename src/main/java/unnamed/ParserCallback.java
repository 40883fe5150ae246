package unnamed;

import java.io.IOException;

/**
 * The ParserCallback interface is implemented by xml parsers.
 */
public interface ParserCallback {
    /**
     * Set a parsing option.
     * 
     * @param name the option name
     * @param value the option value
     */
    public void setFeature(String name, boolean value) throws ConfigException, ValidationException;

    /**
     * Adds a listener to be notified when processing starts.
     * 
     * @param ls the listener
     */
    public void addStartListener(StartHandler ls);

    /**
     * Adds a listener to be notified when processing ends.
     * 
     * @param ls the listener
     */
    public void addEndListener(EndHandler ls);

    /**
     * Starts processing.
     */
    public void process(ParseNode root) throws IOException, WrappedException;
}
