/*
 * Binds a settings panel to an XmtoOptions object. A checkbox toggles the generate-bitmap flag,
 * and two more checkboxes decide whether the image directory and its offset stay at their empty
 * default, with a read-only directory field fed by a chooser and an editable offset field. Each
 * listener writes the change straight into the options object and then calls refresh, which resets
 * every control from that object. refresh unhooks the panel's item and document listeners while it
 * sets checkboxes and text, so those programmatic updates do not write back into the settings or
 * recurse.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class SettingsXmtoImagePanel extends BasePanel 
                                 implements ActionListener,
                                            ItemListener,
                                            DocumentListener
{

	///////////////////////////////////////////////////////////////////////////
	// fields
	///////////////////////////////////////////////////////////////////////////
        private static boolean debug = false;
	/**
	 * Read only by refresh and written only by the listeners and restoreDefaults; the controls
	 * carry no state of their own between refreshes.
	 */
	private XmtoOptions settings;
	private SettingsCallback callback;

	/**
	 * Set read-only below, so only refresh, after a browse or a checkbox toggle, changes its text.
	 */
	private JTextField directoryField = new JTextField();
	private JLabel directoryLabel;
	private JButton browseButton = new JButton();
	/**
	 * While the offset checkbox is cleared, handleDocumentChange copies every insert or removal
	 * here into the stored offset.
	 */
	private JTextField pathField = new JTextField();
	private JLabel pathLabel;
	
	/**
	 * Mirrors the generate-bitmap flag directly; it has no field or button below it.
	 */
	private JCheckBox flagCheckBox = new JCheckBox();
	/**
	 * Checked when the stored directory is null, empty, or the working directory with a trailing
	 * separator.
	 */
	private JCheckBox directoryCheckBox = new JCheckBox();
	private JCheckBox pathCheckBox = new JCheckBox();
	
	/**
	 * Loaded for the default locale when the panel is built; a key missing from the bundle makes
	 * getString throw MissingResourceException.
	 */
	private ResourceBundle  bundle 
		= ResourceBundle.getBundle("util.gui.resources.SettingsXmtoImageRes", Locale.getDefault());

	///////////////////////////////////////////////////////////////////////////
	// ctors
	///////////////////////////////////////////////////////////////////////////
	public SettingsXmtoImagePanel(XmtoOptions settings, SettingsCallback callback) 
	{
                if (debug) 
                    System.out.println("SettingsXmtoImage constructor - entered");
		
		this.settings = settings;
		this.callback = callback;
		
	setLayout(new BorderLayout());
		
	JPanel panel = new JPanel();
	add(panel, BorderLayout.CENTER);
		
	flagCheckBox.setText(bundle.getString("c"));
	directoryCheckBox.setText(bundle.getString("d"));
	pathCheckBox.setText(bundle.getString("e"));
	directoryLabel = new JLabel(bundle.getString("g"));
	pathLabel = new JLabel(bundle.getString("h"));
	browseButton.setText(bundle.getString("f"));
	
	// Registered once here; refresh never touches this action listener.
	browseButton.addActionListener(this);
	
	directoryField.setEditable(false);
	pathField.setEditable(true);

	// Three columns hold label, field and button; the header, flag and checkbox rows span all
	// three.
	GridBagLayout gbag = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	panel.setLayout(gbag);

	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.NONE;
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridwidth = 3;
	gbc.gridheight = 1;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.insets = new Insets(2, 2, 2, 2);

	JLabel label = new JLabel(bundle.getString("a"));

	panel.add(label, gbc);

	gbc.gridy++;

	// The 10-pixel bottom inset sets the two header lines apart from the checkbox rows.
	gbc.insets = new Insets(2, 2, 10, 2);

	label = new JLabel(bundle.getString("b"));

	panel.add(label, gbc);

	// insets0 indents each label 40 pixels beneath its checkbox, insets2 puts 10 pixels above each
	// checkbox row, and insets1 and insets3 space the field and the button.
	Insets insets0 = new Insets(0, 40, 0, 2);
	Insets insets1 = new Insets(0, 10, 0, 2);
	Insets insets2 = new Insets(10, 10, 0, 2);
	Insets insets3 = new Insets(0, 2, 0, 10);

	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = insets2;

	gbc.gridy++;
	// The flag and directory checkboxes share insets2 and the three-column span, so they stack as
	// two full-width rows.
	panel.add(flagCheckBox, gbc);

	gbc.gridy++;
	panel.add(directoryCheckBox, gbc);

	gbc.gridy++;
	gbc.insets = insets0;
	// Dropping to one cell places the label, field and button side by side in columns 0, 1 and 2.
	gbc.gridwidth = 1;
	panel.add(directoryLabel, gbc);

	gbc.insets = insets1;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.gridx++;
	// Only the field has weight 1, so it takes all spare width when the panel grows.
	gbc.weightx = 1;
	panel.add(directoryField, gbc);

	gbc.insets = insets3;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.NONE;
	gbc.gridx++;
	gbc.weightx = 0;
	panel.add(browseButton, gbc);

	gbc.gridy++;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = insets2;
	// Both gridx and gridwidth must be reset, or the checkbox would start in the button's column.
	gbc.gridx = 0;
	gbc.gridwidth = 3;
	panel.add(pathCheckBox, gbc);

	gbc.gridy++;
	gbc.insets = insets0;
	gbc.gridwidth = 1;
	panel.add(pathLabel, gbc);

	gbc.insets = insets1;
	gbc.fill = GridBagConstraints.HORIZONTAL;
	gbc.gridx++;
	gbc.weightx = 1;
	// No button follows, so the offset row leaves column 2 empty. refresh runs next, once every
	// control exists, to load values and attach the listeners.
	panel.add(pathField, gbc);

	// refresh display
	refresh();
                if (debug) 
                    System.out.println("SettingsXmtoImage constructor - exiting");
	}

	///////////////////////////////////////////////////////////////////////////
	// implemented ActionListener interface
	///////////////////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent evt) 
	{
		
	    Object source = evt.getSource();
	    if (source==browseButton) {
	
	  String dir = settings.getXmtoImageDirectory();

	  JFileChooser fc = new JFileChooser();
	  fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	  // The button is enabled only while refresh has left the directory checkbox cleared, which
	  // requires dir to be non-null, non-empty and not the working directory, so the chooser
	  // starts in the stored directory.
	  fc.setCurrentDirectory(new File(dir));
	  fc.setMultiSelectionEnabled(false);
	  fc.setSelectedFile(null);
	  fc.setSelectedFile(new File(dir));
	  fc.setDialogTitle(bundle.getString("i"));

	  int rc = fc.showDialog(this, bundle.getString("j"));

	  if (rc == JFileChooser.APPROVE_OPTION)
	    {
				// get selected file
				File file = fc.getSelectedFile();

				if (file != null)
				  {
				    String idir = file.getAbsolutePath();

				    // get canonical path to avoid any '..' complexities
				    try {
					// If getCanonicalPath throws, the absolute path from the line above is kept.
					idir = file.getCanonicalPath();
				    }
				    catch(Exception ex) { }

				    // if the selected file is not a directory, set
				    // the input directory to the file's parent
				    if (!file.isDirectory())
				      {
									// Cuts the name off the end and keeps the parent with its
									// trailing separator. For /data/img/a.png (15 chars) with name
									// a.png (5 chars), len is 10, giving /data/img/.
									String s = file.getName();
									int len = idir.length() - s.length();
									idir = idir.substring(0, len);
				      }
	    
				    // Choosing the same directory again skips both the store and the refresh.
				    if (!idir.equals(dir)) {
					settings.setXmtoImageDirectory(idir);
					refresh();
				    }
				  }
			}
	    	return;
		}
	}


	
	
	///////////////////////////////////////////////////////////////////////////
	// implemented DocumentListener interface
	///////////////////////////////////////////////////////////////////////////
	public void insertUpdate(DocumentEvent evt) {
 		handleDocumentChange(evt);
	}

	public void removeUpdate(DocumentEvent evt) {
 		handleDocumentChange(evt);
	}

	/**
	 * Attribute changes do not alter the text, so the stored offset needs no update.
	 */
	public void changedUpdate(DocumentEvent evt) {
		
	}

	private void handleDocumentChange(DocumentEvent evt) {
					
		Document doc = evt.getDocument();
		String docTxt = "";

		try {
	    // If the text cannot be read, the handler returns and the stored offset stays as it was.
	    docTxt = doc.getText(0, doc.getLength());
		} 
		catch(Exception ex) {
	    return;
		}
			
		// The directory field never gets this listener, so only the offset field's document is
		// handled.
		if (pathField.getDocument()==doc) {
	    // Stores the text only when it differs. Emptying the field stores an empty offset, but no
	    // refresh runs here, so the checkbox stays cleared until the next refresh.
	    if (!settings.getXmtoImageDirectoryOffset().equals(docTxt))
				settings.setXmtoImageDirectoryOffset(docTxt);		
	        return;
		}
	
	}

	

	///////////////////////////////////////////////////////////////////////////
	// refresh and defaults
	///////////////////////////////////////////////////////////////////////////
	public void refresh() {
		
	    // clear status
	    callback.setStatus("");
				    
	    // temporarily remove listeners from active components
    	flagCheckBox.removeItemListener(this);
    	// Each listener is removed before being re-added at the end, so repeated refresh calls
    	// leave exactly one registration per control; the browse button's item listener comes only
    	// from refresh.
    	directoryCheckBox.removeItemListener(this);
    	pathCheckBox.removeItemListener(this);
    	browseButton.removeItemListener(this);
    	pathField.getDocument().removeDocumentListener(this);
    
        // update flag checkbox
    	flagCheckBox.setSelected(settings.isXmtoGenerateBitmapFlag());
    	
    	// calc user dir
        String userDir = System.getProperty("user.dir");
        // With the separator appended, a stored directory ending in one, such as a parent derived
        // from a chosen file, can match. Clearing the checkbox stores user.dir as returned, for
        // example /work, which does not equal /work/, so the box stays cleared.
        if (!userDir.endsWith(File.separator))
            userDir += File.separator;
    	
    	// update directory checkbox
    	String curDir = settings.getXmtoImageDirectory();
    	boolean selected = curDir==null || 
    	                     curDir.equals("") || 
    	                     curDir.equals(userDir);
    	directoryCheckBox.setSelected(selected);
    	
        // update directory field and label
        directoryLabel.setEnabled(!selected);
        directoryField.setEnabled(!selected);
        browseButton.setEnabled(!selected);
        try {
            if (curDir==null)
                curDir = "";
    		Document doc = directoryField.getDocument();
    		int len = doc.getLength();
    		// Only a differing value is written, so an unchanged directory triggers no remove and
    		// insert.
    		if (!curDir.equals(doc.getText(0, len))) {
    		    doc.remove(0, len);
                doc.insertString(0, curDir, null);
            }	
        } catch(BadLocationException ex) { }
                
        // update path checkbox
    	String curPath = settings.getXmtoImageDirectoryOffset();
    	// selected now holds the offset checkbox state, which the end of the method uses to decide
    	// whether to reattach the document listener.
    	selected = curPath==null || curPath.equals("");
    	pathCheckBox.setSelected(selected);
        
        // update path field and label
        pathLabel.setEnabled(!selected);
        pathField.setEnabled(!selected);
        try {
            if (curPath==null)
                curPath = "";
    		Document doc = pathField.getDocument();
    		int len = doc.getLength();
    		if (!curPath.equals(doc.getText(0, len))) {
    		    doc.remove(0, len);
                doc.insertString(0, curPath, null);
            }	
        } catch(BadLocationException ex) { }
         
        // add listeners back in to active components
        flagCheckBox.addItemListener(this);
    	directoryCheckBox.addItemListener(this);
    	pathCheckBox.addItemListener(this);
    	browseButton.addItemListener(this);
    	// A checked offset box leaves the field disabled and without a document listener, so the
    	// stored offset cannot change by typing.
    	if (!selected)
    	    pathField.getDocument().addDocumentListener(this);
	}

	public void restoreDefaults() {
		
		// All three defaults are written before one refresh shows them.
		settings.setXmtoGenerateBitmapFlag(settings.isDefaultXmtoGenerateBitmapFlag());
		settings.setXmtoImageDirectory(settings.getDefaultXmtoImageDirectory());
		settings.setXmtoImageDirectoryOffset(settings.getDefaultXmtoImageDirectoryOffset());
		
		refresh();
	}

	///////////////////////////////////////////////////////////////////////////
	// implemented ItemListener interface
	///////////////////////////////////////////////////////////////////////////
	public void itemStateChanged(ItemEvent evt) 
	{
		boolean selected = evt.getStateChange()==ItemEvent.SELECTED;

		Object src = evt.getSource();
		// The flag follows the checkbox directly, with no empty-string convention.
		if (src==flagCheckBox) {
	    settings.setXmtoGenerateBitmapFlag(selected);
		} 
		else if (src==directoryCheckBox) {
	    // Checking stores an empty directory; clearing stores the working directory, which refresh
	    // shows in the enabled field.
	    if (selected)
					settings.setXmtoImageDirectory("");
	    else
					settings.setXmtoImageDirectory(System.getProperty("user.dir"));
		}
		else if (src==pathCheckBox) {
	    // Clearing seeds the offset with multimedia/, which refresh copies into the field it makes
	    // editable.
	    if (selected)
            settings.setXmtoImageDirectoryOffset("");
	    else
            settings.setXmtoImageDirectoryOffset("multimedia/");
		}
	
		// Because refresh detaches this listener before calling setSelected, this call cannot
		// trigger itemStateChanged again.
		refresh();
	}	


}
