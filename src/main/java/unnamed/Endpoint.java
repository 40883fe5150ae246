package unnamed;

/**
 * A routable value: a field, or a value a field is copied from.
 */
public interface Endpoint {
}
