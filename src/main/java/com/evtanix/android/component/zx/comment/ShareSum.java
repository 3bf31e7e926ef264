/*
 * Shows a share icon with a count badge whose left edge is placed at the middle of the icon. Child
 * views are looked up after inflation. Every measure pass re-applies the alignment from the icon's
 * measured width. updateComments and initTheme handle the count and the theme the same way as the
 * comment badge.
 */
package com.evtanix.android.component.zx.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class ShareSum extends RelativeLayout {
    /**
     * Only this exact string hides the count.
     */
    public static final String NO_COMMENTS = "0";
    TextView shareText;
    ImageView shareIcon;
    public ShareSum(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareSum(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        shareText = (TextView) findViewById(R.id.share_sum);
        shareIcon = (ImageView) findViewById(R.id.shareimg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure so that the icon's measured width is already known.
        alignTextToIcon();
    }

    public void updateComments(String comments) {
        // Null or empty input is ignored, "0" hides the badge with INVISIBLE, and any other value
        // is shown on the red-point background.
        if (!TextUtils.isEmpty(comments)) {
			/*
			 * 当评论数目为0的时候不显示
			 */
            if (NO_COMMENTS.equals(comments)) {
                shareText.setVisibility(View.INVISIBLE);
            } else {
                shareText.setText(comments);
                shareText.setVisibility(View.VISIBLE);
                shareText.setBackgroundResource(ThemeUtils
                        .getDrawableRes(getContext(),
                                R.drawable.red_point_bg));
            }
        }
    }

    public void initTheme() {
        if (shareText != null) {
            shareText.setTextColor(ThemeUtils.getColor(getContext(),
                    R.color.wt_dryk_red_color));
            shareText.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.red_point_bg));
        }
        if (shareIcon != null) {
            shareIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.share));
        }
    }

    private void alignTextToIcon() {
        if (shareText == null || shareIcon == null) {
            return;
        }
        int width = shareIcon.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams =
                (LayoutParams) shareText.getLayoutParams();
        // Half the icon width: a 48 px icon gives a 24 px left margin, which places the badge's
        // left edge at the icon's centre.
        layoutParams.leftMargin = width / 2;
        shareText.setLayoutParams(layoutParams);
    }

    /**
     * Gives callers the icon view so they can attach their own click handling.
     */
    public ImageView getShareButton() {
        return shareIcon;
    }
}
