package androidx.databinding;

/**
 * The app's binding component, as the data-binding compiler would generate it: the app defines
 * no binding adapters that need an instance.
 */
public interface DataBindingComponent {
}
