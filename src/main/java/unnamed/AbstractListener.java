/*
 * Supplies empty bodies for fourteen ParameterSink callbacks, so a subclass overrides only the
 * calls it needs while the others do nothing. The class holds no state and returns no values.
 */
package unnamed;

/**
 * Abstract base class for ParameterSink implementations
 */

public abstract class AbstractListener implements ParameterSink {
    public void setFloat(float value) {}

    public void setInt(int value) {}

    public void putFloat(float value) {}

    public void putString(String value) {}

    public void setBoolean(boolean value) {}

    public void reset() {}

    public void setIntPair(int value1, int value2) {}

    public void putLong(long value) {}

    public void putIntPair(int value1, int value2) {}

    public void putBoolean(boolean value) {}

    public void setLong(long value) {}

    public void setFlag(boolean value) {}

    public void setText(String value) {}

    public void setOption(boolean value) {}
}
