/*
 * Sets out what a flash order view offers its controller. FlashOrderController fills it with the
 * stock's price and day limits, asks it to confirm an order the server questions, and shows it the
 * server's answer.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.Map;

/** A flash (quick) order view as its trade controller drives it: figures, buttons, dialogs. */
public interface FlashOrderView {
    void changeOrderBtnClickable(boolean clickable);

    void setFlashOrderPrice(String price, boolean bySystem);

    void setFlashOrderNumber(String number, boolean isFixed);

    void setViewDatas(SparseArray<String> data);

    /**
     * FlashOrderController sends the keys price, zhangting, dieting and qsnameaccount, each value
     * the last line of its server field.
     */
    void setViewData(Map<String, String> data);

    void setViewVisibility(Map<Integer, Integer> visibilities);

    void initMultipleButton(int key, String[] buttonTexts);

    /**
     * FlashOrderController passes null button texts and confirmFrom 10 for server answer 3016.
     */
    void showConfirmDialog(String title, String message, String ok, String cancel, int confirmFrom);

    void showSuitabilityDialog(String message);

    /**
     * The type is the server answer's id; FlashOrderController drops its pending order before
     * calling this.
     */
    void showAlertDialog(String message, int type);

    void refreshFlashOrderView();

    void changeCurrentPriceVisible(boolean visible);

    void changeLiabilityVisible(boolean visible, boolean clickable);

    void changeChicangBtnVisible(boolean visible);

    void setExitMarketWarning(ExitMarketWarning warning, boolean isBuy, EQBasicStockInfo stockInfo);

    ConditionOrderShowModel getConditionOrderShowModel();

    int getFlashOrderType();

    /** The stock the view trades; null when it has none. */
    default EQBasicStockInfo getStockInfo() {
        return null;
    }

    View asView();

    void setFlashOrderAddListener(FlashOrderAddListener listener);
}
