package unnamed;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JPanel;

/**
 * The player the file previewer uses. Decoding and rendering are the player's own issue; until
 * then it only keeps the opened name and its play/stop state, and its display stays empty.
 */
public class DefaultMediaSource implements MediaSource {

    private int state = 0;
    private String name = null;
    private ParameterSink sink = null;
    private JPanel display = new JPanel();

    public void setOption(boolean value) {
    }

    public void setInt(int value) {
    }

    public void setBoolean(boolean value) {
    }

    public void setSink(ParameterSink sink) {
        this.sink = sink;
    }

    public Component getVisualComponent() {
        return display;
    }

    public int getState() {
        return state;
    }

    public void open(String name) throws IOException {
        this.name = name;
    }

    public void play() throws IOException {
        if (name != null)
            state = 1;
    }

    public void stop() throws IOException {
        state = 0;
    }
}
