/*
 * LoadCallback whose onStart does nothing.
 */
package unnamed;

public class NoOpStartListener implements LoadCallback {
    @Override // unnamed.LoadCallback
    public void onStart() {
    }
}
