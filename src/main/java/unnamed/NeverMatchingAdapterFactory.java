/*
 * An adapter factory that claims no type, so getAdapter is not expected to be reached and throws
 * if it is.
 */
package unnamed;

public final class NeverMatchingAdapterFactory implements AdapterFactory {
    @Override
    public final Adapter getAdapter(Class<?> typeToken) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean handlesType(Class<?> typeToken) {
        return false;
    }
}
