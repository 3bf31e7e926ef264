/*
 * Listener base with empty start and stop callbacks and a public enabled flag.
 */
package unnamed;

public abstract class AbstractListener implements Listener {

    public boolean enabled;

    @Override
    public void onStart(final DualSource source) {
    }

    @Override
    public void onStop(final DualSource source) {
    }
}
