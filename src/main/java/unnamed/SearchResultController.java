package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshFeedFlowView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The contest tab's search results: searches the contests for a keyword and shows them as rows. Only
 * the latest keyword's answer is shown. The search address is not shown; a placeholder in
 * SearchConfig's form stands for it (the keyword is appended).
 */
public class SearchResultController {
    private static final String CONTEST_SEARCH_URL = "http://localhost/contest_search_url?keyword=";
    private final PullToRefreshFeedFlowView view;
    private final LinearLayout rows;
    private final Function1<ContestModel, Unit> onClick;
    private final Function2<Boolean, Boolean, Unit> onLoaded;
    private String keyword;

    public SearchResultController(PullToRefreshFeedFlowView view, Function1<ContestModel, Unit> onClick,
                                  Function2<Boolean, Boolean, Unit> onLoaded) {
        this.view = view;
        this.onClick = onClick;
        this.onLoaded = onLoaded;
        rows = new LinearLayout(view.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        view.getRefreshableView().addView(rows);
    }

    public void search(String text) {
        keyword = text;
        BackgroundExecutor.get().execute(() -> {
            List<ContestModel> list = ContestModel.parseList(HttpClient2.getInstance()
                    .newRequest(CONTEST_SEARCH_URL + Uri.encode(text)).executeForString());
            view.post(() -> {
                if (!text.equals(keyword)) {
                    return;
                }
                rows.removeAllViews();
                for (ContestModel model : list) {
                    rows.addView(ContestModel.createRow(view.getContext(), model, onClick));
                }
                onLoaded.invoke(true, !list.isEmpty());
            });
        });
    }

    public void clear() {
        keyword = null;
        rows.removeAllViews();
    }

    public void setHidden(boolean hidden) {
        view.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void notifyThemeChanged() {
        view.notifyThemeChanged();
    }
}
