package unnamed;

/**
 * The link that holds the root node of the scene a player shows.
 */
public final class SceneRootField extends ChildLink {

    /**
     * Has no owner node; the link stands alone under the name "scene".
     */
    public SceneRootField() {
        super(null, -1, -1, -1, "scene");
    }
}
