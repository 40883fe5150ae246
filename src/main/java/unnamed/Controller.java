/*
 * Declares lookup, level, cell, enabled-state and mode operations for implementations to provide.
 */
package unnamed;

public interface Controller {
    int lookup(String value, String name);

    double getLevel();

    void setLevel(int value);

    void setCell(int value, int x, double y);

    void setEnabled(boolean value);

    void setMode(int level);
}
