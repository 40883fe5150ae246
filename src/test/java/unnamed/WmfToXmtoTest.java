/*
 * Writes small Windows Metafiles word by word, converts them to XMT-O and checks the element tree.
 * Wmf gathers records as little-endian 16-bit words, and write puts the placeable and standard
 * headers in front. convert runs IxlaNorConverter into a new in-memory XmtoFile, collects failure
 * messages and returns the body's group, which child, at and translation walk. In the expected
 * results, coordinates become scaled offsets from the drawing's centre (200,150), with y growing
 * downwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/**
 * WMF to XMT-O through the "i6" engine (IxlaNorConverter), on metafiles the test writes itself.
 */
public class WmfToXmtoTest {

    /** Writes a placeable WMF of 400 x 300 units at 96 units per inch. */
    static class Wmf {
        ByteArrayOutputStream records = new ByteArrayOutputStream();

        void word(ByteArrayOutputStream out, int value) {
            out.write(value & 255);
            out.write((value >> 8) & 255);
        }

        /**
         * A record's size is in words: three header words (32-bit size, then function) plus the
         * parameters. E.g. the rectangle record with four parameters has size 7, and the size's
         * high word is 0.
         */
        Wmf record(int function, int... words) {
            word(records, 3 + words.length);
            word(records, 0);
            word(records, function);
            for (int w : words) {
                word(records, w);
            }
            return this;
        }

        File write(File file) throws Exception {
            record(0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Placeable header: key 0x9AC6CDD7 as two words with the low word first, a 0 handle,
            // bounds 0,0 to 400,300, 96 units per inch and a reserved 32-bit 0, followed by the
            // XOR of these ten words as checksum.
            int[] placeable = { 0xCDD7, 0x9AC6, 0, 0, 0, 400, 300, 96, 0, 0 };
            int sum = 0;
            for (int w : placeable) {
                word(out, w);
                sum ^= w;
            }
            word(out, sum);
            // File size in words: the 9-word standard header plus the records, with the placeable
            // header not counted.
            int size = 9 + records.size() / 2;
            // Standard header: memory metafile, 9-word header, version 0x300, the size as low and
            // high words, 4 objects, largest record 1000 as a 32-bit value, and no members.
            for (int w : new int[] { 1, 9, 0x300, size & 0xFFFF, size >>> 16, 4, 1000, 0, 0 }) {
                word(out, w);
            }
            records.writeTo(out);
            Files.write(file.toPath(), out.toByteArray());
            return file;
        }
    }

    /** A rectangle, an ellipse, a polyline, a polygon and a line of text, with a red brush. */
    static File drawing(File dir) throws Exception {
        // WMF parameters run in reverse, hence bottom, right, top, left for the rectangle. The
        // polyline joins (10,250), (50,280) and (90,250), and the polygon (300,20), (380,20) and
        // (340,80). The brush colour 0x00FF is red in COLORREF order, and TEXTOUT packs two
        // characters per word, low byte first, before y and x.
        return new Wmf()
                .record(0x02FC, 0, 0x00FF, 0, 0)          // solid red brush
                .record(0x012D, 0)                        // select it
                .record(0x041B, 60, 110, 20, 10)          // rectangle (10,20)-(110,60)
                .record(0x0418, 200, 300, 100, 200)       // ellipse (200,100)-(300,200)
                .record(0x0325, 3, 10, 250, 50, 280, 90, 250)
                .record(0x0324, 3, 300, 20, 380, 20, 340, 80)
                .record(0x0521, 3, 'H' | 'i' << 8, '!', 150, 20) // "Hi!" at (20,150)
                .write(new File(dir, "pic.wmf"));
    }

    static File tempDir() throws Exception {
        File dir = Files.createTempDirectory("wmf").toFile();
        dir.deleteOnExit();
        return dir;
    }

    /** Runs the engine into a new XMT-O document and returns the drawing's group. */
    static AttributeMap convert(File wmf, boolean meterMetrics, String scale, boolean bitmaps, final Vector failures) {
        XmtoFile xmto = new XmtoFile();
        assertTrue(xmto.create());
        IxlaNorConverter engine = new IxlaNorConverter();
        engine.addConverterListener(new ConversionListener() {
            public void onCompleted(ConverterEvent e) { }
            public void onFailed(ConverterEvent e) { failures.add(e.message); }
            public void onStarted(ConverterEvent e) { }
            public void onProgress(ConverterEvent e) { }
            public void onOther(ConverterEvent e) { }
        });
        // The metafile's own directory is the output directory, so extracted images land beside it
        // while their src carries the "media" prefix; a false result gives null.
        if (!engine.convert(wmf.getPath(), xmto.document, meterMetrics, scale, bitmaps, wmf.getParent(), "media", 3)) {
            return null;
        }
        return child(child(xmto.document.getRoot(), "body"), "group");
    }

    /**
     * Returns the first direct child with that name, or null.
     */
    static AttributeMap child(NodeField parent, String name) {
        for (int i = 0; i < parent.getChildren().size(); i++) {
            if (name.equals(parent.getChildren().get(i).getName())) {
                return (AttributeMap) parent.getChildren().get(i);
            }
        }
        return null;
    }

    static AttributeMap at(AttributeMap group, int index) {
        return (AttributeMap) group.getChildren().get(index);
    }

    static String translation(AttributeMap element) {
        return child(element, "transformation").getAttribute("translation");
    }

    @Test
    public void wmfDrawingBecomesXmtoFile() throws Exception {
        // the job as the command line runs it, behind the licence check
        File dir = tempDir();
        File wmf = drawing(dir);
        ConversionOptions options = new ConversionOptions();
        options.inputPath = wmf.getPath();
        options.xmtoPath = new File(dir, "pic.xml").getPath();
        IxlaNorOptions wmfOptions = new IxlaNorOptions();
        wmfOptions.parseArgs(new String[] { "NorleVan", wmf.getPath(), "-pixel", "-r", "50%" });
        ConversionManager manager = new ConversionManager();
        final Vector messages = new Vector();
        manager.addListener(new ConversionListener() {
            public void onCompleted(ConverterEvent e) { messages.add(e.message); }
            public void onFailed(ConverterEvent e) { messages.add(e.message); }
            public void onStarted(ConverterEvent e) { messages.add(e.message); }
            public void onProgress(ConverterEvent e) { messages.add(e.message); }
            public void onOther(ConverterEvent e) { messages.add(e.message); }
        });
        manager.setArguments(options);
        manager.setArguments(wmfOptions);
        manager.setArguments(new SystemTestOptions());
        manager.setArguments(new DefaultTestOptions());
        assertTrue(messages.toString(), manager.convert());

        XmtoFile xmto = new XmtoFile();
        xmto.path = options.xmtoPath;
        assertTrue(xmto.load(false, null, false));
        AttributeMap layout = child(child(xmto.document.getRoot(), "head"), "layout");
        assertEquals("pixel", layout.getAttribute("metrics"));
        // 400 x 300 at 50% gives a 200 x 150 scene.
        assertEquals("200", child(layout, "topLayout").getAttribute("width"));
        assertEquals("150", child(layout, "topLayout").getAttribute("height"));

        // the 400 x 300 drawing at 50%: origin in the middle of the scene, y downwards
        AttributeMap group = child(child(xmto.document.getRoot(), "body"), "group");
        AttributeMap rectangle = at(group, 0);
        assertEquals("rectangle", rectangle.getName());
        assertEquals("50 20", rectangle.getAttribute("size"));
        // Rectangle (10,20)-(110,60) is 100 x 40, halved to 50 x 20. Its centre (60,40) minus
        // (200,150) is (-140,-110), halved to -70 -55. The red brush fills it, and with no pen
        // selected the outline is black.
        assertEquals("-70 -55", translation(rectangle));
        AttributeMap material = child(rectangle, "material");
        assertEquals("#ff0000", material.getAttribute("color"));
        assertEquals("true", material.getAttribute("filled"));
        assertEquals("#000000", child(material, "outline").getAttribute("color"));

        AttributeMap ellipse = at(group, 1);
        assertEquals("circle", ellipse.getName());
        assertEquals("25", ellipse.getAttribute("radius"));
        // A 100 x 100 ellipse, expected as a circle of radius 100 / 2 * 0.5 = 25, centred at
        // ((250-200) * 0.5, 0).
        assertEquals("25 0", translation(ellipse));

        AttributeMap polyline = at(group, 2);
        assertEquals("lines", polyline.getName());
        // E.g. (10,250) gives ((10-200) * 0.5, (250-150) * 0.5) = (-95, 50); the open polyline
        // stays unfilled.
        assertEquals("-95 50 -75 65 -55 50", polyline.getAttribute("coord"));
        assertEquals("false", child(polyline, "material").getAttribute("filled"));

        AttributeMap polygon = at(group, 3);
        assertEquals("polygons", polygon.getName());
        assertEquals("50 -65 90 -65 70 -35", polygon.getAttribute("coord"));

        AttributeMap text = at(group, 4);
        assertEquals("string", text.getName());
        assertEquals("\"Hi!\"", text.getAttribute("textLines"));
        // The text anchor (20,150) gives ((20-200) * 0.5, 0) = (-90, 0).
        assertEquals("-90 0", translation(text));
        assertEquals("\"BEGIN\" \"BEGIN\"", child(text, "fontStyle").getAttribute("justify"));
        assertEquals(5, group.getChildren().size());
    }

    @Test
    public void scaleAndMetrics() throws Exception {
        File wmf = drawing(tempDir());
        Vector failures = new Vector();
        // a plain number is the scene width in pixels
        AttributeMap width200 = at(convert(wmf, false, "200", false, failures), 0);
        assertEquals("50 20", width200.getAttribute("size"));
        assertEquals("-70 -55", translation(width200));
        // no scale at all is 100%
        assertEquals("100 40", at(convert(wmf, false, null, false, failures), 0).getAttribute("size"));
        // meter metrics: the scene height spans 2
        AttributeMap meter = at(convert(wmf, true, "100%", false, failures), 0);
        // Meter metrics map the 300-unit height onto 2, a factor of 2/300. So 100 x 40 becomes
        // 0.6667 x 0.2667 and (-140,-110) becomes -0.9333 -0.7333, at four decimals.
        assertEquals("0.6667 0.2667", meter.getAttribute("size"));
        assertEquals("-0.9333 -0.7333", translation(meter));
        assertEquals("meter", child(child(meter.getResourceLoader().getRoot(), "head"), "layout").getAttribute("metrics"));
        assertTrue(failures.toString(), failures.isEmpty());
    }

    @Test
    public void bitmapBecomesImageFiles() throws Exception {
        File dir = tempDir();
        // STRETCHDIB of a 1 x 1, 24-bit blue DIB into (100,50)-(140,70)
        Wmf wmf = new Wmf();
        // Parameters in reverse: raster operation, usage, source size and origin, then destination
        // height 20, width 40, y 50 and x 100, followed by a 40-byte BITMAPINFOHEADER and one
        // padded 4-byte pixel row.
        wmf.record(0x0F43, 0x0020, 0x00CC, 0, 1, 1, 0, 0, 20, 40, 50, 100,
                40, 0, 1, 0, 1, 0, 1, 24, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0x00FF, 0);
        File file = wmf.write(new File(dir, "pic.wmf"));
        AttributeMap img = at(convert(file, false, "100%", true, new Vector()), 0);
        assertEquals("img", img.getName());
        // The image is named from the metafile name plus a counter starting at 1, and is written
        // beside the metafile as both .jpg and .bmp. Its centre (120,60) gives (-80,-90) at 100%.
        assertEquals("media" + File.separator + "pic_wmf1.jpg", img.getAttribute("src"));
        assertEquals("40 20", img.getAttribute("size"));
        assertEquals("-80 -90", translation(img));
        assertTrue(new File(dir, "pic_wmf1.jpg").length() > 0);
        assertTrue(new File(dir, "pic_wmf1.bmp").length() > 0);
    }

    @Test
    public void missingInputFileIsReported() throws Exception {
        Vector failures = new Vector();
        File missing = new File(tempDir(), "none.wmf");
        assertEquals(null, convert(missing, false, "100%", false, failures));
        assertEquals("No input " + missing.getPath() + " WMF file for conversion.", failures.get(0));
    }
}
