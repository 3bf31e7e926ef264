package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The apply query presenter: shows the rows handed in by setData (the query itself, its frame,
 * page and fields, and the texts of the page are in no code, so there are none until then), counts
 * the won stocks for the medal, and keeps the pre-win reminder switch in prefs ("sp_weituo",
 * per user). What the links, the row button, the medal wall, help and the notification bar open is
 * not known; they do nothing.
 */
public abstract class BaseApplyQueryPresenter implements ApplyQueryPresenter {
    private static final String SP_KEY_YZQ = "sp_key_apply_query_yzq_switch";
    protected final ApplyQueryView view;
    protected final Context context;
    private final List<ApplyQueryItem> items = new ArrayList<>();
    private final Map<String, String> texts = new HashMap<>();

    protected BaseApplyQueryPresenter(ApplyQueryView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** The query's rows and texts. */
    public void setData(List<ApplyQueryItem> rows, Map<String, String> pageTexts) {
        // The rows and texts are replaced, not merged; null clears them.
        items.clear();
        texts.clear();
        if (rows != null) {
            items.addAll(rows);
        }
        if (pageTexts != null) {
            texts.putAll(pageTexts);
        }
        show();
    }

    private void show() {
        // The view gets copies, so it cannot change the presenter's lists.
        view.setApplyQueryViewData(new ArrayList<>(items), new HashMap<>(texts));
        int won = 0;
        for (ApplyQueryItem item : items) {
            // States 1 and 2 count as won. The medal and the tip are shown only when at least one
            // row won; with zero, nothing is called to hide them.
            if (item.zhongQianState == 1 || item.zhongQianState == 2) {
                won++;
            }
        }
        if (won > 0) {
            view.setHasZhongQian();
            view.showZhongQianTips(won);
        }
    }

    @Override
    public void onForeground() {
        show();
    }

    @Override
    public void onSharePopupShow() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void handleAction(View v, int action, Map<Integer, Object> data) {
        // Action 7 carries the switch's new state under key 4. Other actions and values that are
        // not Boolean are ignored. The prefs key is made per user by getSpKey.
        if (action == 7 && data != null && data.get(4) instanceof Boolean) {
            SharedPrefsHelper.putBoolean("sp_weituo", AutoApplyUtil.getSpKey(SP_KEY_YZQ), (Boolean) data.get(4));
        }
    }
}
