/*
 * Shows a comment-count badge next to a comment icon and tracks which of two positions, news or
 * comments, the view is on. The position starts invalid. It is advanced by a click on the view or
 * by startScrollWithNonRepeat, and isCurrentStatus answers scroll requests against it. A click
 * reports the current position to the registered listener before switching to the other one.
 * updateComments shows a count, or hides the badge when the count is "0", and initTheme re-applies
 * themed colours and images.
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

import com.evtanix.android.view.ScrollTextView;
import com.evtanix.plat.monitrade.R;

import unnamed.SumView;
import unnamed.ThemeUtils;

public class CommentSum extends RelativeLayout implements SumView {
    public static final int POSITION_INVALID = -1;
    public static final int POSITION_NEWS = 0;
    public static final int POSITION_COMMENTS = 1;
    public static final String NO_COMMENTS = "0";
    /**
     * Starts at POSITION_INVALID (-1). Click handling and startScrollWithNonRepeat change it, and
     * isCurrentStatus reads it.
     */
    int currentPosition = -1;
    TextView sumText;
    ImageView commentIcon;
    public ScrollTextView.ItemClickListener mListener;

    public CommentSum(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentSum(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        sumText = (TextView) findViewById(R.id.comment_sum);
        commentIcon = (ImageView) findViewById(R.id.commentimg);
        // Only inflation from XML reaches this point. A view built with new CommentSum(context)
        // and never inflated gets no click handling and keeps null child views.
        initClickLisener();

    }

    private void initClickLisener() {
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener receives the position from before the toggle. If the view is on
                // POSITION_NEWS (0), the listener gets 0 and the field then becomes
                // POSITION_COMMENTS (1).
                if (mListener != null) {
                    mListener.onItemClick(currentPosition);
                }
                // Any value other than news, including the initial -1, moves to news, so the first
                // click goes from -1 to 0.
                if (currentPosition == POSITION_NEWS) {
                    currentPosition = POSITION_COMMENTS;
                } else {
                    currentPosition = POSITION_NEWS;
                }
            }
        });
    }

    /**
     * Does nothing with an array. Text is set through setText(CharSequence) or updateComments.
     */
    @Override
    public void setText(String[] mText) {
    }

    public void setText(CharSequence text) {
        sumText.setText(text);
    }

    @Override
    public void setDrawable(int[] mImageRes) {

    }

    @Override
    public void setOnItemClickListener(ScrollTextView.ItemClickListener mClickListener) {
        mListener = mClickListener;
    }

    @Override
    public void startScrollWithNonRepeat() {
        // Follows the same sequence as a click (-1 to 0, 0 to 1, 1 to 0) but does not notify the
        // listener.
        switch (currentPosition) {
        case POSITION_INVALID:
            currentPosition = POSITION_NEWS;
            break;
        case POSITION_NEWS:
            currentPosition = POSITION_COMMENTS;
            break;
        case POSITION_COMMENTS:
            currentPosition = POSITION_NEWS;
            break;
        }
    }

    @Override
    public boolean isCurrentStatus(String item) {
        // A null, empty or whitespace-only request always counts as matching.
        if (TextUtils.isEmpty(item) || item.trim().length() == 0) {
            return true;
        }
        switch (item) {
        case "scrollToNEWS":
            if (currentPosition != POSITION_NEWS) {
                return false;
            } else {
                return true;
            }
        // Returns true on POSITION_COMMENTS and also on POSITION_INVALID, because only
        // POSITION_NEWS is excluded.
        case "scrollToComments":
            if (currentPosition == POSITION_NEWS) {
                return false;
            } else {
                return true;
            }
        }
        // Any other request string is treated as matching.
        return true;
    }

    public View getCurrentView() {
        return this;
    }

    @Override
    public void updateComments(String comments) {
        // Null or empty input is ignored, so the badge keeps whatever it showed before.
        if (!TextUtils.isEmpty(comments)) {
			/*
			 * 当评论数目为0的时候不显示
			 */
            if (NO_COMMENTS.equals(comments)) {
                sumText.setVisibility(View.INVISIBLE);
            } else {
                sumText.setText(comments);
                sumText.setVisibility(View.VISIBLE);
                sumText.setBackgroundResource(ThemeUtils
                        .getDrawableRes(getContext(),
                                R.drawable.red_point_bg));
            }
        }
    }

    @Override
    public void initTheme() {
        // The null checks let this run before onFinishInflate has looked up the child views.
        if (sumText != null) {
            sumText.setTextColor(ThemeUtils.getColor(getContext(),
                    R.color.wt_dryk_red_color));
            sumText.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.red_point_bg));
        }
        if (commentIcon != null) {
            commentIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(),
                    R.drawable.comment));
        }

    }
}
