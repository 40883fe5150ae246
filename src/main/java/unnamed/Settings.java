/*
 * Holds player preferences and persists them with Java object serialization. load tries a copy in
 * the working directory, then the one at configPath, and falls back to defaults; save writes to
 * configPath.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Settings implements Serializable {



    /**
     * Appends the file name directly to AppDirectory.getDirectory(), with no separator inserted.
     */
    public static final String configPath = new StringBuffer(String.valueOf(AppDirectory.getDirectory())).append("M4Play.ini").toString();
    public int gainLeft;
    public int gainRight;
    public int device;
    public int sampleRate;
    public boolean autoPlay;
    public boolean repeat;
    public boolean shuffle;
    public boolean muted;
    public boolean visualize;
    public String skinName;
    public int lastIndex;
    public String[] recentFiles = new String[10];
    public String lastFile;
    public int eqMode;
    public int outputMode;
    public int tabIndex;
    public int extraFlag;
    /**
     * Static, so it is never serialized. It is set only when the working-directory copy loads, and
     * resetDefaults clears it.
     */
    public static transient boolean loaded;

    public Settings() {
        resetDefaults();
    }

    /**
     * Deserialization does not run this class's constructor, so a loaded object keeps its saved
     * values and loaded stays true. If both reads fail, load returns new Settings(), whose
     * constructor clears loaded.
     */
    public static Settings load() {
        try {
            try {
                ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream("M4Play.ini"));
                Settings settings = (Settings)inputStream.readObject();
                inputStream.close();
                loaded = true;
                return settings;
            } catch(ClassNotFoundException | IOException e) {
                ObjectInputStream player = new ObjectInputStream(new FileInputStream(configPath));
                Settings settings = (Settings) player.readObject();
                player.close();
                return settings;
            }
        } catch(ClassNotFoundException | IOException e) {
            return new Settings();
        }
    }

    public void resetDefaults() {
        gainLeft = 50;
        gainRight = 50;
        device = -1;
        sampleRate = 295;
        autoPlay = true;
        repeat = false;
        shuffle = false;
        muted = false;
        visualize = true;
        skinName = "Default";
        lastIndex = 0;
        eqMode = 2;
        outputMode = 2;
        tabIndex = 0;
        extraFlag = 0;
        for(int i = 0; i < 10; i++)
            recentFiles[i] = null;
        loaded = false;
    }

    /**
     * Writes only while loaded is false, and IO errors are ignored.
     */
    public void save() {
        if(!loaded)
            try {
                ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(configPath));
                outputStream.writeObject(this);
                outputStream.flush();
                outputStream.close();
            } catch(IOException e) { }
    }
}
