package unnamed;

/**
 * A parser handler role ParserCallbackAdapter takes; no parser calls it.
 */
public interface ElementHandler {
}
