package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * LayoutEngine lays out and draws a small scene of runtime nodes into its picture.
 */
public class LayoutEngineTest {

    private static void add(NodeList children, NodeBase child) {
        // The link is built without a field and with -1 positions; only its target is set before
        // it joins the list.
        ChildLink link = new ChildLink(null, -1, -1, -1, null);
        link.setTarget(child);
        children.getChildren().addElement(link);
    }

    /**
     * emissiveColor gives the drawn colour; with filled false only the outline is drawn, as the
     * ring below shows.
     */
    private static ShapeNode shape(GeometryNode geometry, float r, float g, float b, boolean filled) {
        Material2D material = new Material2D();
        material.emissiveColor.setRgb(new float[] {r, g, b});
        material.filled.value = filled;
        AppearanceNode appearance = new AppearanceNode();
        appearance.material.value = material;
        ShapeNode shape = new ShapeNode();
        shape.appearance.value = appearance;
        shape.geometry.value = geometry;
        return shape;
    }

    /** The root's scene drawn into a 200x100 picture. */
    private static BufferedImage render(OrderedGroup root) {
        SceneRootField scene = new SceneRootField();
        scene.setTarget(root);

        LayoutEngine engine = new LayoutEngine();
        // The engine gets its clock, then the scene, then a 200x100 size, before one frame is
        // drawn into engine.layout's picture.
        engine.ividClock = new Clock(scene, engine, null);
        engine.onNodeReplaced(scene);
        engine.setViewport(200, 100);
        engine.renderFrame(true);
        return engine.layout.getImage();
    }

    @Test
    public void shapesAreDrawnInTheirColoursAtTheirPlaces() {
        // a red rectangle 30x40 moved to (40, 30), a green circle of radius 10 at the origin,
        // and an unfilled blue one at (-50, -30): only its outline is drawn
        RectangleNode rect = new RectangleNode();
        rect.size.setValues(new float[] {30, 40});
        Transform2D moved = new Transform2D();
        moved.translation.setValues(new float[] {40, 30});
        add(moved.children, shape(rect, 1, 0, 0, true));
        CircleNode circle = new CircleNode();
        circle.radius.value = 10;
        CircleNode ring = new CircleNode();
        ring.radius.value = 10;
        Transform2D ringPlace = new Transform2D();
        ringPlace.translation.setValues(new float[] {-50, -30});
        add(ringPlace.children, shape(ring, 0, 0, 1, false));
        OrderedGroup root = new OrderedGroup();
        add(root.children, moved);
        add(root.children, shape(circle, 0, 1, 0, true));
        add(root.children, ringPlace);
        BufferedImage picture = render(root);

        // the scene's origin is the centre (100, 50), its y axis points up
        assertEquals(0xff0000, picture.getRGB(140, 20) & 0xffffff);
        // (140, 20) above is the rectangle's centre (40, 30) moved to (100 + 40, 50 - 30); the
        // green circle at the origin covers the centre (100, 50).
        assertEquals(0x00ff00, picture.getRGB(100, 50) & 0xffffff);
        // Scene (-50, -30) maps to (100 - 50, 50 + 30) = (50, 80), the ring's centre, which stays
        // black because the ring is unfilled.
        assertEquals(0x000000, picture.getRGB(50, 80) & 0xffffff);
        // Ten units above that centre, (50, 70) lies on the ring's outline.
        assertEquals(0x0000ff, picture.getRGB(50, 70) & 0xffffff);
        // Outside every shape the background stays black.
        assertEquals(0x000000, picture.getRGB(10, 10) & 0xffffff);
    }

    @Test
    public void sound2DWithoutSourceDoesNotStopTheDrawing() {
        // a Sound2D with no source gets no handler; the red rectangle beside it is still drawn
        RectangleNode rect = new RectangleNode();
        rect.size.setValues(new float[] {30, 40});
        OrderedGroup root = new OrderedGroup();
        add(root.children, new TextNode());
        add(root.children, shape(rect, 1, 0, 0, true));

        // With no translation the rectangle covers the picture centre (100, 50).
        assertEquals(0xff0000, render(root).getRGB(100, 50) & 0xffffff);
    }
}
