package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** What a condition editor asks of and tells its page. */
public interface ConditionViewEventListener {
    /**
     * Same signature as ConditionViewListener.getStockInfo, so one page class can implement both.
     */
    EQBasicStockInfo getStockInfo();

    String getStockPrice();

    void notifyDataChanged();

    /** An option of the condition was chosen: which one, and its text. */
    void onConditionSelected(int which, String text);

    void notifyBackKey(boolean handled);

    void onKeyboardChanged();

    void onInputFinished(boolean valid);

    void onInputConfirmed();
}
