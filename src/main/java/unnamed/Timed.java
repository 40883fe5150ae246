package unnamed;

/**
 * A node driven by the scene clock and the pointer.
 */
public interface Timed {
    public void onStart();
    public void onStop();
    public boolean isEnabled();
    public void onEnter();
    public void onExit();
    public void onFrame(float now, float dt, float frac, float y);
}
