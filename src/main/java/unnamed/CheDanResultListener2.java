package unnamed;

import com.evtanix.android.weituo.flashorder.FlashOrderFirstView;

/** The cancel-order list inside a flash-order layout, as the flash-order container drives it. */
public interface CheDanResultListener2 {
    void initClient();

    void setCurrentAccount(AccountInfo info);

    /**
     * Connects the list to the flash-order host and its listener.
     */
    void addFlashOrderEventListener(FlashOrderHost host, FlashOrderFirstView.FlashOrderListener listener);

    void onRemoveView();
}
