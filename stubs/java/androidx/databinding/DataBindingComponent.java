// Stands in for androidx.databinding:databinding-runtime (not served by the registry): DataBindingComponent.
// The generated form of this interface lists one getter per class holding instance @BindingAdapters; the app
// declares none, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
