/*
 * Builds the header of a pattern-based stock screen: a custom RelativeLayout that shows the stock
 * name and code, the analysis period, a K-line chart container and up to three similar-morphology
 * rows that can be expanded or collapsed. parseRuntimeParam stores the stock and time parameters,
 * and setDataModel supplies the morphology list. Both must be called before onForeground for the
 * labels, rows and chart to be filled. onForeground reapplies theme colours, refreshes the views,
 * pushes the stock and times into klineContain and starts it. The K-line and tech callbacks each
 * set a flag, and the owner's TopDataReceivedListener fires only once both flags are true. Row
 * clicks open a browser page for the row's jump URL through MiddlewareProxy.
 */
package com.evtanix.android.view.formstock.formlist;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.formstock.formlist.FormStockDataParse.SimilarMorphology;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.JetonDataPacket;
import unnamed.PageLifecycle;
import unnamed.ToastHelper;
import unnamed.KlineDataClient;
import unnamed.TechDataClient;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.Logger2;

/*
 * 形态选股页顶部单元：展示股票信息、K线区间和相似形态列表，是一个自定义的RelativeLayout
*/
public class FormstockTopUnit extends RelativeLayout implements PageLifecycle {

    private TextView stockName, stockCode, analysisPeriod;
    private TextView searchTitle;
    private FormStockPageContain klineContain;
    private LinearLayout searchLayout;
    private LinearLayout formList;
    private RelativeLayout formItem01;
    private TextView itemTitle01;
    private ImageView itemArrow01;
    private TextView itemExpand01;
    private RelativeLayout formItem02;
    private TextView itemTitle02;
    private ImageView itemArrow02;
    private RelativeLayout formItem03;
    private TextView itemTitle03;
    private ImageView itemArrow03;
    private View divider;
    private View topDivider;
    private View divider1, divider2;
    private TextView titleFirst;
    private TextView titleZhangfu;
    private TextView titleSimilarity;
    private TextView titlePeriod;
    private View stockListDivider;
    /**
     * Whether rows 2 and 3 are currently shown by the expand toggle; it is flipped only in the
     * itemExpand01 click handler and updateViews leaves it untouched.
     */
    private boolean expanded = false;
    private EQBasicStockInfo stockInfo;
    /**
     * Set only by parseRuntimeParam and handed to klineContain in onForeground; the two section
     * times are also cast to long and shown as the period label.
     */
    private double endTime, sectionEndTime, sectionStartTime;
    private int klineCount, sectionKlineCount;
    private FormStockDataParse.FormStockDataModel dataModel;
    /**
     * Together with techDataReceived, gates notifyTopDataReceived; nothing in this class resets
     * either flag, so once both are true every later K-line or tech callback fires onDataReady
     * again.
     */
    private boolean klineDataReceived = false;
    private boolean techDataReceived = false;
    private TopDataReceivedListener topDataReceived;

    public FormstockTopUnit(Context context) {
        super(context);
    }

    public FormstockTopUnit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FormstockTopUnit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every id looked up here must exist in the inflated layout: a missing one leaves a null
        // field, and applyThemeColors below then throws on it.
        stockName = findTextView(R.id.stockname);
        stockCode = findTextView(R.id.stockcode);
        analysisPeriod = findTextView(R.id.analysis_period);
        searchTitle = findTextView(R.id.search_title);
        klineContain = (FormStockPageContain) findViewById(R.id.kline_contain);
        searchLayout = (LinearLayout) findViewById(R.id.serach_layout);
        formList = (LinearLayout) findViewById(R.id.form_list);
        formItem01 = (RelativeLayout) findViewById(R.id.form_item_01);
        itemTitle01 = findTextView(R.id.item_title_01);
        itemArrow01 = (ImageView) findViewById(R.id.item_arrow_01);
        itemExpand01 = findTextView(R.id.item_expand_01);
        formItem02 = (RelativeLayout) findViewById(R.id.form_item_02);
        itemTitle02 = findTextView(R.id.item_title_02);
        itemArrow02 = (ImageView) findViewById(R.id.item_arrow_02);
        formItem03 = (RelativeLayout) findViewById(R.id.form_item_03);
        itemTitle03 = findTextView(R.id.item_title_03);
        itemArrow03 = (ImageView) findViewById(R.id.item_arrow_03);
        divider = findViewById(R.id.divider);
        topDivider = findViewById(R.id.top_divider);
        divider1 = findViewById(R.id.divider1);
        divider2 = findViewById(R.id.divider2);
        titleFirst = findTextView(R.id.title_first);
        titleZhangfu = findTextView(R.id.title_zhangfu);
        titleSimilarity = findTextView(R.id.title_similarity);
        titlePeriod = findTextView(R.id.title_period);
        stockListDivider = findViewById(R.id.stock_list_divider);
        // Both data callbacks hide the container's loading state and record their arrival;
        // readiness is decided in notifyTopDataReceived, so arrival order does not matter.
        klineContain.setKlineDataReceive(new KlineDataClient.KlineDataReceiveListener() {
            @Override
            public void onKlineDataReceive(JetonDataPacket data) {
                klineContain.dismissLoading();
                klineDataReceived = true;
                notifyTopDataReceived();
            }
        });

        klineContain.setTechDataReceive(new TechDataClient.TechDataReceiveListener() {
            @Override
            public void onTechDataReceive(JetonDataPacket data) {
                klineContain.dismissLoading();
                techDataReceived = true;
                notifyTopDataReceived();
            }
        });
        // Runs only after all views are bound, because it dereferences each of them.
        applyThemeColors();
        bindClickListeners();
    }

    public TopDataReceivedListener getOnTopDataReceived() {
        return topDataReceived;
    }

    public void setOnTopDataReceived(TopDataReceivedListener topDataReceived) {
        this.topDataReceived = topDataReceived;
    }

    /**
     * Reports readiness only when both data sets have arrived and a listener is set. Example:
     * K-line arrives first, so the flags are true/false and nothing fires; when tech arrives, both
     * are true and onDataReady is called.
     */
    private void notifyTopDataReceived() {
        if(klineDataReceived && techDataReceived && topDataReceived != null) {
            topDataReceived.onDataReady();
        }
    }

    /**
     * Also called from onForeground, so a theme change made while the page was in the background
     * is picked up on return.
     */
    private void applyThemeColors() {
        int gray999 = ThemeManager.getColor(getContext(), R.color.gray_999999);
        int gray666 = ThemeManager.getColor(getContext(), R.color.gray_666666);
        int darkColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int grayBg = ThemeManager.getColor(getContext(), R.color.prediction_gray_background);
        stockName.setTextColor(darkColor);
        stockCode.setTextColor(gray999);
        analysisPeriod.setTextColor(gray666);
        itemTitle01.setTextColor(gray666);
        itemExpand01.setTextColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
        itemTitle02.setTextColor(gray666);
        itemTitle03.setTextColor(gray666);
        searchTitle.setTextColor(gray999);
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
        topDivider.setBackgroundColor(grayBg);
        divider1.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
        divider2.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
        titleFirst.setTextColor(gray999);
        titleZhangfu.setTextColor(gray999);
        titleSimilarity.setTextColor(gray999);
        titlePeriod.setTextColor(gray999);
        stockListDivider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divider_color));
    }

    private void bindClickListeners() {
        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the click statistic before launching action 2925, with the current
                // stockInfo, which may still be null if parseRuntimeParam has not run.
                StatisticsUtil.sendClickEvent(1, "sousuo", true, null, stockInfo, new StatParam("2925"));
                MiddlewareProxy.executorAction(new ActionRequest(1, 2925));
            }
        });
        formItem01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSimilarMorphology(0);
            }
        });
        formItem02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSimilarMorphology(1);
            }
        });
        formItem03.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSimilarMorphology(2);
            }
        });
        itemExpand01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is decided from the state before the flip on the next lines. With two
                // morphologies only row 2 and divider1 toggle, and row 3 stays hidden. With three
                // or more, both rows and both dividers toggle. With zero or one nothing is shown
                // or hidden, but the flag and label still flip; updateViews hides this button in
                // that case.
                int expandCount = getExpandCount();
                if(expandCount == 2) {
                    formItem02.setVisibility(expanded ? GONE : VISIBLE);
                    formItem03.setVisibility(GONE);
                    divider1.setVisibility(expanded ? GONE : VISIBLE);
                    divider2.setVisibility(GONE);
                } else if(expandCount >= 3) {
                    formItem02.setVisibility(expanded ? GONE : VISIBLE);
                    formItem03.setVisibility(expanded ? GONE : VISIBLE);
                    divider1.setVisibility(expanded ? GONE : VISIBLE);
                    divider2.setVisibility(expanded ? GONE : VISIBLE);
                }
                // Flipped after the visibility changes so those changes use the old state; the
                // label and the open/close statistic follow the new state.
                expanded = !expanded;
                itemExpand01.setText(expanded ? R.string.formstock_expand_collopse : R.string.formstock_expand_more);
                if(expanded) {
                    StatisticsUtil.sendEvent(1, "shape.open", stockInfo);
                } else {
					StatisticsUtil.sendEvent(1, "shape.close", stockInfo);
                }
            }
        });
    }

    /**
     * Returns silently when there is no model, when the index is beyond the list, or when the
     * chosen morphology has no jump URL. Otherwise it logs a click keyed by the morphology id and
     * opens a browser page with its name as title and its URL through action 2924.
     */
    private void openSimilarMorphology(int index) {
        List<SimilarMorphology> similarMorphology = null;
        if(dataModel != null && dataModel.getData() != null) {
            similarMorphology = dataModel.getData().getSimilarMorphology();
        }
        SimilarMorphology morphology = null;
        if(similarMorphology != null && similarMorphology.size() > index) {
            morphology = similarMorphology.get(index);
        }
        if(morphology == null || TextUtils.isEmpty(morphology.getJumpUrl())){
            return;
        }
        String title = morphology.getMorphologyName();
        String url = morphology.getJumpUrl();
        StatParam sparam = new StatParam("2924");
        sparam.setResourceId("free_iwencai_xingtai_result_" + morphology.getId());
        StatisticsUtil.sendClickEvent(1, "shape." + morphology.getId(), true, null, null, sparam);
        ActionRequest request = new ActionRequest(1, 2924);
        EQGotoParam param = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url, "no"));
        request.setParam(param);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * Number of similar morphologies, or 0 when the model, its data or the list is null; it is not
     * capped at three, and callers treat any value of 3 or more as three rows.
     */
    private int getExpandCount() {
        int expandCount = 0;
        if(dataModel != null && dataModel.getData() != null) {
            List<SimilarMorphology> similarMorphology = dataModel.getData().getSimilarMorphology();
            if (similarMorphology != null) {
                expandCount = similarMorphology.size();
            }
        }
        return expandCount;
    }

    public FormStockDataParse.FormStockDataModel getDataModel() {
        return dataModel;
    }

    public void setDataModel(FormStockDataParse.FormStockDataModel model) {
        this.dataModel = model;
    }

    private TextView findTextView(int id){
        return (TextView) findViewById(id);
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Ignores its input and always returns 0.
     */
    public int OnNotifyProcess(String jsondata) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    /**
     * Only the chart container has background work to pause; this view's own state is kept for the
     * next onForeground.
     */
    @Override
    public void onBackground() {
        klineContain.onBackground();
    }

    @Override
    public void onForeground() {
        // The order matters: labels and rows are refreshed from the current model, and the stock
        // and time parameters reach klineContain before onForegroundForTopUnit starts it.
        applyThemeColors();
        updateViews();
        klineContain.setStockInfo(stockInfo);
        klineContain.setParams(endTime, klineCount, sectionEndTime, sectionStartTime, sectionKlineCount);
        klineContain.onForegroundForTopUnit();
    }

    /**
     * Stock labels are updated only when stockInfo is set, and the row section is rebuilt from
     * dataModel on every call.
     */
    private void updateViews() {
        String curDate = null;
        if(stockInfo != null) {
            stockName.setText(stockInfo.mStockName);
            stockCode.setText(stockInfo.mStockCode);
            // Each section time is a double truncated to long before formatting, e.g. 12345.0
            // becomes "12345", so any fractional part is dropped.
            curDate = getResources().getString(R.string.formstock_period) + " "
                    + ToastHelper.formatDate(String.valueOf((long) sectionStartTime)) + " - "
                    + ToastHelper.formatDate(String.valueOf((long) sectionEndTime));
            analysisPeriod.setText(curDate);
        }
        // Both dividers start hidden on each refresh. Rows 2 and 3 are hidden here only when the
        // list is too short, and otherwise keep whatever visibility the expand toggle last set.
        int expandCount = getExpandCount();
        formList.setVisibility(VISIBLE);
        SimilarMorphology expand01 = getSimilarMorphology2(0);
        SimilarMorphology expand02 = getSimilarMorphology2(1);
        SimilarMorphology expand03 = getSimilarMorphology2(2);
        divider1.setVisibility(GONE);
        divider2.setVisibility(GONE);
        // The expand button appears only when there is more than one morphology to reveal.
        itemExpand01.setVisibility(expandCount <= 1 ? GONE : VISIBLE);
        // 0 hides the whole list; 1 fills row 1 and hides rows 2 and 3; 2 fills rows 1 and 2 and
        // hides row 3; 3 or more fill three rows and ignore the rest. A row's arrow shows only
        // when it has a jump URL, matching openSimilarMorphology, which ignores rows without one.
        switch (expandCount) {
        case 0:
            formList.setVisibility(GONE);
            break;
        case 1:
            if (expand01 != null) {
                itemTitle01.setText(buildTitleSpan(expand01.getMorphologyName(), expand01.getSimilarDegree()));
                itemArrow01.setVisibility(TextUtils.isEmpty(expand01.getJumpUrl()) ? GONE : VISIBLE);
            }
            formItem02.setVisibility(GONE);
            formItem03.setVisibility(GONE);
            break;
        case 2:
            if (expand01 != null) {
                itemTitle01.setText(buildTitleSpan(expand01.getMorphologyName(), expand01.getSimilarDegree()));
                itemArrow01.setVisibility(TextUtils.isEmpty(expand01.getJumpUrl()) ? GONE : VISIBLE);
            }
            if (expand02 != null) {
                itemTitle02.setText(buildTitleSpan(expand02.getMorphologyName(), expand02.getSimilarDegree()));
                itemArrow02.setVisibility(TextUtils.isEmpty(expand02.getJumpUrl()) ? GONE : VISIBLE);
            }
            formItem03.setVisibility(GONE);
            break;
        default:
            if (expand01 != null) {
                itemTitle01.setText(buildTitleSpan(expand01.getMorphologyName(), expand01.getSimilarDegree()));
                itemArrow01.setVisibility(TextUtils.isEmpty(expand01.getJumpUrl()) ? GONE : VISIBLE);
            }
            if (expand02 != null) {
                itemTitle02.setText(buildTitleSpan(expand02.getMorphologyName(), expand02.getSimilarDegree()));
                itemArrow02.setVisibility(TextUtils.isEmpty(expand02.getJumpUrl()) ? GONE : VISIBLE);
            }
            if (expand03 != null) {
                itemTitle03.setText(buildTitleSpan(expand03.getMorphologyName(), expand03.getSimilarDegree()));
                itemArrow03.setVisibility(TextUtils.isEmpty(expand03.getJumpUrl()) ? GONE : VISIBLE);
            }
            break;
        }
    }

    /**
     * Builds the row text from the formstock_form_title template with the name and a percentage.
     * The dark-colour span covers characters 3 to 3 + title length, so the template must place the
     * title at offset 3; for a four-character title the span is 3 to 7. An empty title gives an
     * empty string.
     */
    private SpannableString buildTitleSpan(String title, String similarDegree) {
        SpannableString ss;
        if(TextUtils.isEmpty(title)) {
            ss = new SpannableString("");
        } else {
            String total = String.format(getResources().getString(R.string.formstock_form_title), title,
                    formatSimilarity(similarDegree));
            ForegroundColorSpan span = new ForegroundColorSpan(
                    ThemeManager.getColor(getContext(), R.color.text_dark_color));
            ss = new SpannableString(total);
            ss.setSpan(span, 3, title.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//注意第2、3个参数表示从哪个字符到哪个字符之间应用样式
        }
        return ss;
    }

    /**
     * Turns a fraction string into a whole percentage by truncation, e.g. "0.856" gives 85.6 and
     * then "85%". An empty input gives "--", and an unparseable one is logged and also gives "--".
     */
    private String formatSimilarity(String similarDegree) {
        String percent = "--";
        if(!TextUtils.isEmpty(similarDegree)) {
            try {
                float value = Float.valueOf(similarDegree);
                percent = String.valueOf((int)(value * 100)) + "%";
            } catch (NumberFormatException e) {
                Logger2.logException(e);
            }
        }
        return percent;
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing when the model, data or list is
     * missing or the index is past the end.
     */
    private SimilarMorphology getSimilarMorphology2(int index) {
        SimilarMorphology smg = null;
        if(dataModel != null && dataModel.getData() != null) {
            List<SimilarMorphology> similarMorphology = dataModel.getData().getSimilarMorphology();
            if(similarMorphology != null && index < similarMorphology.size()) {
                smg = similarMorphology.get(index);
            }
        }
        return smg;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Removal is forwarded to the chart container, which holds this unit's data clients.
     */
    @Override
    public void onRemove() {
        klineContain.onRemove();
    }

    /**
     * Only value type 1 is read. The five extras must all be present with the boxed types cast
     * here, because a missing key fails on unboxing and a different type fails on the cast. Other
     * types leave the earlier values in place.
     */
    @Override
    public void parseRuntimeParam(EQParam eQParam) {
        if(eQParam != null && eQParam.getValueType() == 1) {
            stockInfo = (EQBasicStockInfo) eQParam.getValue();

            endTime = ((Double) eQParam.getExtraValue("endtime")).doubleValue();
            klineCount = ((Integer) eQParam.getExtraValue("klinecount")).intValue();

            sectionEndTime = ((Double) eQParam.getExtraValue("section_endtime")).doubleValue();
            sectionStartTime = ((Double) eQParam.getExtraValue("section_starttime")).doubleValue();
            sectionKlineCount = ((Integer) eQParam.getExtraValue("section_klinecount")).intValue();
        }
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * Implemented by the owner to learn when both the K-line and the tech data have reached the
     * chart container.
     */
    public static interface TopDataReceivedListener {
        public void onDataReady();
    }
}
