package androidx.databinding;

/**
 * Holder of the app's binding adapters, passed to every binding. The app declares no instance
 * adapters, so it has no methods.
 */
public interface DataBindingComponent {
}
