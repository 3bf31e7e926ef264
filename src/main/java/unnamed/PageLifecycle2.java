package unnamed;

/** Marks a web page container whose pages the app's page stack drives. */
public interface PageLifecycle2 {
}
