package unnamed;

/** Marker for the content-provider interfaces of this package. */
public interface BaseInterface {
}
