/*
 * One row of the title bar drop-down menu. onFinishInflate binds the title, subtitle, icon and
 * divider views from its layout, and initData fills them from a PopMoreItem using theme colours.
 * initData must run after inflation because it writes to those bound views.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.PopMoreItem;

/**
 * 标题栏“更多”弹出窗口中的单个展示项
 */
public class TitleBarMoreItemUnit extends RelativeLayout {

    private TextView titleView; // 标题
    private TextView subtitleView; // 副标题
    private ImageView iconView; // 图标

    private View dividerView;

    private int dividerColor;

    public TitleBarMoreItemUnit(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TitleBarMoreItemUnit(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.main_text);
        subtitleView = (TextView) findViewById(R.id.sub_text);
        iconView = (ImageView) findViewById(R.id.image_show);
        dividerView = findViewById(R.id.divider03);
        // Resolved once at inflation, so later theme changes reach the divider only after the row
        // is inflated again.
        dividerColor = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);
    }

    /**
     * 初始化显示值，赋值
     * 
     * @param item 单个数据项
     * @param showUnderLine 是否显示下划线
     */
    public void initData(PopMoreItem item, boolean showUnderLine) {
        // A null item leaves the row as it was.
        if (item != null) {
            titleView.setText(item.getTitle());
            setContentDescription(item.getTitle());
            titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

            subtitleView.setText(item.getSubTitle());
            subtitleView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));

            Bitmap bgm = item.getIcon();
            // Items without their own icon fall back to a bitmap decoded from the application's
            // resources.
            if (bgm == null) {
                bgm = BitmapFactory.decodeResource(HexinApplication.getInstance()
                        .getResources(), R.drawable.analysis);
            }
            // If decoding also yields null, the icon view keeps whatever image it had.
            if (bgm != null) {
                Bitmap bitmap = ThemeManager.getTransformedBitmap(bgm);
                iconView.setImageBitmap(bitmap);
            }

            // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
            // height as the others.
            if (!showUnderLine) {
                dividerView.setVisibility(View.INVISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                dividerView.setBackgroundColor(dividerColor);
            }
        }
    }
}
