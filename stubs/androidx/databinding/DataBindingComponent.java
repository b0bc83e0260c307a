// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates per app (not in databinding-runtime): only the members this app calls.
package androidx.databinding;

/**
 * Holder of the binding adapters that need an instance; this app declares none.
 */
public interface DataBindingComponent {
}
