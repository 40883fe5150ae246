/*
 * Binds a settings panel to an XmtoOptions object. The panel holds a checkbox for the
 * generate-bitmap flag, plus two checkboxes that choose whether the image directory and its offset
 * keep their empty default, each with a field below it that shows or edits the value. Every
 * listener writes its change straight into the options object and then calls refresh, which
 * rebuilds all control states from that object. refresh detaches the panel's listeners while it
 * sets checkboxes and field text, so its own updates do not fire itemStateChanged or
 * handleDocumentChange and loop back into the settings. The directory is chosen only through a
 * directory chooser; the offset is typed into an editable field.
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

public class SettingsRap2XmtoImagePanel extends BasePanel 
                                 implements ActionListener,
                                            ItemListener,
                                            DocumentListener
{

	///////////////////////////////////////////////////////////////////////////
	// fields
	///////////////////////////////////////////////////////////////////////////
        private static boolean debug = false;
	/**
	 * Refresh only reads this object and the listeners only write to it, so the controls are
	 * always rebuilt from it rather than from a cached copy.
	 */
	private Rap2XmtoOptions2 settings;
	private SettingsCallback callback;

	/**
	 * Made read-only below, so its text changes only when refresh runs after the browse dialog or
	 * a checkbox toggle.
	 */
	private JTextField directoryField = new JTextField();
	private JLabel directoryLabel;
	private JButton browseButton = new JButton();
	/**
	 * Editable; while the offset checkbox is cleared, handleDocumentChange copies each edit into
	 * the options object.
	 */
	private JTextField pathField = new JTextField();
	private JLabel pathLabel;
	
	/**
	 * Checked when the stored directory is null, empty, or equal to the working directory with a
	 * trailing separator.
	 */
	private JCheckBox directoryCheckBox = new JCheckBox();
	/**
	 * Checked when the stored offset is null or empty.
	 */
	private JCheckBox pathCheckBox = new JCheckBox();
	
	/**
	 * Loaded once per panel for the default locale; getString throws MissingResourceException if a
	 * key used below is absent from the bundle.
	 */
	private ResourceBundle  bundle 
		= ResourceBundle.getBundle("util.gui.resources.SettingsRap2XmtoImageRes", Locale.getDefault());

	///////////////////////////////////////////////////////////////////////////
	// ctors
	///////////////////////////////////////////////////////////////////////////
	public SettingsRap2XmtoImagePanel(Rap2XmtoOptions2 settings, SettingsCallback callback) 
	{
                if (debug) 
                    System.out.println("SettingsRap2XmtoImage constructor - entered");
		
		this.settings = settings;
		this.callback = callback;
		
		setLayout(new BorderLayout());
		
		JPanel panel = new JPanel();
		add(panel, BorderLayout.CENTER);
		
		directoryCheckBox.setText(bundle.getString("c"));
		pathCheckBox.setText(bundle.getString("d"));
		directoryLabel = new JLabel(bundle.getString("f"));
		pathLabel = new JLabel(bundle.getString("g"));
		browseButton.setText(bundle.getString("e"));

		// The action listener is added only here and is never removed, unlike the listeners that
		// refresh detaches and reattaches.
		browseButton.addActionListener(this);
		
		directoryField.setEditable(false);
		pathField.setEditable(true);

		// The grid has three columns (label, stretching field and browse button); the header and
		// checkbox rows span all three.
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

		// A larger bottom inset separates the two header lines from the checkbox rows.
		gbc.insets = new Insets(2, 2, 10, 2);

		label = new JLabel(bundle.getString("b"));

		panel.add(label, gbc);

		// insets0 indents each label 40 pixels so it sits under its checkbox, insets1 and insets3
		// space the field and the button, and insets2 adds 10 pixels above each checkbox row.
		Insets insets0 = new Insets(0, 40, 0, 2);
		Insets insets1 = new Insets(0, 10, 0, 2);
		Insets insets2 = new Insets(10, 10, 0, 2);
		Insets insets3 = new Insets(0, 2, 0, 10);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = insets2;

		gbc.gridy++;
		panel.add(directoryCheckBox, gbc);

		gbc.gridy++;
		gbc.insets = insets0;
		// Width drops to one cell, so the label, field and button take columns 0, 1 and 2 of the
		// same row.
		gbc.gridwidth = 1;
		panel.add(directoryLabel, gbc);

		gbc.insets = insets1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx++;
		// Weight 1 gives the field all extra horizontal space, while the label and button keep
		// their preferred widths.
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
		// gridx must return to 0 and gridwidth to 3; otherwise the checkbox would start in the
		// button's column.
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
		// The offset row has no button, so its third column stays empty. The refresh call that
		// follows fills both fields and attaches the listeners, now that all the controls exist.
		panel.add(pathField, gbc);

		// refresh display
		refresh();
            if (debug) 
                System.out.println("SettingsRap2XmtoImage constructor - exiting");
	}

	///////////////////////////////////////////////////////////////////////////
	// implemented ActionListener interface
	///////////////////////////////////////////////////////////////////////////
	public void actionPerformed(ActionEvent evt) 
	{
		
	    Object source = evt.getSource();
	    if (source==browseButton) {
	
			// get current image dir
			String dir = settings.getRap2XmtoImageDirectory();

			// select existing entries
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			// The browse button is enabled only while the directory checkbox is cleared. refresh
			// clears that checkbox only when dir is non-null, non-empty and not the working
			// directory, so the chooser opens at the stored directory.
			fc.setCurrentDirectory(new File(dir));
			fc.setMultiSelectionEnabled(false);
			fc.setSelectedFile(null);
			fc.setSelectedFile(new File(dir));
			fc.setDialogTitle(bundle.getString("h"));

			// show dialog
			int rc = fc.showDialog(this, bundle.getString("i"));

			// if selection made
			if (rc == JFileChooser.APPROVE_OPTION)
	    {
				// get selected file
				File file = fc.getSelectedFile();

				if (file != null)
				  {
				    String idir = file.getAbsolutePath();

				    // get canonical path to avoid any '..' complexities
				    try {
					// If canonicalisation throws, idir keeps the absolute path from the line
					// above.
					idir = file.getCanonicalPath();
				    }
				    catch(Exception ex) { }

				    // if the selected file is not a directory, set
				    // the input directory to the file's parent
				    if (!file.isDirectory())
				      {
									// Strips the file name and leaves the parent with its trailing
									// separator. For /data/img/a.png (15 chars) with name a.png (5
									// chars), len is 10 and idir becomes /data/img/.
									String s = file.getName();
									int len = idir.length() - s.length();
									idir = idir.substring(0, len);
				      }
	    
				    // Storing and refreshing happen only on a real change, so picking the
				    // directory already shown leaves the settings untouched.
				    if (!idir.equals(dir)) {
							settings.setRap2XmtoImageDirectory(idir);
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
	 * Attribute changes leave the text as it is, so there is nothing to copy into the settings.
	 */
	public void changedUpdate(DocumentEvent evt) {
		
	}

	private void handleDocumentChange(DocumentEvent evt) {
					
		Document doc = evt.getDocument();
		String docTxt = "";

		try {
	    // If the text cannot be read, the event is dropped and the stored offset keeps its old
	    // value.
	    docTxt = doc.getText(0, doc.getLength());
		} 
		catch(Exception ex) {
	    return;
		}
			
		// Only the offset field's document is handled; the directory field never gets this
		// listener.
		if (pathField.getDocument()==doc) {
	    // Writes only when the text differs from the stored offset. An emptied field stores an
	    // empty offset, but the checkbox turns checked only at the next refresh, because none is
	    // called here.
	    if (!settings.getRap2XmtoImageDirectoryOffset().equals(docTxt))
				settings.setRap2XmtoImageDirectoryOffset(docTxt);		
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
    	directoryCheckBox.removeItemListener(this);
    	// Removing before each re-add below keeps exactly one registration per control across
    	// repeated refresh calls; the browse button gets its item listener only from refresh.
    	pathCheckBox.removeItemListener(this);
    	browseButton.removeItemListener(this);
    	pathField.getDocument().removeDocumentListener(this);
    	
    	// calc user dir
        String userDir = System.getProperty("user.dir");
        // The separator lets a directory string that ends in one match, such as the parent
        // actionPerformed derives from a chosen file. itemStateChanged stores user.dir as
        // returned, for example /work, which differs from /work/ and so leaves the checkbox
        // cleared.
        if (!userDir.endsWith(File.separator))
            userDir += File.separator;
    	
    	// update directory checkbox
    	String curDir = settings.getRap2XmtoImageDirectory();
    	boolean selected = curDir==null || 
    	                     curDir.equals("") || 
    	                     curDir.equals(userDir);
    	directoryCheckBox.setSelected( selected );
    	
        // update directory field and label
        directoryLabel.setEnabled(!selected);
        directoryField.setEnabled(!selected);
        browseButton.setEnabled(!selected);
        try {
            if (curDir==null)
                curDir = "";
    		Document doc = directoryField.getDocument();
    		int len = doc.getLength();
    		// The document is rewritten only when its text differs, so an unchanged value causes
    		// no remove and insert.
    		if (!curDir.equals(doc.getText(0, len))) {
    		    doc.remove(0, len);
                doc.insertString(0, curDir, null);
            }	
        } catch(BadLocationException ex) { }
                
        // update path checkbox
    	String curPath = settings.getRap2XmtoImageDirectoryOffset();
    	// Here selected switches to the offset checkbox state, which also decides at the end
    	// whether the document listener is reattached.
    	selected = curPath==null || curPath.equals("");
    	pathCheckBox.setSelected( selected );
        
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
    	directoryCheckBox.addItemListener(this);
    	pathCheckBox.addItemListener(this);
    	browseButton.addItemListener(this);
    	// While the offset checkbox is checked, the field is disabled and gets no document
    	// listener, so no edit reaches the settings until the box is cleared.
    	if (!selected)
    	    pathField.getDocument().addDocumentListener(this);
	}

	public void restoreDefaults() {
		
		// Writes both defaults first, so the single refresh below shows them together.
		settings.setRap2XmtoImageDirectory(settings.getDefaultRap2XmtoImageDirectory());
		settings.setRap2XmtoImageDirectoryOffset(settings.getDefaultRap2XmtoImageDirectoryOffset());
		
		refresh();
	}

	///////////////////////////////////////////////////////////////////////////
	// implemented ItemListener interface
	///////////////////////////////////////////////////////////////////////////
	public void itemStateChanged(ItemEvent evt) 
	{
		boolean selected = evt.getStateChange()==ItemEvent.SELECTED;

		Object src = evt.getSource();
		// Checking stores an empty directory; clearing stores the working directory, which refresh
		// then shows in the now-enabled field.
		if (src==directoryCheckBox) {
	    if (selected)
					settings.setRap2XmtoImageDirectory("");
	    else
					settings.setRap2XmtoImageDirectory(System.getProperty("user.dir"));
		}
		else if (src==pathCheckBox) {
	    // Clearing stores multimedia/ as a starting value, which refresh copies into the
	    // now-editable field.
	    if (selected)
            settings.setRap2XmtoImageDirectoryOffset("");
	    else
            settings.setRap2XmtoImageDirectoryOffset("multimedia/");
		}
	
		// refresh removes this listener before setting the checkboxes, so this call does not
		// re-enter itemStateChanged.
		refresh();
	}	


}
