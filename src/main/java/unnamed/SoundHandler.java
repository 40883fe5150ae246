package unnamed;

/**
 * What the layout engine keeps for a Sound2D node: it turns the sound on and off with the
 * node's visibility and passes on changes of the scene.
 */
public interface SoundHandler {
    /**
     * Follows the node's visibility; true turns the sound on.
     */
    public void setActive(boolean active);

    public void setEnabled(boolean enabled);

    public void refresh();

    public void notifyChanged();

    public void release();
}
