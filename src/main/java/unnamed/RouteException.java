package unnamed;

/**
 * A route names a field that does not exist, or does not fit.
 */
public class RouteException extends Exception {
}
