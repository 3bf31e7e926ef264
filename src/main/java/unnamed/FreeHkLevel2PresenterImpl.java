package unnamed;

import android.content.Context;

/**
 * Claims the free HK level-2 trial. The permission service that grants it is not known in this
 * program, so nothing is granted (the level-2 permission check stays as it is); with showTip the
 * user is told the claim failed.
 */
public class FreeHkLevel2PresenterImpl implements FreeHkLevel2Presenter {
    private Context context;
    private final boolean showTip;

    public FreeHkLevel2PresenterImpl(Context context, boolean showTip) {
        this.context = context;
        this.showTip = showTip;
    }

    @Override
    public void start() {
        // Nothing is shown without showTip, or after release has cleared the context; 2000 is
        // passed as the toast duration.
        if (showTip && context != null) {
            ToastUtil2.makeText(context, "免费港股Level-2领取失败，请稍后再试", 2000).show();
        }
    }

    @Override
    public void release() {
        // Clearing the context keeps the page from being held after release.
        context = null;
    }
}
