package unnamed;

import android.widget.TextView;

import java.util.List;
import java.util.Map;

/** What the apply query presenter shows on its page. */
public interface ApplyQueryView {
    /** The rows, and the page's texts by key (tipNOData, preZQQuerySwitch, preZQQuerySwitchTitle, preZQQuerySwitchContent, zqTip, tipZQText). */
    void setApplyQueryViewData(List<ApplyQueryItem> items, Map<String, String> texts);

    /**
     * Opens the share popup for the medal wall (action 5).
     */
    void handleMedalSharePopupWindow(ShareData shareData);

    void setHasZhongQian();

    void showZhongQianTips(int count);

    /**
     * on sets the switch; state, content and title are the texts shown with it.
     */
    void setYuZhongQianBtn(boolean on, String state, String content, String title);

    /**
     * on sets the notification switch; content and title are its texts.
     */
    void setOpenNotificationBtn(boolean on, String content, String title);

    void setAlertDialogData(String message);

    void setHelpDialogData(TextView message);

    int getNoticeYunyingHeight();

    int getTextYunyingHeight();
}
