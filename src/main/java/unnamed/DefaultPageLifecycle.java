package unnamed;

/** A page lifecycle with nothing to do: stands where a page has no valuation view. */
public class DefaultPageLifecycle implements PageLifecycle {
    /**
     * Every callback does nothing, so a page without a valuation view can still be driven through
     * this lifecycle.
     */
    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onPageFinishInflate() {
    }
}
