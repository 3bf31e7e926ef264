/*
 * Setters stage a title, a right view and extra views, and every build overload ends in the
 * four-argument build, which turns that staged state into a new TitleStruct. The staged state
 * lasts across builds until clear(), reset() or release().
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the title bar of a trade page. With no title of its own the middle shows the logged-in
 * trade account (kind 119); tapping it asks the page to log in again (beforeLogin) through the
 * page's RefreshCallback. The right side is the view the page gives, else a refresh text bound to
 * the page's refresh handler (a View.OnClickListener).
 */
public class TitleBarBuilder {
    private String title;
    private View rightView;
    private final List<View> extraViews = new ArrayList<>();
    private boolean customStyle;
    private RefreshCallback refreshCallback;

    public void setTitle(String title) { this.title = title; }
    public void setTitleText(String title) { this.title = title; }
    public void setRightView(View view) { this.rightView = view; }
    public void addView(View view) { if (view != null) extraViews.add(view); }
    public void setCustomStyle(boolean customStyle) { this.customStyle = customStyle; }

    public TitleStruct build(Context context) {
        return build(context, null, null, null);
    }

    public TitleStruct createTitleStruct(Context context) {
        return build(context);
    }

    /**
     * The ids are not read; this builds as build(context) does, with no refresh callback or
     * handler.
     */
    public TitleStruct build(Context context, int frameId, int pageId) {
        return build(context);
    }

    public TitleStruct build(Context context, LoginStateListener login, RefreshCallback refresh) {
        return build(context, login, refresh, null);
    }

    public TitleStruct build(Context context, LoginStateListener login, RefreshCallback refresh, Object refreshHandler) {
        // Stored rather than captured, so each build replaces the callback that the middle views
        // of earlier builds call too, and release() silences them.
        refreshCallback = refresh;
        TitleStruct struct = new TitleStruct();
        TextView middle = new TextView(context);
        middle.setGravity(Gravity.CENTER);
        middle.setTextSize(17);
        String text = title;
        // Only the account fallback can be tappable, and only with a refresh callback; a staged
        // title gets no click listener.
        if (TextUtils.isEmpty(text)) {
            AccountInfo account = AccountInfoRegistry.getInstance().getAccount(119);
            text = account == null || account.getAccount() == null ? "" : account.getAccount();
            if (refresh != null) {
                middle.setOnClickListener(v -> {
                    if (refreshCallback != null) refreshCallback.beforeLogin();
                });
            }
        }
        middle.setText(text);
        struct.setTitle(text);
        struct.setMiddleView(middle);
        // Right-side precedence: the staged right view, else the extra views in one horizontal
        // row, else a refresh text when refreshHandler is a click listener, else none.
        View right = rightView;
        if (right == null && !extraViews.isEmpty()) {
            LinearLayout box = new LinearLayout(context);
            for (View v : extraViews) box.addView(v);
            right = box;
        }
        if (right == null && refreshHandler instanceof View.OnClickListener) {
            TextView refreshView = new TextView(context);
            refreshView.setText("刷新");
            refreshView.setOnClickListener((View.OnClickListener) refreshHandler);
            right = refreshView;
        }
        // With nothing chosen, the struct's right view is left unset.
        if (right != null) struct.setRightView(right);
        return struct;
    }

    public void clear() {
        title = null;
        rightView = null;
        extraViews.clear();
    }

    public void reset() { clear(); }

    /**
     * Unlike clear(), this also drops the refresh callback, so taps on titles already built then
     * do nothing.
     */
    public void release() {
        clear();
        refreshCallback = null;
    }
}
