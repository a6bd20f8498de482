package androidx.databinding;

/**
 * The component the data binding compiler generates for the app; the app has no binding adapters,
 * so it declares none.
 */
public interface DataBindingComponent {
}
