/*
 * Builds a header or footer view in code and moves it through the pull states. Each public state
 * method first sets the state label from the stored labels and then calls its overridable hook,
 * which turns or hides the image or shows the progress wheel. The content row sits at the top of
 * the frame for PULL_FROM_END and at the bottom otherwise. getContentSize reports the content's
 * size along the pull axis. The constructor ends with reset, so a new layout starts in the pull
 * state.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.evtanix.plat.android.R;

/**
 * Header or footer of a pull-to-refresh container: an image, a progress wheel, a state label and a
 * sub label (last update). The states call hooks that subclasses override: onPullImpl(scale) on a pull,
 * pullToRefreshImpl() pull-to-refresh, releaseToRefreshImpl() release-to-refresh, refreshingImpl() refreshing, allLoadedImpl() all loaded, resetImpl() reset.
 */
public class LoadingLayout extends FrameLayout {
    /** The header image. */
    public final ImageView headerImage;
    private final ProgressBar progress;
    private final TextView headerText;
    private final TextView subText;
    private final LinearLayout content;
    public final PullToRefreshBase.Mode mode;
    public final PullToRefreshBase.Orientation scrollDirection;
    private CharSequence pullLabel, releaseLabel, refreshingLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
            TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        // 12 dp of padding converted to pixels. For example, at density 2.0 this is 24 px on each
        // side.
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        headerImage = new ImageView(context);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        headerText = new TextView(context);
        subText = new TextView(context);
        subText.setVisibility(View.GONE);
        texts.addView(headerText);
        texts.addView(subText);
        content.addView(headerImage);
        content.addView(progress);
        content.addView(texts);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP | Gravity.CENTER_HORIZONTAL
                : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(content, lp);
        pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        // A subclass supplies an image by overriding getDefaultDrawableResId. The default 0 leaves
        // the image empty and skips onLoadingDrawableSet.
        int drawable = getDefaultDrawableResId();
        if (drawable != 0) {
            headerImage.setImageResource(drawable);
            onLoadingDrawableSet(headerImage.getDrawable());
        }
        reset();
    }

    /** Size of the content along the pull axis: the pull needed before a release refreshes. */
    public final int getContentSize() {
        // Before the first layout pass both sizes are 0, so the content is measured unconstrained
        // and its measured size is returned. Once laid out, the real size is used. A content laid
        // out to 0 by 0 is measured again on every call.
        if (content.getHeight() == 0 && content.getWidth() == 0) {
            content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            return scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? content.getMeasuredWidth()
                    : content.getMeasuredHeight();
        }
        return scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL ? content.getWidth() : content.getHeight();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        // Labels are read when the state changes, so a label set through a setter appears from the
        // next matching state.
        headerText.setText(pullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        headerText.setText(releaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        headerText.setText(refreshingLabel);
        refreshingImpl();
    }

    /** Everything is loaded: the footer says so and shows no progress. */
    public final void releaseToAllLoadComplete() {
        // Only the wheel is hidden here. The state label keeps whatever it last showed, and the
        // hook hides the image.
        progress.setVisibility(View.GONE);
        allLoadedImpl();
    }

    public final void reset() {
        // Shows the rest label again and brings back the image that refreshingImpl or
        // allLoadedImpl hid.
        headerText.setText(pullLabel);
        progress.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);
        resetImpl();
    }

    /**
     * Only the pull label is shown at once, because it is the label on display at rest. The
     * release and refreshing labels show at their next state.
     */
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
        headerText.setText(label);
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        subText.setText(label);
        // A null or empty label hides the sub label so it takes no room in the column.
        subText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    public void setTextColor(ColorStateList color) {
        headerText.setTextColor(color);
        subText.setTextColor(color);
    }

    public int getDefaultDrawableResId() {
        return 0;
    }

    public void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    /** Pulled by the given share of the content size. */
    public void onPullImpl(float scaleOfLayout) {
        // The image turns with the pull. Half the content size gives 90 degrees, and a full pull
        // or more is capped at 180.
        headerImage.setRotation(Math.min(scaleOfLayout, 1f) * 180f);
    }

    /** Pull-to-refresh state. */
    public void pullToRefreshImpl() {
        headerImage.setRotation(0f);
    }

    /** Release-to-refresh state. */
    public void releaseToRefreshImpl() {
        headerImage.setRotation(180f);
    }

    /** Refreshing: the progress wheel replaces the image. */
    public void refreshingImpl() {
        // INVISIBLE keeps the image's space in the row while the wheel is shown.
        headerImage.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    /** All-loaded state. */
    public void allLoadedImpl() {
        headerImage.setVisibility(View.INVISIBLE);
    }

    /** Hook for subclasses whose image keeps a running state. */
    public void f() {
    }

    /** Back to rest. */
    public void resetImpl() {
        // Undoes the turn left by onPullImpl or releaseToRefreshImpl.
        headerImage.setRotation(0f);
    }
}
