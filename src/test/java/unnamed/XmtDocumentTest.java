/*
 * Tests the XMT document file classes on real files written into a temporary folder: format
 * detection by ConversionManager, an XmtoFile load, save and load round trip compared node by
 * node, the events raised for malformed, invalid and wrong-format input, and the overwrite rule of
 * XmtaFile.save. Each test writes its input with write, sets the file object's public path field
 * to it, and calls load or save. Results are read from the boolean each call returns and from the
 * events an Events listener collects. The third argument of load turns validation against the
 * document's grammar on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmtDocumentTest {
    /**
     * JUnit creates a new folder before each test and deletes it afterwards, so a file name only
     * has to be unique within one test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The attribute holds &amp; and &quot; and the text holds &lt;, so the round trip checks that
     * entities are decoded on load and written back in a form the second load reads to the same
     * values.
     */
    private static final String XMTO = "<?xml version=\"1.0\"?>\n"
            + "<XMT-O xmlns=\"urn:mpeg:mpeg4:xmto:schema:2002\">\n"
            + "  <head><meta name=\"title\" content=\"a &amp; &quot;b&quot;\"/></head>\n"
            + "  <body><par dur=\"5s\"><img id=\"i1\" src=\"x.png\"/><string textLines=\"Hi\">one &lt; two</string></par></body>\n"
            + "</XMT-O>\n";

    /** Collects the events a document file fires. */
    static class Events implements ConversionListener {
        /**
         * Every callback appends to this one list in arrival order, so a test can count all events
         * of any kind and read the first one.
         */
        Vector events = new Vector();
        public void onCompleted(ConverterEvent evt) { events.add(evt); }
        public void onFailed(ConverterEvent evt) { events.add(evt); }
        public void onStarted(ConverterEvent evt) { events.add(evt); }
        public void onProgress(ConverterEvent evt) { events.add(evt); }
        public void onOther(ConverterEvent evt) { events.add(evt); }
    }

    /**
     * TemporaryFolder.newFile throws if the name already exists, so each name is written only once
     * per test. The returned path is what the file classes take in their path field.
     */
    private String write(String name, String text) throws IOException {
        File f = dir.newFile(name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return f.getPath();
    }

    @Test
    public void detectionReadsTheRootOfXmtoAndXmta() throws Exception {
        ConversionManager manager = new ConversionManager();
        // Each document differs only in its root element and namespace, and detection is expected
        // to give 1 for XMT-O and 2 for XMT-A.
        assertEquals(1, manager.detectInputType(write("o.xml", XMTO)));
        assertEquals(2, manager.detectInputType(write("a.xml", "<XMT-A xmlns=\"urn:mpeg:mpeg4:xmta:schema:2002\"><Header/><Body/></XMT-A>")));
    }

    /**
     * Compares two trees recursively by name, value, attributes and children. Attributes and
     * children are compared by index, so the same set in a different order fails. Attributes are
     * compared only when a is an AttributeMap, and b is then cast without a check.
     */
    private static void assertSameTree(NodeField a, NodeField b) {
        assertEquals(a.getName(), b.getName());
        assertEquals(a.getValue(), b.getValue());
        if (a instanceof AttributeMap) {
            NodeAttributes x = ((AttributeMap) a).getAttributes(), y = ((AttributeMap) b).getAttributes();
            assertEquals(x.getFieldCount(), y.getFieldCount());
            for (int i = 0; i < x.getFieldCount(); i++) {
                assertEquals(x.getField(i).getName(), y.getField(i).getName());
                assertEquals(x.getField(i).getValue(), y.getField(i).getValue());
            }
        }
        assertEquals(a.getChildren().size(), b.getChildren().size());
        for (int i = 0; i < a.getChildren().size(); i++) {
            assertSameTree(a.getChildren().get(i), b.getChildren().get(i));
        }
    }

    @Test
    public void loadSaveLoadKeepsElementsAndAttributes() throws Exception {
        XmtoFile first = new XmtoFile();
        first.path = write("in.xml", XMTO);
        assertTrue(first.load(true, null, false));
        // The path is root, then its first child (head), then that child's first child (the meta
        // element); content must come back with its entities decoded.
        AttributeMap meta = (AttributeMap) first.document.getRoot().getChildren().get(0).getChildren().get(0);
        assertEquals("a & \"b\"", meta.getAttribute("content"));

        // The path is moved to a new file before saving, so the input stays untouched and the
        // second load reads only what save wrote.
        first.path = new File(dir.getRoot(), "out.xml").getPath();
        assertTrue(first.save(true, dir.getRoot().getPath()));
        XmtoFile second = new XmtoFile();
        second.path = first.path;
        assertTrue(second.load(true, null, false));
        assertSameTree(first.document.getRoot(), second.document.getRoot());
    }

    @Test
    public void malformedDocumentGivesAnErrorNamingItsLine() throws Exception {
        XmtoFile file = new XmtoFile();
        Events events = new Events();
        file.addListener(events);
        file.path = write("bad.xml", "<XMT-O>\n  <body>\n    <par></seq>\n  </body>\n</XMT-O>\n");
        assertFalse(file.load(true, null, false));
        assertEquals(1, events.events.size());
        ConverterEvent evt = (ConverterEvent) events.events.get(0);
        assertEquals(4, evt.level);
        assertTrue(evt.message, evt.message.contains("line 3 column"));
    }

    @Test
    public void verifyValidatesAgainstTheGrammarTheDocumentNames() throws Exception {
        XmtoFile file = new XmtoFile();
        Events events = new Events();
        file.addListener(events);
        // The internal DTD declares XMT-O EMPTY, yet the root has a body child. The file is well
        // formed, so a load without validation succeeds and raises no events; with validation on
        // it fails, and its first event is at level 3.
        file.path = write("dtd.xml", "<!DOCTYPE XMT-O [<!ELEMENT XMT-O EMPTY>]>\n<XMT-O><body/></XMT-O>");
        assertTrue(file.load(true, null, false));
        assertEquals(0, events.events.size());
        assertFalse(file.load(true, null, true));
        assertEquals(3, ((ConverterEvent) events.events.get(0)).level);
    }

    @Test
    public void aDocumentOfTheOtherFormatIsRefused() throws Exception {
        XmtoFile file = new XmtoFile();
        Events events = new Events();
        file.addListener(events);
        // An XMT-A root given to XmtoFile makes load return false with a level 3 event, and no
        // document is kept.
        file.path = write("a.xml", "<XMT-A><Header/></XMT-A>");
        assertFalse(file.load(true, null, false));
        assertEquals(3, ((ConverterEvent) events.events.get(0)).level);
        assertEquals(null, file.document);
    }

    @Test
    public void saveKeepsAnExistingFileUnlessOverwriteIsSet() throws Exception {
        XmtaFile file = new XmtaFile();
        // create builds an empty document first; the path is then set to a file that already holds
        // text.
        assertTrue(file.create());
        file.path = write("old.xml", "old");
        assertFalse(file.save(false, null));
        assertTrue(file.save(true, null));
        // The overwritten file is then checked through ConversionFolder.verify, which must pass.
        ConversionFolder check = new ConversionFolder();
        check.path = file.path;
        assertTrue(check.verify(true, null, true));
    }
}
