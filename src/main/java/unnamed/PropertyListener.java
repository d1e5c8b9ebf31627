/*
 * Callback that receives the name of a property that changed.
 */
package unnamed;

public interface PropertyListener {

    void onPropertyChanged(String name);
}
