package unnamed;

import java.awt.Component;
import java.io.IOException;

/**
 * A media player: opens a file (or a file#track), plays and stops it, and reports to its sink.
 * getState() is 0 while stopped.
 */
public interface MediaSource {

    public void setOption(boolean value);

    public void setInt(int value);

    public void setBoolean(boolean value);

    public void setSink(ParameterSink sink);

    public Component getVisualComponent();

    public int getState();

    /**
     * The name is a file path, or an MP4 path followed by a #track fragment.
     */
    public void open(String name) throws IOException;

    public void play() throws IOException;

    /** Play asked for on the controls. */
    public void start() throws IOException;

    public void stop() throws IOException;
}
