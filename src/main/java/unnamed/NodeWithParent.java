/*
 * Extends Content with a readiness check and access to a parent Content.
 */
package unnamed;

public interface NodeWithParent extends Content {

    public abstract boolean isReady();
    public abstract Content getParent();
}
