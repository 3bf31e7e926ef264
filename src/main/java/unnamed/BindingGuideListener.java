package unnamed;

/** A margin first page told, through JumpDispatcher, that a jump held for the new-stock apply check may go on. */
public interface BindingGuideListener {
    /**
     * param is the jump that was held, so the page can carry it on.
     */
    void onRZRQSupportApplyReceived(JumpParam param);
}
