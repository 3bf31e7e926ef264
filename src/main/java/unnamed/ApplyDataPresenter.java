package unnamed;

import com.evtanix.android.weituo.apply.subscribe.CommonApplyStockTimeSetting;
import com.evtanix.android.weituo.apply.subscribe.CommonStockApplyView;

/**
 * What the new-stock apply page asks of its presenter: set up (d), foreground (e), background (f),
 * removal (g), reset (h), a user action by code (a(int): 0 other, 1 one-key apply, 2 web list, 3 edu,
 * 4 select all, 5 time setting, 6 one-key apply confirmed), the inline time-setting row and a
 * fresh query of the apply data.
 */
public abstract class ApplyDataPresenter {
    public abstract void d();

    public abstract void e();

    public abstract void f();

    public abstract void g();

    public abstract void h();

    public abstract void a(int clickEvent);

    /**
     * Returns the inline time-setting row for this view, laid out with itemHeight.
     */
    public abstract CommonApplyStockTimeSetting a(CommonStockApplyView view, int itemHeight);

    /**
     * Asks again for the apply data, apart from set-up in d.
     */
    public abstract void requestApplyData();
}
