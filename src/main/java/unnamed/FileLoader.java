package unnamed;

/**
 * Loads a viewer's file; the viewer loads through its coroutines instead, so none is set.
 */
public interface FileLoader {
    void load();
}
