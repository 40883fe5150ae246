/*
 * Previews the file currently selected in a JFileChooser, reacting to the chooser's selection
 * changes and resizes. A name ending in ".JPG" (any case) is shown as an icon in a label, scaled
 * to fit a quarter of the chooser's width and half its height. Any other file goes to a media
 * player panel, which createControlPanel builds once, on the first such selection. In container
 * mode, loadTrackList probes numbered "#prefix(n)" tracks, lists them in a combo box and plays the
 * first one. playFile stops the current playback and then either opens and plays the new name, or
 * keeps it in pendingFile until reset() plays it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FilePreviewer extends JComponent implements 
    ComponentListener,
    PropertyChangeListener,
    ItemListener, ParameterSink {
    
    /**
     * Static switch that turns on the console traces; with false, every trace is skipped.
     */
    private     static       boolean debug        = false;
    /**
     * Last file reported by the chooser; itemStateChanged, loadTrackList and getPlaybackFile build
     * track names from its absolute path.
     */
    public File file          = null;
    private     JLabel          imageLabel       = null;
    private     JPanel          audioPanel       = null;
    /**
     * Stays null until createControlPanel runs for the first non-image file; stopPlayer and reset
     * check for null before using it.
     */
    private     MediaSource     player           = null;
    /**Larges width and height that current file can be displayed in.*/
    private     Dimension       maxSize          = new Dimension(100, 100);
    /**
     * Unscaled icon of the shown image, kept so that each resize scales from the original rather
     * than from an already shrunk copy.
     */
    public ImageIcon currentImage   = null;
    /**
     * Holds the stored autoplay preference; the checkbox reads it when created and when the
     * chooser is shown, and writes it back when clicked.
     */
    private     HelpOptions     playOption;
    /**
     * Created in createControlPanel; playFile reads its state to choose between playing at once
     * and deferring.
     */
    private     JCheckBox       autoPlayCheckBox;
    /**
     * Name held back while autoplay is off; a later call overwrites it, so only the most recent
     * one is kept, and reset clears it.
     */
    private     String          pendingFile      = null;
    private     boolean         containerMode    = false;
    /**
     * Base name for probed tracks, set only in container mode; it defaults to "media" when the
     * constructor gets null.
     */
    private     String          trackPrefix;
    private     JComboBox       trackComboBox;
    /**
     * Null until a combo item is selected, and reset to null on every new file selection, so
     * getPlaybackFile then returns the plain file.
     */
    private     String          selectedTrack;
    private     ResourceBundle  resources;
    
    /**
     * Static accessor that lets the anonymous checkbox listener reach the checkbox through the
     * outer instance.
     */
    public static JCheckBox getAutoPlayCheckBox(FilePreviewer x) {
	return x.autoPlayCheckBox;
    }
    
    public static HelpOptions getPlayOption(FilePreviewer x) {
	return x.playOption;
    }
    
    public void setFloat(float value) { };
    
    public void setInt(int value) { };
    
    public void componentHidden(ComponentEvent e) { };
    
    public void componentMoved(ComponentEvent e) { };	
    
    /**
     * The constructor registers this on the chooser, so e.getComponent() is the chooser. Example:
     * an 800x600 chooser gives a maxSize of 200x300; a showing image is rescaled to fit it, and
     * otherwise the 200x300 pane size becomes the preferred size.
     */
    public void componentResized(ComponentEvent e) {
	
	if (debug)
	    System.out.println("Filepreviewer.componentResized() - entered " + 
			       "paramString=\"" + e.paramString() + "\"");
	
	Dimension oldSize = e.getComponent().getSize();
	Dimension paneSize = new Dimension(oldSize.width/4, oldSize.height/2);
	maxSize = paneSize;
	Dimension newSize = paneSize;
	
	// Rescales only while the image label is a direct child; when the player panel is showing, the
	// preferred size is just the pane size.
	if (imageLabel != null && containsComponent(imageLabel) ) {
	    ImageIcon scaledImage = scaleIcon(currentImage);
	    imageLabel.setIcon(scaledImage);
	    int w = scaledImage.getIconWidth();
	    int h = scaledImage.getIconHeight();
	    newSize = new Dimension(w, h);
	}
	
	if (debug)
	    System.out.println("FilePreviewer.componentResized() - " +
			       "oldSize=" + oldSize + " " +
			       "maxSize=" + maxSize + " " +
			       "newSize=" + newSize);
	
	this.setPreferredSize( newSize );
	this.validate();
	
	if (debug)
	    System.out.println("Filepreviewer.componentResized() - exiting");
	
    }
    
    /** Called by Swing when editor is shown. */
    public void componentShown(ComponentEvent e) {
	// Brings the checkbox back in line with the stored option, which may have changed while the
	// chooser was hidden; before the player panel exists, there is no checkbox to update.
	if (autoPlayCheckBox != null)
	    autoPlayCheckBox.setSelected(playOption.isFilePreviewerAutoPreviewContent());
    }
    
    /* Create controls to play a given medium */
    private JPanel createControlPanel () {
	
	// Border layout with the track combo at the top in container mode, the player and its controls
	// in the centre, and the autoplay checkbox at the bottom.
	JPanel controlPanel = new JPanel();
	controlPanel.setLayout(new BorderLayout());
	
	/* Create the controls for the selected track */
	if (containerMode) {
	    // Starts out empty and disabled; loadTrackList enables it only once at least one track has
	    // been found.
	    trackComboBox = new JComboBox();
	    trackComboBox.setLightWeightPopupEnabled(false); // make the popup heavy wieight
	    trackComboBox.setEditable(false);
	    trackComboBox.setEnabled(false);
	    // Selections are routed to itemStateChanged, which plays the chosen track.
	    trackComboBox.addItemListener(this);
	    controlPanel.add(trackComboBox, BorderLayout.NORTH);
	}
	
	JPanel centerPanel = new JPanel();
	centerPanel.setLayout(new BorderLayout());	    
	controlPanel.add(centerPanel, BorderLayout.CENTER);
	
	/* Create a player */
	player = PlayerFactory.create();
	player.setOption(true);
	player.setInt(1);
	// Registers this previewer as the player's ParameterSink, so the player's callbacks, reset
	// among them, arrive at the methods of this class.
	player.setSink(this);
	player.setBoolean(false);
	
	/* Create a panel for the display and control panels */
	centerPanel.add(player.getVisualComponent(), BorderLayout.CENTER);
	
	/* Create the mini control panel */
	PlayerControls controls = 
	    ControlFactory.createControls("Mini", player);
	// A null from createControls falls back to the default controls below; setActive runs only
	// on controls that exist.
	if (controls == null) {
	    /* Create the default control panel */
	    controls = 
		ControlFactory.createControls(ControlFactory.
					      defaultControlsName(), player);
	}
	
	if (controls != null ) {
	    controls.setActive(true);
	    centerPanel.add(controls, BorderLayout.SOUTH);
	    controls.refresh();
	}
	
	/* Create a check box to control the automatic playing of files */
	autoPlayCheckBox = new JCheckBox(resources.getString("a"));
	// The initial state comes from the stored preference rather than defaulting to unchecked.
	autoPlayCheckBox.setSelected(playOption.isFilePreviewerAutoPreviewContent() );
	autoPlayCheckBox.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if (e.getSource() == getAutoPlayCheckBox(FilePreviewer.this)) {
			getPlayOption(FilePreviewer.this).
			    setFilePreviewerAutoPreviewContent(getAutoPlayCheckBox(FilePreviewer.this).
					   isSelected());
		    }
		}	
	    });
	controlPanel.add(autoPlayCheckBox, BorderLayout.SOUTH);
	
	return controlPanel;
    }
    
    /**
     * Scales only the sides that exceed maxSize, passing -1 for the other side so the aspect ratio
     * is kept. Example: an 800x600 image with a 200x300 maxSize gives wFactor 0.25 and hFactor
     * 0.5; since hFactor is larger, the width is the tighter limit and the result is 200x150. An
     * image that already fits is returned unchanged, and a null icon is returned as null.
     */
    private ImageIcon scaleIcon(ImageIcon icon) {
	
	if (icon == null)
	    return icon;
	
	int imgWidth = icon.getIconWidth();
	int imgHeight = icon.getIconHeight();
	int maxWidth = maxSize.width;
	int maxHeight = maxSize.height;
	if (debug)
	    System.out.println("FilePreviewer.determineDisplayImage() - " +
			       "imgSize=(" + imgWidth + ","+ imgHeight + ") " +
			       "maxSize=(" + maxWidth + ","+ maxHeight + ")" );
	
	ImageIcon displayIcon = icon;
	if (imgWidth > maxWidth && imgHeight > maxHeight) {
	    double wFactor = (double)maxWidth/imgWidth;
	    double hFactor = (double)maxHeight/imgHeight;
	    if (debug)
		System.out.println("FilePreviewer.determineDisplayImage() - " +
				   "widthFactor=" + wFactor + " " +
				   "heightFactor=" + hFactor);
	    // The smaller factor marks the side that limits the size, so only that side gets a fixed
	    // target.
	    if (hFactor > wFactor) {
		displayIcon = new ImageIcon(icon.getImage().
					    getScaledInstance(maxWidth, -1, 
							      Image.SCALE_DEFAULT));
	    } else {
		displayIcon = new ImageIcon(icon.getImage().
					    getScaledInstance(-1, maxHeight, 
							      Image.SCALE_DEFAULT));
	    }
	} else if (imgWidth > maxWidth) {
	    displayIcon = new ImageIcon(icon.getImage().
					getScaledInstance(maxWidth, -1, 
							  Image.SCALE_DEFAULT));
	} else if (imgHeight > maxHeight) {
	    displayIcon = new ImageIcon(icon.getImage().
					getScaledInstance(-1, maxHeight, 
							  Image.SCALE_DEFAULT));
	}
	
	if (debug)
	    System.out.println("FilePreviewer.determineDisplayImage() - " +
			       "displayImageSize=(" + 
			       displayIcon.getIconWidth() + "," +
			       displayIcon.getIconHeight() + ")" );
	
	return displayIcon;
	
    }
    
    public void setBoolean(boolean value) {
    }

    /**
     * Takes the text after the last dot, stopping at a "#" if one comes after that dot. Example:
     * "a.mp4#media(1)" gives "mp4". A name with no dot gives "", and a null name gives null.
     */
    private static String getFileExtension(String name) {
	if(name == null) return null;
	String ext = "";
	int trackIndex = name.lastIndexOf("#");
	int dotIndex = name.lastIndexOf(".");
	if(dotIndex >= 0) {
	    if(trackIndex > dotIndex) {
		ext = name.substring(dotIndex+1, trackIndex);
	    }
	    else {
		ext = name.substring(dotIndex+1);
	    };
	};
	return ext;
     }

    /**
     * Only "mp4" and "avi" count, in any case. A name without a dot yields "", which matches
     * neither.
     */
    private static boolean isVideoName(String name) {
	if(name == null) return false;
	String ext = getFileExtension(name);
	if(ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("avi")) {
	    return true;
	}
	else {
	    return false;
	}
    }
    
    public void putFloat(float value) { };
    
    /**Returns the selected file, with the selected track appended if one is chosen.*/
    public File getPlaybackFile() {
	// Example: a selectedTrack of "media(1)" loses its "(1)" and gives "<path>#media"; "media(2)"
	// is appended unchanged. With no track selected, the plain file comes back even if it is null.
	if(selectedTrack == null) {
	    return file;
	};
	if(file != null) {
	    String trackName = selectedTrack;
	    /* Need to remove a trailing (1) from selected track */
	    if(selectedTrack.endsWith("(1)")) {
		trackName = selectedTrack.substring(0, selectedTrack.length()-3);
	    };
	    
	    return new File(file.getAbsolutePath() + "#" + trackName);
	}
	else {
	    return null;
	}
    }
    
    public void putString(String str) { };
    
    /**Does file path contain a track reference.*/
    private static boolean hasTrackReference(String trackName) {
	// Example: "/d/a.mp4#media(1)" has its "#" after the last dot and returns true, while
	// "/d/a#b.mp4" returns false. A null name returns false.
	if(trackName == null) return false;
	int nameSepIndex = trackName.lastIndexOf("#");
	int extSepIndex = trackName.lastIndexOf(".");
	/* If there is a # and no period or #'r position greater then periods, 
	 * name has a track referene.
	 */
	
	if(nameSepIndex >= 0) {
	    if(nameSepIndex > extSepIndex) return true;
	};
	return false;
    }
    
    /**
     * Compares by identity against direct children only, so components nested deeper are not
     * found.
     */
    private boolean containsComponent(Component c) {
	if( c == null ) return false;
	Component[] comps = this.getComponents();
	for(int i=0; i < comps.length; i++) {
	    if( comps[i] == c ) return true;
	};
	return false;
    }
    
    /**An item in the trackComboBox has been selected.  Set 
     * the file to play to the track and try starting it.
     */
    public void itemStateChanged(ItemEvent e) {
	// The combo reports both deselection and selection; acting only on SELECTED plays each new
	// choice once.
	if( e.getSource() == trackComboBox && e.getStateChange() == ItemEvent.SELECTED ) {
	    selectedTrack = (String)trackComboBox.getSelectedItem();
	    String playName = file.getAbsolutePath() + "#" + selectedTrack;
	    if(debug) System.out.println("FilePreviewer.itemStateChanged() - starting track=" + playName);
	    playFile(playName);
	};
    }
    
    /**
     * Clears the combo first so tracks from the previous file never remain listed. Probing stops
     * at the first track that opens as null or throws, so only a contiguous run starting at (1) is
     * found. Example: a file with three tracks lists media(1) to media(3) and plays
     * "<path>#media(1)". If no track is found, the combo stays disabled and nothing is played.
     * Names that already carry a track reference, and names that are not mp4 or avi, are played
     * directly.
     */
    private void loadTrackList() {
	/* Disable the combo box while we are loading it */
	trackComboBox.setEnabled(false);
	trackComboBox.removeAllItems();
	
	/* Does file have track inclusion operator? */
	String fileName = file.getAbsolutePath();
	if(!hasTrackReference(fileName) 
	   && isVideoName(fileName)) {
	    /* Not already playing selected track so append track name to file name. */
	    if(debug) System.out.println("FilePreviewer.loadTrackListComboBox() - doesn't have track reference");
	    Vector trackList = new Vector();
	    /* Build the list of possible track names. */
	    int trackNumber = 1;
	    // Caps the probe at 255 numbered tracks, even if more would open.
	    while(trackNumber <= 255) {
		String trackName = trackPrefix + "(" + trackNumber + ")";
		String playName = fileName + "#" + trackName;
		Object trackReader;
		/* See if track is added */
		try {
		    trackReader = MediaReader.open(playName); 
		    if(trackReader != null) {
			trackList.add(trackName);
			trackNumber++;
		    }
		    else {
			break;
		    }
		}
		catch(Exception e) {
		    break;
		};
	    };
	    
	    if(trackList.size() > 0) {
		for(int i=0; i < trackList.size(); i++) {
		    trackComboBox.addItem(trackList.elementAt(i));
		};
		    
		/* Start the video playing */
		String playName = fileName + "#" + trackList.elementAt(0);
		if(debug) System.out.println("FilePreviewer.loadTrackListComboBox() - opening file=" + playName);
		playFile(playName);
		trackComboBox.setEnabled(true);
	    };
	}
	else {
	    if(debug) System.out.println("FilePreviewer.loadTrackListComboBox() - has track reference or isn't a container file=" + fileName);
	    playFile(fileName);
	};
    }
    
    public void setOption(boolean value) { };
    
    /**
     * Plays the held-back name, first stopping the player unless getState() returns 0, the same
     * test used before every stop() here. A failed open or play is ignored, and pendingFile is
     * cleared either way, so the name is tried only once.
     */
    public void reset() {
	if(player != null && pendingFile != null) {
	    try {
		if(player.getState() != 0) player.stop();
		player.open(pendingFile);
		player.play();
	    } catch (Exception e) {
	    }
	    pendingFile = null;
	}
    }
    
    public void setIntPair(int value1, int value2) { };
    public void putLong(long value) { };
    public void putIntPair(int value1, int value2) { };
    
    public void propertyChange(PropertyChangeEvent e) {
	
	if(debug) System.out.println("FilePreviewer.propertyChange() - entered e=" + e);
	if(debug) System.out.println("FilePreviewer.propertyChange() - e.getPropertyName()=" + e.getPropertyName());
        // A null new value, which the chooser sends when the selection is cleared, leaves the
        // preview unchanged.
        if(e.getNewValue() == null) return;
	
	if (e.getPropertyName().equals(JFileChooser.
				       SELECTED_FILE_CHANGED_PROPERTY)) {
	    file = (File) e.getNewValue();
	    selectedTrack = null;
	    if(debug) System.out.println("FilePreviewer.propertyChange() - filename=" + file.getPath());
	    JComponent previewComponent = null;
	    boolean isImage = false;
	    
	    // Uppercasing the path makes ".jpg" and ".Jpg" match; ".jpeg", ".png" and similar names go
	    // to the player panel.
	    isImage = file.getPath().toUpperCase().endsWith(".JPG");
	    if (isImage) {
		/* Show the image */
		if (imageLabel == null) {
		    imageLabel = new JLabel();
		}
		previewComponent = imageLabel;
	    } else {
		/* Create audio controls. */
		if (audioPanel == null) {
		    audioPanel = createControlPanel();
		}  
		previewComponent = audioPanel;
	    }	    
	    
	    /* If current component panel does not
	     * contain the right component, change panel to have the correct
	     * component.
	     */
	    if ( containsComponent(previewComponent) == false ) {
		// The panel is rebuilt only when switching between image and player views, so consecutive
		// files of the same kind keep the same components.
		removeAll();
		add( previewComponent, BorderLayout.CENTER);
		validate();
	    }	    
	    
	    if(isImage) {
		try {
		    // The player may not exist yet if only images have been selected, hence the null check
		    // before stopping it.
		    if (player != null) {
			if (player.getState() != 0) 
			    player.stop();
		    }
		} catch (Exception ignore) {}
		
		currentImage = new ImageIcon(file.getPath());
		/* Set the image so that it fits within the preview area */
		ImageIcon scaledImage = scaleIcon(currentImage);
		imageLabel.setIcon(scaledImage);
		if(debug) System.out.println("FilePreviewer.propertyChange() - image panel newSize=(" + 
					     scaledImage.getIconWidth() + "," + 
					     scaledImage.getIconHeight() + ")" );
		setPreferredSize(new Dimension(scaledImage.getIconWidth(),scaledImage.getIconHeight()));
		validate();
	    } else if(containerMode) {
		try {
		    if(debug) System.out.println("FilePreviewer.propertyChange() - stoping");
		    if (player.getState() != 0) {
			player.stop();
		    };
		} catch (Exception ignore) {};
		
		loadTrackList();
	    }
	    else {
		/* Start playing the selected file as soon as possible */
		if(debug) System.out.println("FilePreviewer.propertyChange() - stoping and starting file=" +
					     file.getPath() );
		playFile(file.getPath());
	    };
	};
	if(debug) System.out.println("FilePreviewer.propertyChange() - exiting");
    }
    
    public void putBoolean(boolean value) { };
    
    public void setFlag(boolean value) { };
    
    public void setLong(long value) { };
    
    /**
     * Expects createControlPanel to have run, since it uses autoPlayCheckBox and player without
     * null checks; each of its callers runs only after a non-image selection has built the panel.
     * Playback is always stopped first, so no two files play at once, even when the new one is
     * only deferred.
     */
    private void playFile(String playName) {
	// See if the user wants to autostart or not
	boolean autoStart = autoPlayCheckBox.isSelected();
	// stop whatever is currently playing
	if(player.getState() != 0) {
	    try {
		player.stop();
	    } catch (IOException ignore) {
	    }
	}
	// without autostart, keep the file until playback is requested
	if(!autoStart) {
	    // With autoplay off, the name waits in pendingFile until reset() opens it.
	    pendingFile = playName;
	    return;
	}
	try {
	    player.open(playName);
	    player.play();
	} catch(IOException e) {
	}
    }
    
    /**
     * Does nothing while the player is null, and ignores any failure from stop().
     */
    public void stopPlayer() {
	if(debug) System.out.println("FilePreviewer.stopPlayer() - entered");
	/* Don't stop if player hasn't been initialized. */
  	try {
   	    if (player != null) {
   		if (player.getState() != 0) 
		    player.stop();
 	    }
   	} catch (Exception ignore) {}
	if(debug) System.out.println("FilePreviewer.stopPlayer() - exiting");
    }
    
    public void setText(String value) { };
    
    /** Creates new FilePreviewer */
    public FilePreviewer( JFileChooser fc, HelpOptions playOptions) {
	// Delegates to the full constructor with container mode off and no track prefix.
	this(fc, false, null, playOptions);
    }
    
    /** Creates new FilePreviewer */
    public FilePreviewer( JFileChooser fc, boolean containerMode, String trackName, HelpOptions playOptions) {
	super();
	// The checkbox label is read from this bundle under the key "a".
	this.resources = ResourceBundle.getBundle("util.gui.resources.FilePreviewerRes", Locale.getDefault());
	setPreferredSize(new Dimension(100, 50));
	// These two registrations are what deliver selection changes to propertyChange and resizes to
	// componentResized.
	fc.addPropertyChangeListener(this);
	fc.addComponentListener(this);
	Dimension fileChooserSize = fc.getSize();
	// Uses the same quarter-width, half-height rule as componentResized. A chooser that has not
	// been laid out reports 0x0, so maxSize stays 0x0 until the first resize event.
	maxSize = new Dimension(fileChooserSize.width/4, fileChooserSize.height/2);
	setLayout(new BorderLayout());
	getLayout();
	this.containerMode = containerMode;
	if(this.containerMode == true) {
	    /* If a track name wasn't passed in, use media
	     * for its default name.
	     */
	    if( trackName != null ) {
		this.trackPrefix = trackName;
	    }
	    else {
		this.trackPrefix = "media";
	    }
	}
	
	this.playOption = playOptions;
    }
}
