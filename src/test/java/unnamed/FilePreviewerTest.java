/*
 * Drives FilePreviewer through a JFileChooser. setUp writes an 8x6 JPEG and encodes an XMT-A scene
 * of a red rectangle and a green circle into an MP4 with XmtaBifsEncoder; tests then select files
 * and paint the player's display into an image to check pixel colours. The auto field backs the
 * HelpOptions the previewer reads and writes, so a test sets it to choose between previewing on
 * selection and waiting for Play. Components are found by position, so display and button depend
 * on the previewer's layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The open dialog's previewer: a .jpg is shown as a picture, any other file goes to the player,
 * which shows the scene of an MP4.
 */
public class FilePreviewerTest {

    /**
     * The 30 by 40 rectangle is moved to (40, 30), so it spans x 25 to 55 and y 10 to 50 in scene
     * units; the radius-10 circle sits at the origin.
     */
    private static final String SCENE = "<XMT-A><Header/><Body><Replace><Scene><OrderedGroup><children>"
        + "<Transform2D translation=\"40 30\"><children><Shape>"
        + "<appearance><Appearance><material><Material2D emissiveColor=\"1 0 0\" filled=\"true\"/></material></Appearance></appearance>"
        + "<geometry><Rectangle size=\"30 40\"/></geometry></Shape></children></Transform2D>"
        + "<Shape><appearance><Appearance><material><Material2D emissiveColor=\"0 1 0\" filled=\"true\"/></material></Appearance></appearance>"
        + "<geometry><Circle radius=\"10\"/></geometry></Shape>"
        + "</children></OrderedGroup></Scene></Replace></Body></XMT-A>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File dir, jpg, mp4;
    private JFileChooser chooser;
    private FilePreviewer previewer;
    private boolean auto;

    @Before
    public void setUp() throws Exception {
        dir = folder.getRoot();
        jpg = new File(dir, "picture.jpg");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        XmtaFile source = new XmtaFile();
        source.path = new File(dir, "scene.xml").getPath();
        FileWriter w = new FileWriter(source.path);
        w.write(SCENE);
        w.close();
        assertTrue(source.load(false, null, false));
        mp4 = new File(dir, "scene.mp4");
        XmtaEncoder encoder = new XmtaBifsEncoder();
        encoder.setXmtaPath(source.path);
        encoder.encode(source.document, mp4.getPath());
        chooser = new JFileChooser();
        chooser.setSize(800, 600);
        // HelpOptions over the auto field lets the test set, and later observe, the auto-preview
        // setting.
        previewer = new FilePreviewer(chooser, new HelpOptions() {
            public boolean isFilePreviewerAutoPreviewContent() { return auto; }
            public void setFilePreviewerAutoPreviewContent(boolean value) { auto = value; }
        });
    }

    /** The player's display: first in the centre panel of the control panel. */
    private JComponent display() {
        Container controlPanel = (Container) previewer.getComponent(0);
        return (JComponent) ((Container) controlPanel.getComponent(0)).getComponent(0);
    }

    /**
     * A negative index picks the control panel's second component, which turns auto-preview on;
     * other indexes pick from the button row, where the tests use 0 as Play and 1 as Stop.
     */
    private AbstractButton button(int i) {
        Container controlPanel = (Container) previewer.getComponent(0);
        if (i < 0)
            return (AbstractButton) controlPanel.getComponent(1);
        return (AbstractButton) ((Container) ((Container) controlPanel.getComponent(0)).getComponent(1)).getComponent(i);
    }

    /**
     * Paints the display into a fresh 200x100 image and returns that pixel's RGB without alpha, so
     * the display must already be sized 200x100.
     */
    private int colourAt(int x, int y) {
        BufferedImage shown = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        display().paint(shown.createGraphics());
        return shown.getRGB(x, y) & 0xffffff;
    }

    @Test
    public void jpgShowsThePictureAndMp4ItsSceneUntilStop() throws Exception {
        auto = true;
        chooser.setSelectedFile(jpg);
        // A JPEG selection makes the previewer's first component a JLabel whose icon is the
        // 8-pixel-wide picture.
        assertEquals(8, ((JLabel) previewer.getComponent(0)).getIcon().getIconWidth());

        chooser.setSelectedFile(mp4);
        // The display is sized, then the selection moves away and back, so the MP4 is shown again
        // at that size.
        display().setSize(200, 100);
        chooser.setSelectedFile(jpg);
        chooser.setSelectedFile(mp4);
        // fitted to the window: the scene reaches 50 up of the centre (100, 50), so one pixel a unit
        assertEquals(0xff0000, colourAt(140, 20));
        assertEquals(0x00ff00, colourAt(100, 50));

        button(1).doClick();
        assertTrue(colourAt(100, 50) != 0x00ff00);
    }

    @Test
    public void chooserShownBeforeAnyPlayableFileStillPreviews() throws Exception {
        // Showing the chooser before any file is selected must not stop a later JPEG from being
        // previewed.
        previewer.componentShown(new ComponentEvent(chooser, ComponentEvent.COMPONENT_SHOWN));
        chooser.setSelectedFile(jpg);
        assertEquals(8, ((JLabel) previewer.getComponent(0)).getIcon().getIconWidth());
    }

    @Test
    public void mp4TextureShowsThePictureItsObjectDescriptorNames() throws Exception {
        // The ImageTexture names object descriptor 5, whose ES points at red.png by file name, so
        // the centre pixel is red only if the player resolves od:5 to that picture.
        BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics g = red.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 40, 30);
        ImageIO.write(red, "png", new File(dir, "red.png"));
        XmtaFile source = new XmtaFile();
        source.path = new File(dir, "image.xml").getPath();
        FileWriter w = new FileWriter(source.path);
        w.write("<XMT-A><Header/><Body><Replace><Scene><OrderedGroup><children><Shape><appearance><Appearance><texture>"
            + "<ImageTexture url=\"&quot;od:5&quot;\"/></texture></Appearance></appearance><geometry><Bitmap/></geometry></Shape>"
            + "</children></OrderedGroup></Scene></Replace>"
            + "<ObjectDescriptorUpdate><OD><ObjectDescriptor objectDescriptorID=\"od5\"><Descr><esDescr><ES_Descriptor ES_ID=\"img\">"
            + "<muxInfo><MuxInfo fileName=\"red.png\"/></muxInfo></ES_Descriptor></esDescr></Descr></ObjectDescriptor></OD>"
            + "</ObjectDescriptorUpdate></Body></XMT-A>");
        w.close();
        assertTrue(source.load(false, null, false));
        File image = new File(dir, "image.mp4");
        XmtaEncoder encoder = new XmtaBifsEncoder();
        encoder.setXmtaPath(source.path);
        encoder.encode(source.document, image.getPath());

        auto = true;
        chooser.setSelectedFile(image);
        display().setSize(200, 100);
        chooser.setSelectedFile(jpg);
        chooser.setSelectedFile(image);
        assertEquals(0xff0000, colourAt(100, 50));
    }

    @Test
    public void withoutAutoPreviewPlayShowsTheHeldFile() throws Exception {
        // With auto left false, selecting the MP4 alone must not show the circle.
        chooser.setSelectedFile(mp4);
        display().setSize(200, 100);
        assertTrue(colourAt(100, 50) != 0x00ff00);

        button(0).doClick();
        assertEquals(0x00ff00, colourAt(100, 50));

        button(-1).doClick();
        assertTrue(auto);
    }
}
