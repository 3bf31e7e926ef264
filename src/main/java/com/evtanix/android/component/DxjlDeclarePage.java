/*
 * A static declaration page built from a layout. After inflation it finds the title bar, image and
 * two text views, sets the title string, and then applies theme colours and a themed image. As a
 * ComponentContainerListener it reports no title struct, returns false for bottom visibility and
 * menu selection, and does nothing on container lifecycle calls.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.R;

import com.evtanix.android.component.fenshitab.view.PanKouTitle;
import com.evtanix.android.theme.ThemeManager;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;

public class DxjlDeclarePage extends FrameLayout implements ComponentContainerListener{
    /** 自定义标题栏 */
    private PanKouTitle title;

    /** 插图 */
    private ImageView img;

    /** 声明文字 */
    private TextView declear;

    /** 标题文字 */
    private TextView contentTitle;

    public DxjlDeclarePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxjlDeclarePage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run first, since setUpTheme uses the views it finds.
        initView();
        setUpTheme();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The title id comes from the imported androidx.loader.R, while the other views use the
        // app's R by its full name.
        title = (PanKouTitle)findViewById(R.id.title);
        img = (ImageView)findViewById(com.evtanix.plat.monitrade.R.id.dxjl_img);
        declear = (TextView)findViewById(com.evtanix.plat.monitrade.R.id.txt_declear);
        contentTitle = (TextView)findViewById(com.evtanix.plat.monitrade.R.id.txt_content_title);
        title.setTitle(getResources().getString(com.evtanix.plat.monitrade.R.string.dxjl_declare_title));
    }

    /**
     * 应用当前主题资源
     */
    private void setUpTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(),com.evtanix.plat.monitrade.R.color.global_bg));
        declear.setTextColor(ThemeManager.getColor(getContext(),com.evtanix.plat.monitrade.R.color.weituo_firstpage_font_dark_color));
        contentTitle.setTextColor(ThemeManager.getColor(getContext(),com.evtanix.plat.monitrade.R.color.weituo_firstpage_font_dark_color));
        // The title colour is read straight from resources rather than through ThemeManager.
        title.setTitleTextColor(getResources().getColor(com.evtanix.plat.monitrade.R.color.pankou_title_image_bg_color));
        img.setImageResource(ThemeManager.getDrawableRes(getContext(), com.evtanix.plat.monitrade.R.drawable.dxjl_declare_img));
    }
    @Override
    public TitleStruct getTitleStruct() {
        // Null means the page supplies no title struct of its own.
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }
}
