/*
 * Creates, but never attaches, the views a page hands to its title bar: plain TextViews styled
 * from the title dimensions and colours, inflated TitleBarTextView buttons, square ImageView icons
 * and the inflated search view. Colours and backgrounds are chosen through ThemeManager at
 * creation time, so a view built by day keeps its day resources until it is rebuilt. The many
 * short methods are aliases forwarding to a few builders.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.TitleBarTextView;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

/**
 * Builds the views that pages put into the title bar (see {@link TitleStruct}): title texts,
 * text buttons ({@link TitleBarTextView}, whose int argument is its split-line type), icon
 * buttons in the current theme, and the search view.
 */
public final class TitleBarViewFactory {
    private TitleBarViewFactory() {
    }

    // ---- texts ----

    /** The title text of the bar. */
    public static TextView createTitleView(Context context, String title) {
        TextView tv = new TextView(context);
        tv.setText(title);
        // Single line and centred within a wrap-content width and match-parent height, so the text
        // sits vertically centred in the bar.
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setTextColor(ThemeManager.getColor(context, R.color.titlebar_title_color));
        // COMPLEX_UNIT_PX because getDimensionPixelSize already converted the dimension to pixels;
        // sp units would scale it again.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.titlebar_title_size));
        return tv;
    }

    /** A title that can be clicked (the stock warning page's). The root container only says where it shows: the bar lays it out. */
    public static TextView createTitleView(Context context, ViewGroup root, String title, View.OnClickListener listener) {
        TextView tv = createTitleView(context, title);
        tv.setOnClickListener(listener);
        return tv;
    }

    /**
     * Aliases of the two-argument builder; the no-title form shows an empty text.
     */
    public static TextView createTitleView(Context context) { return createTitleView(context, ""); }
    public static TextView createTextTitle(Context context, String title) { return createTitleView(context, title); }
    public static TextView createTextView(Context context, String title) { return createTitleView(context, title); }
    public static TextView create(Context context, String title) { return createTitleView(context, title); }

    /** A clickable text at a side of the bar. */
    public static TextView createTitleButton(Context context, String text) {
        TextView tv = createTitleView(context, text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_size));
        // Horizontal padding is a quarter of the bar item height: with titlebar_left_height 48 px,
        // 12 px on each side and none above or below.
        int pad = context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height) / 4;
        tv.setPadding(pad, 0, pad, 0);
        // The item background is resolved through ThemeManager at creation, like the text colour.
        tv.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.titlebar_item_bg));
        return tv;
    }

    public static TextView createTitleButton(Context context, String text, int splitType, View.OnClickListener listener) {
        TextView tv = createTitleButton(context, text);
        tv.setOnClickListener(listener);
        return tv;
    }

    public static TextView createTextButton(Context context, ViewGroup parent, String text, View.OnClickListener listener) {
        // Inflating with the parent but attachToRoot false gives layout params of the parent's
        // type without adding anything; the TextView is then found by id inside the inflated
        // layout.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.titlebar_left_btn_textview, parent, false)
                .findViewById(R.id.title_bar_left);
        // When the TextView is nested in the inflated layout it is detached from it, since a view
        // that still has a parent cannot be added to the bar and adding it would throw
        // IllegalStateException.
        if (tv.getParent() instanceof ViewGroup) {
            ((ViewGroup) tv.getParent()).removeView(tv);
        }
        tv.setText(text);
        tv.setTextColor(ThemeManager.getColor(context, R.color.titlebar_title_color));
        tv.setOnClickListener(listener);
        return tv;
    }

    /** The same button where the caller names the activity instead of the parent layout. */
    public static TextView createTextButton(Context context, android.app.Activity activity, String text, View.OnClickListener listener) {
        return createTextButton(context, (ViewGroup) null, text, listener);
    }

    /** The title-bar text button with its text size in pixels. */
    public static TextView createTextView(Context context, android.app.Activity activity, String text, View.OnClickListener listener, int textSizePx) {
        TextView tv = createTextButton(context, activity, text, listener);
        // Overrides the inflated text size with a raw pixel value.
        tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSizePx);
        return tv;
    }

    /**
     * Alias of the createTextView above.
     */
    public static TextView createTitleBarView(Context context, android.app.Activity activity, String text, View.OnClickListener listener, int textSizePx) {
        return createTextView(context, activity, text, listener, textSizePx);
    }

    // ---- text buttons (TitleBarTextView) ----

    /** A {@link TitleBarTextView} with the text, the split lines of {@code splitType} and the click listener. */
    public static View createTitleBarTextView(Context context, String text, int splitType, View.OnClickListener listener) {
        // The root of titlebar_textview must be a TitleBarTextView or the cast throws
        // ClassCastException; with no parent given, the root's layout_ attributes are dropped and
        // the container that adds it supplies default params.
        TitleBarTextView view = (TitleBarTextView) LayoutInflater.from(context).inflate(R.layout.titlebar_textview, null);
        view.setText(text);
        view.setSplitLine(splitType);
        view.setContentClickListener(listener);
        return view;
    }

    /** As {@link #createTitleBarTextView}, with a tip badge on the drawable. */
    public static View createTitleBarTextViewWithBadge(Context context, String text, int splitType,
            View.OnClickListener listener, int badgeDrawable, String tips) {
        // The cast holds because createTitleBarTextView always returns a TitleBarTextView,
        // declared as View.
        TitleBarTextView view = (TitleBarTextView) createTitleBarTextView(context, text, splitType, listener);
        view.setTipsView(tips, badgeDrawable);
        return view;
    }

    public static View createBadgeTextView(Context context, String text, int splitType, View.OnClickListener listener, int badgeDrawable, String tips) {
        return createTitleBarTextViewWithBadge(context, text, splitType, listener, badgeDrawable, tips);
    }

    /**
     * Aliases of createTitleBarTextView, all returning a TitleBarTextView typed as View.
     */
    public static View createTextButton(Context c, String text, int split, View.OnClickListener l) { return createTitleBarTextView(c, text, split, l); }
    public static View createTextAction(Context c, String text, int split, View.OnClickListener l) { return createTitleBarTextView(c, text, split, l); }
    public static View createTextButtonView(Context c, String text, int split, View.OnClickListener l) { return createTitleBarTextView(c, text, split, l); }
    public static View createTextView(Context c, String text, int split, View.OnClickListener l) { return createTitleBarTextView(c, text, split, l); }
    public static View createTitleBar(Context c, String text, int split, View.OnClickListener l) { return createTitleBarTextView(c, text, split, l); }
    public static View createActionView(Context c, String text, int split, View.OnClickListener l) { return createTitleBarTextView(c, text, split, l); }
    public static View createButton(Context c, String text, int split, View.OnClickListener l) { return createTitleBarTextView(c, text, split, l); }

    // ---- icons ----

    /** An icon button of the bar: the drawable in the current theme on the bar's item background. */
    public static ImageView createImageView(Context context, int drawableRes) {
        ImageView iv = new ImageView(context);
        // CENTER draws the icon at its own size in the middle of the square, with no scaling; the
        // square side is titlebar_left_height.
        iv.setScaleType(ImageView.ScaleType.CENTER);
        // Both the icon and the background are picked through ThemeManager, so night forms apply
        // when the view is made.
        iv.setImageResource(ThemeManager.getDrawableRes(context, drawableRes));
        iv.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.titlebar_item_bg));
        int size = context.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
        iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return iv;
    }

    public static ImageView createImageView(Context context, int drawableRes, ViewGroup.LayoutParams params) {
        ImageView iv = createImageView(context, drawableRes);
        // The given params replace the square size set by the one-argument builder.
        iv.setLayoutParams(params);
        return iv;
    }

    public static ImageView createImageView(Context context, int drawableRes, View.OnClickListener listener) {
        ImageView iv = createImageView(context, drawableRes);
        iv.setOnClickListener(listener);
        return iv;
    }

    /**
     * Aliases of the createImageView overloads.
     */
    public static View createIconView(Context c, int res) { return createImageView(c, res); }
    public static View createImageButton(Context c, int res) { return createImageView(c, res); }
    public static View createTitleBarImageView(Context c, int res) { return createImageView(c, res); }
    public static View createView(Context c, int res) { return createImageView(c, res); }
    public static View create(Context c, int res, ViewGroup.LayoutParams p) { return createImageView(c, res, p); }
    public static View createIconView(Context c, int res, ViewGroup.LayoutParams p) { return createImageView(c, res, p); }
    public static View createTitleBarView(Context c, int res, ViewGroup.LayoutParams p) { return createImageView(c, res, p); }
    public static View createView(Context c, int res, ViewGroup.LayoutParams p) { return createImageView(c, res, p); }
    public static View createIconButton(Context c, int res, View.OnClickListener l) { return createImageView(c, res, l); }
    public static View createRefreshTitleView(Context c, int res, View.OnClickListener l) { return createImageView(c, res, l); }

    /** Two icon buttons in a row, with the ids title_bar_right1 and title_bar_right2, sharing the listener. */
    public static View createRightViews(Context context, int firstRes, int secondRes, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        ImageView first = createImageView(context, firstRes, listener);
        // The fixed ids let a page find either icon with findViewById, and let the shared listener
        // tell the clicks apart by the clicked view's getId().
        first.setId(R.id.title_bar_right1);
        ImageView second = createImageView(context, secondRes, listener);
        second.setId(R.id.title_bar_right2);
        // The first icon added shows on the left of the horizontal row.
        row.addView(first);
        row.addView(second);
        return row;
    }

    /**
     * Alias of createRightViews.
     */
    public static View create(Context c, int firstRes, int secondRes, View.OnClickListener l) { return createRightViews(c, firstRes, secondRes, l); }

    /** The back button; without a listener it goes back one page. */
    public static View createLeftView(Context context, View.OnClickListener listener) {
        ImageView iv = createImageView(context, R.drawable.titlebar_back_normal_img);
        // Screen readers read this string for the image-only button.
        iv.setContentDescription(context.getString(R.string.contentdes_stocksearch_gotoback));
        // Without a listener, each click sends a new BackAction(1) through
        // MiddlewareProxy.executorAction.
        iv.setOnClickListener(listener != null ? listener
                : v -> MiddlewareProxy.executorAction(new BackAction(1)));
        return iv;
    }

    public static View createBackView(Context context) { return createLeftView(context, null); }

    // ---- containers ----

    /** An empty horizontal row for a custom title. */
    public static LinearLayout create(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Children of differing heights are centred on the row's vertical middle.
        row.setGravity(Gravity.CENTER_VERTICAL);
        return row;
    }

    /**
     * A bare View with no size or content set, for an empty slot.
     */
    public static View createEmptyView(Context context) { return new View(context); }

    /** The search entry of the quote pages. */
    public static View createSearchView(Context context) {
        // The layout root must be a ViewSearch or the cast throws ClassCastException; it is
        // returned as a plain View, unattached.
        return (ViewSearch) LayoutInflater.from(context).inflate(R.layout.view_title_search, null, false);
    }

    /**
     * Aliases of createSearchView.
     */
    public static View createSearchTitleView(Context c) { return createSearchView(c); }
    public static View createTitleBarView(Context c) { return createSearchView(c); }
    public static View createDefaultView(Context c) { return createSearchView(c); }
    public static View createDefaultTitleView(Context c) { return createSearchView(c); }
    public static View createRightView(Context c) { return createSearchView(c); }
    public static View createExtraView(Context c) { return createSearchView(c); }
    public static View createView(Context c) { return createSearchView(c); }
}
