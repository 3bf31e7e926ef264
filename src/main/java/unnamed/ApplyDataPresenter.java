/*
 * Abstract contract between the new-stock apply page and its presenter. The class has no state or
 * code of its own, so each subclass decides what every call does and which calls it accepts before
 * init.
 */
package unnamed;

import com.evtanix.android.weituo.apply.subscribe.CommonApplyStockTimeSetting;
import com.evtanix.android.weituo.apply.subscribe.CommonStockApplyView;

/**
 * What the new-stock apply page asks of its presenter: set up (init), foreground (onForeground), background (onBackground),
 * removal (onRemove), reset (reset), a user action by code (onClickEvent(int): 0 other, 1 one-key apply, 2 web list, 3 edu,
 * 4 select all, 5 time setting, 6 one-key apply confirmed), the inline time-setting row and a
 * fresh query of the apply data.
 */
public abstract class ApplyDataPresenter {
    public abstract void init();

    public abstract void onForeground();

    public abstract void onBackground();

    public abstract void onRemove();

    public abstract void reset();

    public abstract void onClickEvent(int clickEvent);

    public abstract CommonApplyStockTimeSetting createTimeSetting(CommonStockApplyView view, int itemHeight);

    public abstract void requestApplyData();
}
