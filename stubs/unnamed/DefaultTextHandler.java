/*
 * STAND-IN. It stands in for the sound device a Sound2D node's AudioClip or AudioSource would
 * play on: playing sound is a device's work, which this build has not. It takes the layout
 * engine's calls and plays nothing.
 */
package unnamed;

public class DefaultTextHandler implements SoundHandler {

    public DefaultTextHandler(TextNode sound) {
    }

    public void setActive(boolean active) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void refresh() {
    }

    public void notifyChanged() {
    }

    public void release() {
    }
}
