package unnamed;

/** The warning settings view (SetWarningView) and its presenter, which asks for the user's remaining warning SMS count. */
public interface SetWarningContract {
    /**
     * msgNum is the remaining warning SMS count for the current user.
     */
    interface SetWarningView { void setMsgResidue(int msgNum); }
    interface SetWarningPresenter { void requestMsgResidue(); }
}
