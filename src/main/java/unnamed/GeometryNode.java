package unnamed;

/**
 * Base of the runtime nodes a Shape draws.
 */
public abstract class GeometryNode extends NodeBase {
}
