/*
 * Declares set and put methods for float, int, long, boolean, string and int-pair values, plus
 * reset, through which implementations receive parameters.
 */
package unnamed;

public interface ParameterSink {

    void setFloat(float value);
    void setInt(int value);

    void putFloat(float value);
    void putString(String value);
    void setBoolean(boolean value);
    void reset();

    void setIntPair(int first, int second);
    void putLong(long value);
    void putIntPair(int first, int second);
    void putBoolean(boolean value);
    void setLong(long value);
    void setFlag(boolean value);
    void setText(String value);
    void setOption(boolean value);
}
