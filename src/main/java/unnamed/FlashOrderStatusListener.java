package unnamed;

/** Told when flash ordering opens or closes. */
public interface FlashOrderStatusListener {
    /**
     * True after a panel opens with this listener; false only on a dismiss, not when a new panel
     * replaces it.
     */
    void notifyFlashOrderStatus(boolean open);
}
