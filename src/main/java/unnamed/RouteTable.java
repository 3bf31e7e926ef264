/*
 * Each implementation adds its routes to the registry passed to init.
 */
package unnamed;

/** A generated route table: adds its paths to the URI registry. */
public interface RouteTable {
    void init(UriRegistry registry);
}
