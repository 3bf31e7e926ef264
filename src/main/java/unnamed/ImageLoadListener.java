package unnamed;

/** Listens to the load of one image url. */
public interface ImageLoadListener {
}
