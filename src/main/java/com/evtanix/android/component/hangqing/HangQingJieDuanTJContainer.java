/*
 * Hosts a HangQingJieDuanTJTable and a bottom bar whose content depends on the current page id.
 * Pages 2315 and 2316 show rukouText, which opens a page through the table. Pages 2317 to 2320
 * show four period tabs, and page 2321 hides the bar. The chosen period lives in
 * RuntimeDataManager, so it is restored on inflate and written back on every selection. A tab
 * click first stores and highlights the new period through setSelectedPeriod, then asks the table
 * to rebuild its table name and request data again.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.RuntimeDataManager;

public class HangQingJieDuanTJContainer extends LinearLayout implements View.OnClickListener,ComponentContainerListener{

    private HangQingJieDuanTJTable table;
    private RelativeLayout bottomLayout;
    private TextView rukouText;
    private LinearLayout periodLayout;
    private TextView day5Text;
    private TextView day10Text;
    private TextView day30Text;
    private TextView day60Text;
    /**
     * The tab now highlighted; clicks on it are ignored, and setSelectedPeriod restores its idle
     * colors before moving the highlight elsewhere.
     */
    private TextView selectedPeriodView;
    /**
     * -1 means not yet resolved; onComponentContainerForeground fills it from the current page
     * once and keeps it from then on.
     */
    private int pageId=-1;
    /**
     * Fallback used when no RuntimeDataManager exists; 10 equals
     * HangQingJieDuanTJTable.PERIOD_5_DATE.
     */
    private int period=10;
    /**
     * Used as the text color of idle tabs, the background of the split views, and the background
     * of the selected tab, which swaps the colors.
     */
    private int periodTextColor;

    public HangQingJieDuanTJContainer(Context context) {
        super(context);
    }

    public HangQingJieDuanTJContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        periodTextColor=ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_peroid_textcolor);
        table=(HangQingJieDuanTJTable)findViewById(R.id.table);
        bottomLayout=(RelativeLayout)findViewById(R.id.bottom_layout);
        rukouText=(TextView)findViewById(R.id.xuangu_rukou_text);
        rukouText.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
        periodLayout = (LinearLayout)findViewById(R.id.xuangu_period_layout);
        day5Text = (TextView)findViewById(R.id.day5);
        day5Text.setTextColor(periodTextColor);
        day5Text.setOnClickListener(this);
        day10Text = (TextView)findViewById(R.id.day10);
        day10Text.setTextColor(periodTextColor);
        day10Text.setOnClickListener(this);
        day30Text = (TextView)findViewById(R.id.day30);
        day30Text.setTextColor(periodTextColor);
        day30Text.setOnClickListener(this);
        day60Text = (TextView)findViewById(R.id.day60);
        day60Text.setTextColor(periodTextColor);
        day60Text.setOnClickListener(this);
        // The three split views only carry color; they take the same color as idle tab text.
        TextView split1=(TextView)findViewById(R.id.split1);
        split1.setBackgroundColor(periodTextColor);
        TextView split2=(TextView)findViewById(R.id.split2);
        split2.setBackgroundColor(periodTextColor);
        TextView split3=(TextView)findViewById(R.id.split3);
        split3.setBackgroundColor(periodTextColor);
        // Restores the period chosen earlier, so the highlighted tab matches the period the table
        // reads through RuntimeDataManager.
        RuntimeDataManager runtimeDataManager=MiddlewareProxy.getmRuntimeDataManager();
        if(runtimeDataManager!=null){
            period=runtimeDataManager.getXuanguPeriod();
        }
        // Must run after all four tab views are looked up, because it picks one of them to
        // highlight.
        setSelectedPeriod(period);
    }
    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // With no current page available, pageId stays -1 and the switch falls to default, leaving
        // the bar as inflated until a later call.
        if(pageId == -1){
            UiManager uim = MiddlewareProxy.getUiManager();
            if(uim!=null && uim.getCurrentPage()!=null){
                pageId = uim.getCurrentPage().getPageId();
            }
        }
        // 2315: MACD, 2316: KDJ, 2317-2320: 带周期选择的榜单, 2321: 不显示底栏
        switch (pageId) {
        case 2315:
            // Only these two pages make rukouText clickable; on 2315 its text stays as the layout
            // set it.
            bottomLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dragable_list_title_bg));
            rukouText.setVisibility(View.VISIBLE);
            rukouText.setOnClickListener(this);
            periodLayout.setVisibility(View.GONE);
            break;
        case 2316:
            bottomLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dragable_list_title_bg));
            rukouText.setVisibility(View.VISIBLE);
            rukouText.setOnClickListener(this);
            rukouText.setText(R.string.xuangu_rukou_kdj);
            periodLayout.setVisibility(View.GONE);
            break;
        case 2317:
        case 2318:
        case 2319:
        case 2320:
            // Period pages swap the bar background and show the tab row instead of rukouText.
            bottomLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.xuangu_peroid_bg));
            rukouText.setVisibility(View.GONE);
            periodLayout.setVisibility(View.VISIBLE);
            break;
        case 2321:
            // Only the whole bar is hidden here; no later call in this switch makes it visible
            // again.
            bottomLayout.setVisibility(View.GONE);
            break;
        default:
            break;
       
        }
    }
    @Override
    public void onComponentContainerBackground() {
        
    }
    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }
    @Override
    public boolean getBottomVisiable() {
        
        return false;
    }
    @Override
    public void onComponentContainerRemove() {
        
    }
    @Override
    public void onClick(View v) {
        // Clicking the tab that is already highlighted does nothing, so no repeated request is
        // sent.
        if(v==selectedPeriodView){
            return;
        }else if(v==rukouText){
            // The table builds the target from its own page id, see gotoXuanguPage.
            table.gotoXuanguPage();
        }else if(v==day5Text){
            // Order matters: setSelectedPeriod stores the period in RuntimeDataManager first, and
            // periodChanged reads it back through getPeriodName to relabel the header. Swapping
            // the two calls would label the header with the old period.
            setSelectedPeriod(HangQingJieDuanTJTable.PERIOD_5_DATE);
            table.periodChanged(HangQingJieDuanTJTable.PERIOD_5_DATE);
        }else if(v==day10Text){
            setSelectedPeriod(HangQingJieDuanTJTable.PERIOD_10_DATE);
            table.periodChanged(HangQingJieDuanTJTable.PERIOD_10_DATE);
        }else if(v==day30Text){
            setSelectedPeriod(HangQingJieDuanTJTable.PERIOD_30_DATE);
            table.periodChanged(HangQingJieDuanTJTable.PERIOD_30_DATE);
        }else if(v==day60Text){
            setSelectedPeriod(HangQingJieDuanTJTable.PERIOD_60_DATE);
            table.periodChanged(HangQingJieDuanTJTable.PERIOD_60_DATE);
        }
    }

    /**
     * Persists the period, resets the previous tab to global_bg background and periodTextColor
     * text, then highlights the tab for the new value. Example: period 8 matches PERIOD_30_DATE,
     * so day30Text gets the periodTextColor background and the selected text color. A value
     * matching none of the four constants leaves selectedPeriodView as it was before the highlight
     * step.
     */
    private void setSelectedPeriod(int period) {
        RuntimeDataManager runtimeDataManager =MiddlewareProxy.getmRuntimeDataManager();
        if(runtimeDataManager!=null){
            runtimeDataManager.setXuanguPeriod(period);
        }
        if(selectedPeriodView!=null){
            selectedPeriodView.setBackgroundColor(ThemeManager.getColor(
                        getContext(), R.color.global_bg));
            selectedPeriodView.setTextColor(periodTextColor);
        }
        switch (period) {
        case HangQingJieDuanTJTable.PERIOD_5_DATE:
            selectedPeriodView=day5Text;
            break;
        case HangQingJieDuanTJTable.PERIOD_10_DATE:
            selectedPeriodView=day10Text;
            break;
        case HangQingJieDuanTJTable.PERIOD_30_DATE:
            selectedPeriodView=day30Text;
            break;
        case HangQingJieDuanTJTable.PERIOD_60_DATE:
            selectedPeriodView=day60Text;
            break;
        default:
            break;
        }
        selectedPeriodView.setBackgroundColor(periodTextColor);
        selectedPeriodView.setTextColor(ThemeManager.getColor(
                getContext(), R.color.hangqing_xuangu_peroid_select_textcolor));
    }

}
