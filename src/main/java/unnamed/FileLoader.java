package unnamed;

/**
 * A viewer's file loader; the viewer loads through its coroutines instead, so none is set and
 * nothing is called on it.
 */
public interface FileLoader {
}
