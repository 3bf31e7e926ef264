package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import java.util.Map;

/**
 * The self-stock news filter popup (ZiXuanZXPage), shown at the bottom of the screen. Not in the tree:
 * where its choices come from and the statistics page ids. So no choices load (isDataLoaded stays false),
 * the popup offers only the reset, and the page id is "zixuan_xinwen.TYPE.SORT". Closing it reports the
 * chosen filter (null: none) unless it is closed silently, as the page does on leaving.
 */
public class FilterPopupWindow extends PopupWindow {
    private final Context context;
    private final String type;
    private final LinearLayout content;
    private final TextView reset;
    private String sortType = "";
    private FilterFinishListener listener;
    private Map<String, String> params;
    private boolean silentDismiss;
    private boolean dataLoaded;

    public FilterPopupWindow(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        reset = new TextView(context);
        reset.setGravity(Gravity.CENTER);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        reset.setPadding(pad, pad, pad, pad);
        reset.setText(R.string.button_chongzhi);
        reset.setOnClickListener(v -> {
            // Clearing the params first makes the dismiss that follows report null.
            params = null;
            dismiss();
        });
        content.addView(reset, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Every way of closing (reset, outside touch, back) arrives here, and the silent flag is
        // read before dismiss() clears it.
        setOnDismissListener(() -> {
            if (!silentDismiss && listener != null) {
                listener.onFilterFinish(params);
            }
        });
        // Colours are applied once here; call notifyThemeChanged again after a theme switch.
        notifyThemeChanged();
    }

    public void setFilterFinishListener(FilterFinishListener listener) {
        this.listener = listener;
    }

    public void setSortType(String sortType) {
        // Null becomes "", so the page id never contains "null".
        this.sortType = sortType == null ? "" : sortType;
    }

    public String getPageId() {
        // For example, type "news" with sort "time" gives "zixuan_xinwen.news.time".
        return "zixuan_xinwen." + type + "." + sortType;
    }

    /** The next dismiss reports nothing. */
    public void setSilentDismiss(boolean silent) {
        silentDismiss = silent;
    }

    @Override
    public void dismiss() {
        // The popup is dismissed only while showing, so a repeated dismiss does not report twice.
        // The flag is cleared either way, so silence lasts one dismiss.
        if (isShowing()) {
            super.dismiss();
        }
        silentDismiss = false;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /** The filter choices' source is not in the tree: nothing loads. */
    public void loadData() {
    }

    public void notifyThemeChanged() {
        content.setBackgroundColor(ThemeUtils.getColor(context, R.color.white_FFFFFF));
        reset.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232));
    }
}
