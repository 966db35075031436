// Stands in for the interface that the data binding compiler generates for the app; no binding adapter
// needs a component here.
package androidx.databinding;

public interface DataBindingComponent {
}
