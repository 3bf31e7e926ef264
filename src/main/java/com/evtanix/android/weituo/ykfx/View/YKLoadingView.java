/*
 * A simpler loading panel with a themed background, a formatted refresh-time line and a rotating
 * icon, with no retry state. Views are looked up in onFinishInflate. showLoadingTipView starts the
 * same 80 ms, -20 degree rotation loop that hideLoadingTipView cancels through the shared Handler.
 */
package com.evtanix.android.weituo.ykfx.View;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

public class YKLoadingView extends RelativeLayout {

    private ImageView loadingIcon;
    private TextView refreshTimeText;

    private Handler handler = new Handler();
    /**
     * Rotates the icon -20 degrees about its center every 80 ms, about 1.44 s per turn, until
     * removed.
     */
    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (loadingIcon != null) {
                Matrix matrix = loadingIcon.getImageMatrix();
                matrix.postRotate(-20, 1.0f * loadingIcon.getWidth() / 2, 1.0f * loadingIcon.getHeight() / 2);
                loadingIcon.invalidate();
                handler.postDelayed(rotateRunnable, 80);
            }
        }
    };

    public YKLoadingView(Context context) {
        super(context);
    }

    public YKLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * refreshTimeText is used here and in showLoadingTipView without null checks, so the inflated
     * layout must contain data_refresh_time.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

        refreshTimeText = (TextView) findViewById(R.id.data_refresh_time);
        refreshTimeText.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        loadingIcon = (ImageView) findViewById(androidx.loader.R.id.icon);
    }

    /**
     * 显示正在加载的提示
     */
    public void showLoadingTipView(String refreshTime) {
        String lastLoadTip = getResources().getString(R.string.wtyk_loading_refresh_time);
        // refreshTime fills the format string's placeholder. Icon visibility is not changed, only
        // the rotation is started.
        refreshTimeText.setText(String.format(lastLoadTip, refreshTime));
        if (loadingIcon != null) {
            handler.postDelayed(rotateRunnable, 80);
        }
    }

    /**
     * 停止加载图标的旋转
     */
    public void hideLoadingTipView() {
        if (loadingIcon != null) {
            // Dropping every pending post stops the loop, and the icon stays at its current angle.
            handler.removeCallbacks(rotateRunnable);
        }
    }
}
