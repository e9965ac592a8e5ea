// Stand-in for the interface the data-binding compiler generates into each app (this build has no
// such compiler). This app's layouts use no instance binding adapters, so it declares none.
package android.databinding;

public interface DataBindingComponent {
}
