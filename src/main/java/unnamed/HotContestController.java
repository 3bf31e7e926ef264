/*
 * Fetches the hot-contest list on a background executor. Then, on the view's UI thread, it
 * replaces all rows with one row per contest, each wired to onClick, and calls onLoaded. The
 * scroll view wraps a single vertical LinearLayout, and visibility and background colour are set
 * on the scroll view itself.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.evtanix.plat.monitrade.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The contest tab's hot list: requests the hot contests and shows them as rows in the scroll view.
 * The hot-contest address is not shown; a placeholder in SearchConfig's form stands for it.
 */
public class HotContestController {
    private static final String HOT_CONTEST_URL = "http://localhost/hot_contest_url";
    private final NestedScrollView view;
    private final LinearLayout rows;
    private final Function1<ContestModel, Unit> onClick;
    private final Function0<Unit> onLoaded;

    public HotContestController(NestedScrollView view, Function1<ContestModel, Unit> onClick, Function0<Unit> onLoaded) {
        this.view = view;
        this.onClick = onClick;
        this.onLoaded = onLoaded;
        rows = new LinearLayout(view.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        // A NestedScrollView accepts only one direct child, so any existing children are removed
        // before the row container is added.
        view.removeAllViews();
        view.addView(rows);
    }

    public void requestHotData() {
        BackgroundExecutor.get().execute(() -> {
            List<ContestModel> list = ContestModel.parseList(HttpClient2.getInstance().newRequest(HOT_CONTEST_URL).executeForString());
            view.post(() -> {
                // Old rows are dropped first, so a repeated request replaces the list instead of
                // adding to it.
                rows.removeAllViews();
                for (ContestModel model : list) {
                    rows.addView(ContestModel.createRow(view.getContext(), model, onClick));
                }
                onLoaded.invoke();
            });
        });
    }

    public void setHidden(boolean hidden) {
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void notifyThemeChanged() {
        view.setBackgroundColor(ThemeUtils.getColor(view.getContext(), R.color.multiple_search_contest_page_bg));
    }
}
