/*
 * STAND-IN. It stands in for the sound device a Sound2D node's AudioClip or AudioSource would
 * play on: playing sound is a device's work, which this build has not. It keeps only whether the
 * sound is on, as the layout engine sets it, and plays nothing.
 */
package unnamed;

public class DefaultTextHandler implements SoundHandler {
    private boolean active, enabled;

    public DefaultTextHandler(TextNode sound) {
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void refresh() {
    }

    public void notifyChanged() {
    }

    public void release() {
        active = false;
    }
}
