/*
 * Shows one row of a record list. update binds a RecordItem to a time label, a title, an optional
 * link block and up to two stock rows; setTimeTagStatus styles the time label on its own. The
 * click handlers set in onFinishInflate read the itemData field written by the last update, so
 * clicks before any update, or after update(null), do nothing. A tap on the time label reaches the
 * StateChangeListener with the record time only when the item's tag flag is "1" and a listener is
 * set. A tap on the link block logs a statistic and runs an ActionRequest carrying the item's
 * jiedu id. Both update and setTimeTagStatus change dateView's visibility, so whichever runs later
 * decides it.
 */
package com.evtanix.android.component.firstpage.feedflow.hs.yidong;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.component.yidong.view.yidongrecord.YdStockInfoView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.ActionRequest;
import unnamed.DateFormatUtils;
import unnamed.InfoParam;
import unnamed.RecordData;
import unnamed.StatParam;
import unnamed.StateChangeListener;
import unnamed.StatisticsUtil;

public class YidongItemView extends LinearLayout {
    // view 状态变化回调
    StateChangeListener iStateChangeListener;

    /**
     * 时间标签的状态：0：不显示 1：其他标签 2：第一个标签 红色字体 3：第一个标签选中状态
     */
    int timeTagStatus;

    /**
     * Record from the last update call; both click listeners read it and it may be null.
     */
    RecordData.RecordItem itemData;
    private TextView dateView;
    private TextView jieduView;
    private LinearLayout jieduLayout;
    private ImageView jieduImage;
    private TextView titleView;
    private YdStockInfoView stockTopView;
    private YdStockInfoView stockBtmView;

    //个股上下间距
    private int paddingV;

    public YidongItemView(Context context) {
        super(context);
        // paddingV is resolved in every constructor, since inflation may go through any of them;
        // update applies it to both stock rows.
        paddingV = getResources().getDimensionPixelSize(R.dimen.dp_7);
    }

    public YidongItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paddingV = getResources().getDimensionPixelSize(R.dimen.dp_7);
    }

    public YidongItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paddingV = getResources().getDimensionPixelSize(R.dimen.dp_7);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        dateView = findViewById(R.id.date);
        jieduView = findViewById(R.id.jiedu);
        jieduLayout = findViewById(R.id.jiedu_layout);
        jieduImage = findViewById(R.id.jiedu_img);
        titleView = findViewById(R.id.title);
        stockTopView = findViewById(R.id.stock_top);
        stockBtmView = findViewById(R.id.stock_btm);
        // Both stock rows get the same prefix and index flag once here, not on every update.
        stockTopView.setCbasIndex(false);
        stockTopView.setmPreCbas("hushen.");
        stockBtmView.setmPreCbas("hushen.");
        stockBtmView.setCbasIndex(false);

        //解读点击事件
        jieduLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bound record, the tap is ignored and nothing is logged.
                if (itemData != null) {
                    reportJieduClick();
                    InfoParam infoParam = new InfoParam();
                    infoParam.setId(itemData.getJieduId());
                    infoParam.setTitle(getContext().getResources().getString(R.string.zixun_title));
                    infoParam.setSubtitle("");
                    // The InfoParam is wrapped in an EQGotoParam, attached to this request and
                    // executed through MiddlewareProxy. The title comes from a string resource and
                    // the subtitle is empty.
                    ActionRequest infoRequest = new ActionRequest(1, 2209);
                    EQGotoParam infoQp = new EQGotoParam(24, null);
                    infoQp.setValue(infoParam);
                    infoRequest.setParam(infoQp);
                    MiddlewareProxy.executorAction(infoRequest);
                }
            }
        });
        //时间点击事件
        dateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.equals tolerates a null flag, which simply fails the check.
                if (itemData != null && TextUtils.equals(itemData.getTagFlag(), "1") && iStateChangeListener != null) {//有时间标签时才可以点击
                    StatisticsUtil.logClick(1, "hushen.yidong.timelist", null, false);
                    iStateChangeListener.onTagChange(itemData.getTime()); // 标签改变状态，传入记录的时间
                }
            }
        });
    }


    public StateChangeListener getIStateChangeListener() {
        return iStateChangeListener;
    }

    public void setIStateChangeListener(StateChangeListener iStateChangeListener) {
        this.iStateChangeListener = iStateChangeListener;
    }

    /**
     * 上报点击解读
     */
    private void reportJieduClick() {
        // 脉动盯盘-解读
        StatParam stat = new StatParam(String.valueOf(2804), null, "seq_" + itemData.getSeqId());
        // The third StatParam value is built from the record's seq id; for example, seq id 42
        // gives "seq_42".
        StatisticsUtil.logEvent(1, "hushen.yidong.jiedu", false, null, stat);
    }


    /**
     * 设置时间tagview的样式
     */
    public void setTimeTagStatus(int status) {
        // The status is stored before styling. Status 0 hides the label with INVISIBLE, so it
        // keeps its space. Statuses 1 and 2 both use red text: 1 clears the background and 2 sets
        // the first-page drawable. Status 3 uses white text on the selected background. Any other
        // value is stored but leaves dateView as it was.
        timeTagStatus = status;
        switch (status) {
            case 0:
                dateView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                dateView.setVisibility(View.VISIBLE);
                dateView.setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_item_time_tag_textcolor_red));
                dateView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 2:
                dateView.setVisibility(View.VISIBLE);
                dateView.setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_item_time_tag_textcolor_red));
                dateView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.yidong_time_first_page));
                break;
            case 3:
                dateView.setVisibility(View.VISIBLE);
                dateView.setTextColor(ThemeManager.getColor(getContext(), R.color.yidong_item_time_tag_textcolor_white));
                dateView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.yidong_time_tag_bg_sel));
                break;
        }
    }

    /**
     * 设置数据
     */
    public void update(RecordData.RecordItem item) {
        // itemData is assigned before the null check. A null item therefore disables both click
        // handlers but leaves the views showing the previous record's content.
        itemData = item;
        if (item != null) {
            // Only type 0 shows the time, formatted as HH:mm. Other types hide it with INVISIBLE,
            // which keeps the row layout aligned.
            if (item.getType() == 0) {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateFormatUtils.format(item.getTime(), 0, "HH:mm"));
            } else {
                dateView.setVisibility(View.INVISIBLE);
            }
            titleView.setText(item.getTitle());
            titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

            // The link block is shown only for an id that passes isValidContent, and it is removed
            // from layout with GONE otherwise.
            if (isValidContent(item.getJieduId())) {
                jieduLayout.setVisibility(View.VISIBLE);
                jieduView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
                jieduImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.yidong_recorder_forward));
            } else {
                jieduLayout.setVisibility(View.GONE);
            }

            List<YidongStockInfo> list = item.getStockInfos();
            YidongStockInfo stockTop = null;
            YidongStockInfo stockBtm = null;
            // At most two stocks are shown. A null or empty list hides both rows, a list of one
            // shows only the top row, and entries past index 1 are ignored.
            if (list != null && list.size() > 0) {
                stockTop = list.get(0);
            }
            if (list != null && list.size() > 1) {
                stockBtm = list.get(1);
            }

            if (stockTop != null) {
                stockTopView.setVisibility(View.VISIBLE);
                stockTopView.setPaddingV(paddingV);
                stockTopView.setResId(R.color.gray_F5F5F5);
                stockTopView.setmStockInfo(stockTop);
            } else {
                stockTopView.setVisibility(View.GONE);
            }

            if (stockBtm != null) {
                stockBtmView.setVisibility(View.VISIBLE);
                stockBtmView.setPaddingV(paddingV);
                stockBtmView.setResId(R.color.gray_F5F5F5);
                stockBtmView.setmStockInfo(stockBtm);
            } else {
                stockBtmView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isValidContent(String content) {
        // Rejects null, empty and the literal strings "null" and "undefined"; for example "abc" is
        // valid but "undefined" is not.
        return !TextUtils.isEmpty(content) && !content.equals("null") && !content.equals("undefined");
    }


}
