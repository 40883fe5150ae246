package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * An XMT document file: the document tree and the path it is read from and written to. XmtoFile
 * and XmtaFile fix the format, whose root element a document read must have; a file of no format,
 * as used to verify a written file, takes either.
 */
public class ConversionFolder extends XmtFile {
    public ResourceLoader document = null;
    private final String format;
    /**
     * The bundle is loaded per instance for the default locale; keys "b" to "f" are used below.
     */
    private ResourceBundle messages = ResourceBundle.getBundle("norlevan.resources.convert.XmtFileRes", Locale.getDefault());

    public ConversionFolder() {
        this(null);
    }

    /**
     * A null format accepts either root element when reading.
     */
    protected ConversionFolder(String format) {
        this.format = format;
    }

    /** The format, "XMT-O" or "XMT-A", of the documents of this file. */
    public String getOutputFormat() {
        return format;
    }

    /** Takes the options of the conversion; a created document needs none of them. */
    public void configure(ConversionOptions parameters) {
    }

    /** Starts an empty document. */
    public boolean create() {
        document = new ResourceLoader(this, format);
        return true;
    }

    /**
     * Reads the file into the document. Each warning, error and fatal error is reported with its
     * position; with <code>verify</code> the document is also validated against the schema
     * <code>schema</code> names (a URI), or with none against the grammar the document names.
     */
    public boolean load(boolean overwrite, String schema, boolean verify) {
        // On failure the current document is kept unchanged.
        ResourceLoader read = read(verify, schema);
        if (read == null) {
            return false;
        }
        document = read;
        return true;
    }

    /** Reads a written file back and checks it as load does, keeping the document as it is. */
    public boolean verify(boolean overwrite, String schema, boolean verify) {
        return read(verify, schema) != null;
    }

    private ResourceLoader read(boolean validate, String schema) {
        // One-element arrays let the anonymous handler set these values.
        final boolean[] failed = { false };
        final ResourceLoader[] tree = { null };
        ParserCallbackAdapter builder = new ParserCallbackAdapter() {
            private NodeField current = null;
            private StringBuffer text = new StringBuffer();

            public void onElementAttributes(String uri, String localName, String qName, Attribute atts) {
                addText();
                AttributeMap element;
                // The first element becomes the root, and its name is passed on as the format.
                if (tree[0] == null) {
                    tree[0] = new ResourceLoader(ConversionFolder.this, qName);
                    element = tree[0].getRoot();
                } else {
                    element = tree[0].createNode(qName);
                    // Every later element lies inside the root, so current is set here.
                    current.addNode(element);
                }
                for (int i = 0; i < atts.getLength(); i++) {
                    element.setAttribute(atts.getName(i), atts.getValue(i));
                }
                current = element;
            }

            public void onEndElement(String uri, String localName, String qName) {
                // Text before an end tag is added to the element that closes before moving up to
                // its parent.
                addText();
                current = current.getParent();
            }

            public void onCharacters(char[] chars, int start, int length) {
                // Text can arrive in several pieces; it is collected until the next tag.
                text.append(chars, start, length);
            }

            /** Keeps a text that is more than white space between elements. */
            private void addText() {
                // Text that is only white space is dropped; kept text is added untrimmed.
                if (text.toString().trim().length() > 0) {
                    current.addNode(new NodeField(null, text.toString()));
                }
                text.setLength(0);
            }

            public void onWarning(PositionedException ex) {
                report(2, ex);
            }

            public void onError(PositionedException ex) {
                // An error marks the read as failed, but parsing goes on so later problems are
                // reported too.
                failed[0] = true;
                report(3, ex);
            }

            public void onFatal(PositionedException ex) throws WrappedException {
                failed[0] = true;
                report(4, ex);
                // Rethrowing stops the parse; failed keeps the catch below from reporting it
                // again.
                throw ex;
            }
        };
        InputStream in = null;
        try {
            XmlParser parser = new XmlParser();
            parser.setFeature("http://xml.org/sax/features/namespaces", true);
            if (validate) {
                parser.setFeature("http://xml.org/sax/features/validation", true);
                parser.setFeature("http://apache.org/xml/features/validation/schema", true);
                parser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
                if (schema != null) {
                    // The schema is used only when validating, for documents without a namespace.
                    parser.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", schema);
                }
            }
            parser.addStartListener(builder);
            parser.addEndListener(builder);
            ParseNode node;
            File file = new File(path);
            // A path naming an existing file is read as a file, anything else as a URL; the system
            // id lets relative references resolve.
            if (file.exists()) {
                in = new FileInputStream(file);
                node = new ParseNode(in);
                node.systemId = file.toURI().toString();
            } else {
                in = new URL(path).openStream();
                node = new ParseNode(in);
                node.systemId = path;
            }
            parser.process(node);
        } catch (Exception ex) {
            // a fatal error has been reported as it was found
            if (!failed[0]) {
                // Other exceptions, such as a bad URL or an I/O error, are reported once with the
                // path.
                report(3, "c", new Object[] { path, ex.getMessage() });
            }
            return null;
        } finally {
            // The stream is closed on every path; a failure to close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
        if (failed[0]) {
            return null;
        }
        String root = tree[0].getRoot().getName();
        // With format "XMT-A", a root of "XMT-O" is rejected; with no format, either root is
        // accepted.
        if (format != null ? !root.equals(format) : !(root.equals("XMT-O") || root.equals("XMT-A"))) {
            report(3, "d", new Object[] { path, format == null ? "XMT" : format, root });
            return null;
        }
        return tree[0];
    }

    /**
     * Writes the document to the file as XML in UTF-8. It is written to a temporary file in the
     * file's folder first, then moved to its path, so the file is never left half written; an
     * existing file is replaced only with <code>overwrite</code>. A schema is only for reading.
     */
    public boolean save(boolean overwrite, String schema) {
        File target = new File(path);
        // This check comes before anything is written, so a refused save leaves no temporary file.
        if (!overwrite && target.exists()) {
            report(3, "e", new Object[] { path });
            return false;
        }
        File temp = null;
        try {
            // The temporary file sits in the target's folder, so the move stays on one file
            // system.
            temp = File.createTempFile("xmt", ".xml", target.getAbsoluteFile().getParentFile());
            Writer out = new OutputStreamWriter(new FileOutputStream(temp), "UTF-8");
            try {
                out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                write(out, document.getRoot(), "");
            } finally {
                // The writer is closed before the move, so the moved file holds all its output.
                out.close();
            }
            Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            if (temp != null) {
                // temp is null when the temporary file could not be made, and then there is
                // nothing to delete.
                temp.delete();
            }
            report(3, "f", new Object[] { path, ex.getMessage() });
            return false;
        }
        return true;
    }

    private void write(Writer out, AttributeMap element, String indent) throws IOException {
        out.write(indent + "<" + element.getName());
        NodeAttributes atts = element.getAttributes();
        for (int i = 0; i < atts.getFieldCount(); i++) {
            out.write(" " + atts.getField(i).getName() + "=\"" + escape(atts.getField(i).getValue(), true) + "\"");
        }
        ChildList children = element.getChildren();
        if (children.size() == 0) {
            // An element without children is written as an empty tag.
            out.write("/>\n");
            return;
        }
        boolean textOnly = true;
        for (int i = 0; i < children.size(); i++) {
            // One element child is enough to put each child on its own indented line.
            textOnly &= !(children.get(i) instanceof AttributeMap);
        }
        out.write(textOnly ? ">" : ">\n");
        for (int i = 0; i < children.size(); i++) {
            NodeField child = children.get(i);
            if (child instanceof AttributeMap) {
                write(out, (AttributeMap) child, indent + "  ");
            } else if (textOnly) {
                // With text only, the text is written inline so no white space is added to it.
                out.write(escape(child.getValue(), false));
            } else {
                out.write(indent + "  " + escape(child.getValue(), false) + "\n");
            }
        }
        out.write((textOnly ? "" : indent) + "</" + element.getName() + ">\n");
    }

    /** Escapes markup; in an attribute also quotes and the white space a reader would normalize. */
    private static String escape(String s, boolean attribute) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&') {
                buf.append("&amp;");
            } else if (c == '<') {
                buf.append("&lt;");
            } else if (c == '>') {
                buf.append("&gt;");
            } else if (attribute && c == '"') {
                buf.append("&quot;");
            } else if (attribute && (c == '\n' || c == '\r' || c == '\t')) {
                // A tab becomes "&#9;" and a newline "&#10;"; written raw, a reader would turn
                // them into spaces.
                buf.append("&#").append((int) c).append(';');
            } else {
                buf.append(c);
            }
        }
        return buf.toString();
    }

    private void report(int level, PositionedException ex) {
        // The message gets the path, line, column and text as its four arguments.
        report(level, "b", new Object[] { path, String.valueOf(ex.lineNumber), String.valueOf(ex.columnNumber), ex.getMessage() });
    }

    private void report(int level, String key, Object[] args) {
        fireEvent(new ConverterEvent(this, level, 0, new MessageFormat(messages.getString(key)).format(args)));
    }
}
