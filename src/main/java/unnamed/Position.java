package unnamed;

/**
 * A view state's time axis: where user time 0 lies and how much it is zoomed.
 */
public interface Position {
    /**
     * Where user time 0 lies on the view's time axis.
     */
    public double getUserOrigin();
    public double getZoom();
}
