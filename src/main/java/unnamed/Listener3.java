/*
 * Single-method callback that receives a ChangeEvent.
 */
package unnamed;

public interface Listener3 {
    void onEvent(ChangeEvent changeEvent);
}
