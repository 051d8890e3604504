/*
 * Stand-in for the AndroidX data binding runtime (androidx.databinding, not served): the component
 * handed to the generated bindings. The app defines no binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
