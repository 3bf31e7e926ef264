package unnamed;

import android.view.View;

/** A tap on a button of a confirmation popup (KeyboardPopup), e.g. the condition-order operation dialog. */
public interface KeyboardPopupCallback {
    /**
     * dialog is the popup whose button was tapped; view is that button.
     */
    void onButtonClick(KeyboardPopup dialog, View view);
}
