package androidx.databinding;

/**
 * What the data-binding compiler would generate for the project: the project has no binding
 * adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
