// Stands in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates
// (no registry serves the data-binding runtime). This app's layouts use no binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
