package unnamed;

/**
 * A node of the runtime scene.
 */
public interface SceneNode {
}
