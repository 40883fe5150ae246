/*
 * Gives access to an endpoint's colour as an RGB float array.
 */
package unnamed;

public interface ColorValue extends Endpoint {
    public abstract float[] getRgb();
}
