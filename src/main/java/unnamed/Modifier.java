package unnamed;

/**
 * A zoom applied to a view state: the factor, when enabled.
 */
public class Modifier {
    public BooleanOption enabled;
    /**
     * The factor is applied only while enabled is true.
     */
    public ScalarProperty factor;
}
