package unnamed;

/**
 * Makes the control bars of the players by name.
 */
public class ControlFactory {

    public static String defaultControlsName() {
        return "Mini";
    }

    public static PlayerControls createControls(String name, MediaSource player) {
        // The name is not used; every name gives the same PlayerControls.
        return new PlayerControls(player);
    }
}
