package unnamed;

/**
 * The place one shape is drawn in: its view state (from the transforms above it) turned into
 * device pixels for the layout's size and scale. The scene's origin is the centre of the window
 * and its y axis points up.
 */
public class Viewport {
    public final NodeHandler handler;
    private ViewTypes.ViewState state;
    private float unit;
    /** device position of the shape's origin, the window's size, pixels per scene unit, rotation */
    public float x, y, width, height, scaleX, scaleY, spacing;
    /** rawX/rawY: the origin rounded; rawW/rawH: the window; rawA..rawD: the clip left, top, right, bottom */
    public int rawX, rawY, rawW, rawH, rawA, rawB, rawC, rawD;

    public Viewport(NodeHandler handler, ViewTypes.ViewState vs, ContainerNode options) {
        this.handler = handler;
        this.state = vs;
    }

    public void setViewState(ViewTypes.ViewState vs) {
        state = vs;
        // The view is placed again with the last window size and scale. Before any place call,
        // these are 0.
        place(rawW, rawH, unit);
    }

    public ViewTypes.ViewState getViewState() {
        return state;
    }

    public void place(int w, int h, float scale) {
        unit = scale;
        width = w;
        height = h;
        rawW = w;
        rawH = h;
        // The origin sits at the window centre and y is flipped. Example: w 200, h 100, scale 2,
        // position (10, 5) give x 120, y 40.
        x = w / 2f + scale * state.getPositionX();
        y = h / 2f - scale * state.getPositionY();
        rawX = Math.round(x);
        rawY = Math.round(y);
        scaleX = scale * state.getScaleX();
        scaleY = scale * state.getScaleY();
        spacing = state.angle;
        if (state.clipEnabled) {
            // The clip top comes from clipMaxY because device y points down.
            rawA = Math.round(w / 2f + scale * state.clipMinX);
            rawB = Math.round(h / 2f - scale * state.clipMaxY);
            rawC = Math.round(w / 2f + scale * state.clipMaxX);
            rawD = Math.round(h / 2f - scale * state.clipMinY);
        } else {
            // Without a clip, the whole window is the clip.
            rawA = 0;
            rawB = 0;
            rawC = w;
            rawD = h;
        }
    }

    public boolean contains(int mouseX, int mouseY) {
        // The right and bottom edges are outside.
        return mouseX >= rawA && mouseX < rawC && mouseY >= rawB && mouseY < rawD;
    }

    /** The shape is a picture shown at its own size, which the window may take. */
    public boolean isSingleRun() {
        return handler instanceof BitmapRenderer;
    }
}
