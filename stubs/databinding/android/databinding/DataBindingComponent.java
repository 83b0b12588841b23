/*
 * Stand-in for the data-binding runtime (com.android.databinding:library, not served on Maven
 * Central): the component that binding adapters may be taken from. The app's bindings use static
 * adapters only, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
