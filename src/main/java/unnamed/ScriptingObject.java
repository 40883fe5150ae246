package unnamed;

/**
 * The scripting object a codec reads a value for or writes a value to.
 */
public interface ScriptingObject {
}
