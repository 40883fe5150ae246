package unnamed;

/**
 * The scene clock. Each tick is one propagation id, so a field passes an event on at most once
 * per tick.
 */
public class Clock {
    private static int tick;

    public static int currentTick() {
        return tick;
    }
}
