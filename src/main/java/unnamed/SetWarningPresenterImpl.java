package unnamed;

/**
 * The presenter of SetWarningView. Not known from the code: the query for the remaining warning SMS
 * count (no address or reply form appears). So requestMsgResidue sends nothing and the view keeps its
 * count hidden until onMsgResidue is given a count (the reply's place when the query is known).
 */
public class SetWarningPresenterImpl implements SetWarningContract.SetWarningPresenter {
    private final SetWarningContract.SetWarningView view;
    private boolean pending;

    public SetWarningPresenterImpl(SetWarningContract.SetWarningView view) { this.view = view; }

    @Override public void requestMsgResidue() { pending = true; }

    /** Hands a count received for the pending request to the view. */
    public void onMsgResidue(int count) {
        // A count with no request pending, or a second count for the same request, is dropped.
        if (!pending || view == null) return;
        pending = false;
        // Posted so that the view is only ever touched on the UI thread.
        UiThreadHelper.runOnUiThread(() -> view.setMsgResidue(count));
    }
}
