/*
 * Joins the lifecycle and view contracts and exposes a primary listener alongside a secondary
 * object.
 */
package unnamed;

public interface DualSource extends LifecycleBase, ViewBase {
    Listener getPrimary();
    SecondaryType getSecondary();
}
