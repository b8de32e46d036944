package androidx.databinding;

/**
 * The app's binding component. Every binding adapter of the app is static, so bindings need no
 * adapter instances from it.
 */
public interface DataBindingComponent {
}
