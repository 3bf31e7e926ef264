/*
 * A themed status panel that switches between a start tip, a loading state with a spinning icon,
 * and retry tips. Child views are looked up once in onFinishInflate. After that, the show methods
 * rewrite their text and visibility and start or stop a rotation runnable that re-posts itself on
 * a shared Handler. Clickable spans let callers react to taps on part of the tip text. Each
 * showLoadingTipView call should be followed by a method that removes the runnable, or the icon
 * keeps spinning.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class YKLoadWithRetryView extends RelativeLayout {

    private ImageView loadingIcon;
    private TextView loadingText;
    private TextView refreshTimeText;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * view, normally the main thread, where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Each tick rotates the icon's image matrix by -20 degrees about its center and re-posts
     * itself after 80 ms. A full turn is 18 ticks, about 1.44 s, and the loop runs until
     * removeCallbacks drops the pending post.
     */
    private Runnable rotateRunnable = new Runnable(){
        @Override
        public void run() {
            // If the icon was never found, the runnable neither rotates nor re-posts, so the loop
            // ends.
            if (loadingIcon != null){
                Matrix matrix = loadingIcon.getImageMatrix();
                matrix.postRotate(-20, 1.0f*loadingIcon.getWidth()/2, 1.0f*loadingIcon.getHeight()/2);
                // Changing the matrix does not redraw the view, so invalidate schedules the draw.
                loadingIcon.invalidate();
                handler.postDelayed(rotateRunnable, 80);
            }
        }
    };

    public YKLoadWithRetryView(Context context){
        super(context);
    }

    public YKLoadWithRetryView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * Child views exist only after inflation. Until this runs the fields stay null, and the null
     * checks in the show methods skip their work.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        loadingText = (TextView) findViewById(R.id.loading_text);
        loadingText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color_pressed));
        refreshTimeText = (TextView) findViewById(R.id.data_refresh_time);
        refreshTimeText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
        loadingIcon = (ImageView) findViewById(androidx.loader.R.id.icon);
    }

    /**
     * 初始状态的显示
     */
    public void showStartLoadingTipView(ClickableSpan clickableSpan, String fundAccount) {
        if (refreshTimeText!=null && loadingText!=null) {
            if (loadingText.getVisibility() == VISIBLE) {
                loadingText.setVisibility(GONE);
            }
            String viewTipStr = String.format(getResources().getString(R.string.wtyk_nologin_tips),fundAccount);
            SpannableString fundSpannableString = new SpannableString(viewTipStr);
            // The span covers index 16 to the end of the formatted tip, so a 20-char string makes
            // chars 16 to 19 clickable. At 16 chars or fewer no span is set and the text is not
            // replaced.
            if(fundSpannableString.length() > 16) {
                fundSpannableString.setSpan(clickableSpan, 16, fundSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // A ClickableSpan only receives taps with LinkMovementMethod, and the transparent
                // highlight hides the pressed-link color.
                refreshTimeText.setMovementMethod(LinkMovementMethod.getInstance());
                refreshTimeText.setHighlightColor(ThemeManager.getColor(getContext(), R.color.transparent));
                refreshTimeText.setText(fundSpannableString);
            }
        }
        if (loadingIcon != null){
            if (loadingIcon.getVisibility() == VISIBLE){
                // The pending rotation is removed before hiding. GONE also frees the icon's space,
                // unlike the INVISIBLE used by the retry methods.
                handler.removeCallbacks(rotateRunnable);
                loadingIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示正在加载的提示
     */
    public void showLoadingTipView(String refreshTime){
        if (refreshTimeText!=null && loadingText!=null) {
            loadingText.setVisibility(VISIBLE);
            loadingText.setText(getResources().getString(R.string.wtyk_loading));
            String lastLoadTip = getResources().getString(R.string.wtyk_last_loading_refresh_time);
            refreshTimeText.setText(String.format(lastLoadTip, refreshTime));
        }
        if (loadingIcon!=null){
            // First tick comes after 80 ms. removeCallbacks drops every pending post of this
            // runnable, so one stop call ends the loop.
            handler.postDelayed(rotateRunnable, 80);
            loadingIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示重新加载的提示
     */
    public void showRetryTipView(ClickableSpan clickableSpan){
        if (loadingText!=null){
            loadingText.setVisibility(View.VISIBLE);
            String retryTxt = getResources().getString(R.string.wtyk_refresh_try);
            SpannableString fundSpannableString = new SpannableString(retryTxt);
            // The span runs from index 5 to the end of the retry string, so a 9-char string makes
            // chars 5 to 8 tappable.
            fundSpannableString.setSpan(clickableSpan, 5, fundSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            loadingText.setMovementMethod(LinkMovementMethod.getInstance());
            loadingText.setHighlightColor(ThemeManager.getColor(getContext(), R.color.transparent));
            loadingText.setText(fundSpannableString);
        }
        if (loadingIcon!=null) {
            if (loadingIcon.getVisibility() == VISIBLE) {
                handler.removeCallbacks(rotateRunnable);
                // INVISIBLE keeps the icon's space, so the text around it does not shift.
                loadingIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示稍后重新加载的提示
     */
    public void showRetryLaterTipView(){
        if (loadingText!=null){
            loadingText.setVisibility(View.VISIBLE);
            // Plain text replaces any earlier spanned retry text and its tappable part.
            loadingText.setText(getResources().getString(R.string.wtyk_refresh_fail));
        }
        if (loadingIcon != null) {
            if (loadingIcon.getVisibility() == VISIBLE) {
                handler.removeCallbacks(rotateRunnable);
                loadingIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 停止加载图标的旋转
     */
    public void hideLoadingTipView() {
        if (loadingIcon != null) {
            // Only the rotation stops, and icon visibility and texts stay as they are.
            handler.removeCallbacks(rotateRunnable);
        }
    }
}
