/*
 * Shows a fixed, read-only page of four title and content text pairs, a tip line and four
 * separator views, and gives the host a title struct carrying a fixed title literal. The container
 * first calls onPageFinishInflate, which binds every view by resource id. On each later
 * onForeground, initTheme sets text colors, text and separator colors from resources. initTheme
 * uses the fields bound in initViews, so onPageFinishInflate must have run before the first
 * onForeground.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.common.BaseLinearComponent;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ThemeUtils;

public class WeiTuoNightEntrustIntroducePage extends BaseLinearComponent implements ComponentContainerListener {
    /**
     * Each titleN pairs with contentN through the ids tvN_title and tvN_content, and initTheme
     * gives all eight the same primary color.
     */
    private  TextView titleOne; 
    private  TextView titleTwo; 
    private  TextView titleThree; 
    private  TextView titleFour;
    private  TextView contentOne; 
    private  TextView contentTwo; 
    private  TextView contentThree; 
    private  TextView contentFour; 
    /**
     * Bound to tv5_content, yet it is the only text view colored with the status-text color rather
     * than the primary one.
     */
    private  TextView tipsText; 
    /**
     * The four separators only ever get a background color; their size and layout come entirely
     * from the inflated layout.
     */
    private View separatorOne;
    private View separatorTwo;
    private View separatorThree;
    private View separatorFour;

    public WeiTuoNightEntrustIntroducePage(Context context) {
        super(context);
    }

    public WeiTuoNightEntrustIntroducePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public WeiTuoNightEntrustIntroducePage(Context context, @Nullable AttributeSet attrs,
                                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // The title is a literal rather than a string resource, so it does not follow the resource
        // locale.
        titleStruct.setTitle("夜市委托");
        return titleStruct;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }
    @Override
    public void onForeground() {
        super.onForeground();
        initTheme();
    }
    /**
     * findViewById yields null for an id absent from the inflated layout, and initTheme would then
     * fail on that field.
     */
    private void initViews() {
        titleOne = findViewById(R.id.tv1_title);
        titleTwo = findViewById(R.id.tv2_title);
        titleThree = findViewById(R.id.tv3_title);
        titleFour = findViewById(R.id.tv4_title);
        contentOne = findViewById(R.id.tv1_content);
        contentTwo = findViewById(R.id.tv2_content);
        contentThree = findViewById(R.id.tv3_content);
        contentFour = findViewById(R.id.tv4_content);
        tipsText = findViewById(R.id.tv5_content);
        separatorOne = findViewById(R.id.tv_view1);
        separatorTwo = findViewById(R.id.tv_view2);
        separatorThree = findViewById(R.id.tv_view3);
        separatorFour = findViewById(R.id.tv_view4);
    }
    @Override
    public void initTheme() {
        super.initTheme();
        // Both colors are read once per call and shared by the nine text views; separators read
        // their color separately.
        int textColorPrimary = ThemeUtils.getColor(getContext(),R.color.systemsetting_text);
        int textColorTips = ThemeUtils.getColor(getContext(),R.color.systemsetting_status_text);
        titleOne.setTextColor(textColorPrimary);
        titleTwo.setTextColor(textColorPrimary);
        titleThree.setTextColor(textColorPrimary);
        titleFour.setTextColor(textColorPrimary);
        contentOne.setTextColor(textColorPrimary);
        contentTwo.setTextColor(textColorPrimary);
        contentThree.setTextColor(textColorPrimary);
        contentFour.setTextColor(textColorPrimary);
        tipsText.setTextColor(textColorTips);
        // Texts are set again from resources on every foreground, not only once after inflation.
        titleOne.setText(getResources().getText(R.string.yswt_info_title_one));
        titleTwo.setText(getResources().getText(R.string.yswt_info_title_two));
        titleThree.setText(getResources().getText(R.string.yswt_info_title_three));
        titleFour.setText(getResources().getText(R.string.yswt_info_title_four));
        contentOne.setText(getResources().getText(R.string.yswt_info_content_one));
        contentTwo.setText(getResources().getText(R.string.yswt_info_content_two));
        contentThree.setText(getResources().getText(R.string.yswt_info_content_three));
        contentFour.setText(getResources().getText(R.string.yswt_info_content_four));
        tipsText.setText(getResources().getText(R.string.yswt_info_tips));
        //分隔线颜色
        separatorOne.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.switch_on_bg));
        separatorTwo.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.switch_on_bg));
        separatorThree.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.switch_on_bg));
        separatorFour.setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.switch_on_bg));
    }
    /**
     * The three container lifecycle callbacks are left empty; the page reacts only through
     * onPageFinishInflate and onForeground.
     */
    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
