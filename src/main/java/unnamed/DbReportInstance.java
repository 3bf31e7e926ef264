package unnamed;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.google.gson.Gson;

/**
 * Condition order pushes of the user's own automatic orders: {@link #save} keeps the last one under
 * its key in the "push_report" preferences, {@link #dispatch} shows it as a condition order dialog.
 */
public final class DbReportInstance {
    private static final DbReportInstance INSTANCE = new DbReportInstance();

    public static DbReportInstance getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing is stored when the model or the key is null. A later save under the same key
     * replaces the earlier JSON.
     */
    public void save(MDataModel model, String key) {
        if (model != null && key != null) {
            SharedPreferencesUtil.saveString("push_report", key, new Gson().toJson(model));
        }
    }

    /**
     * The show model is built on the calling thread. The dialog goes up on the UI thread, and only
     * while the main activity exists and is not finishing.
     */
    public void dispatch(final MDataModel model) {
        final ConditionOrderShowModel showModel = ConditionOrderShowModel.buildConditionOrderShowModel(model);
        if (showModel == null) {
            return;
        }
        UiThreadHelper.runOnUiThread(() -> {
            Hexin hexin = MiddlewareProxy.getHexin();
            if (hexin != null && !hexin.isFinishing()) {
                KeyboardPopupFactory.getInstance().show(hexin, showModel, null, -1);
            }
        });
    }
}
