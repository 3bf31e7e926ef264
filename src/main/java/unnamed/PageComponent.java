package unnamed;

/** A page component: a view that follows the page's lifecycle. */
public interface PageComponent extends PageLifecycle {
}
