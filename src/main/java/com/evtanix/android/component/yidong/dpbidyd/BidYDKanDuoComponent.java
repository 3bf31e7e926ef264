/*
 * Card that lists up to three sector blocks, each a DPBankuaiView, under a title bar with a share
 * button. Inflation runs initViews, which looks up the children and shows the pre-request empty
 * state. updateViewAfterDataRecieve then either shows the no-stock state or fills the blocks and
 * keeps the data in bankuaiList. onReceiveStockPrice later copies move descriptions from a price
 * map into that list by position and redraws the matching blocks, while getStockList gathers the
 * stocks of the visible blocks and initTheme recolors the children.
 */
package com.evtanix.android.component.yidong.dpbidyd;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BankuaiData;
import unnamed.QRDataBuilderFactory;
import unnamed.ShareContentFactory;
import unnamed.ShareImageFactory;
import unnamed.ShareInfo;
import unnamed.ShareLauncher;
import unnamed.StatisticsUtil;
import unnamed.StockData;
import unnamed.ThemeUtils;
import unnamed.ViewCapture;

public class BidYDKanDuoComponent extends LinearLayout {

    private DpBidCommonTitlebar titleBar;
    private DPBankuaiView firstBankuai;
    private DPBankuaiView secondBankuai;
    private DPBankuaiView thirdBankuai;

    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataDesc;
    /**
     * Drawable resource for the no-data image, kept so initTheme can resolve its themed version
     * again.
     */
    private int noDataImageRes;

    /**
     * The data last shown; it is null after an empty update, which turns onReceiveStockPrice into
     * a no-op.
     */
    private List<BankuaiData> bankuaiList;

    public BidYDKanDuoComponent(Context context) {
        super(context);
    }

    public BidYDKanDuoComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BidYDKanDuoComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookups happen here rather than in the
        // constructors.
        initViews();
    }

    private void initViews() {
        titleBar = (DpBidCommonTitlebar) findViewById(R.id.dp_bid_kanduo_titlebar);
        titleBar.setTitleText(getResources().getString(R.string.dp_bid_yd_list));
        titleBar.showDesc(false, null);
        titleBar.setOnShareBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAsImage();
            }
        });

        firstBankuai = (DPBankuaiView) findViewById(R.id.yd_bankuai_0);
        secondBankuai = (DPBankuaiView) findViewById(R.id.yd_bankuai_1);
        thirdBankuai = (DPBankuaiView) findViewById(R.id.yd_bankuai_2);

        noDataLayout = (LinearLayout) findViewById(R.id.no_ydbk_layout);
        noDataDesc = (TextView) findViewById(R.id.no_ydbk_des);
        noDataImage = (ImageView) findViewById(R.id.no_ydbk_img);
        noDataImageRes = R.drawable.dby_kanduo_nostock;

        showEmptyState();
    }

    /**
     * Sends a share event, captures this view as a bitmap, wraps the bitmap in QR data and opens
     * the share launcher with it.
     */
    private void shareAsImage() {
        StatisticsUtil.sendCbasEvent(DpBidYDContainer.mCbasTimeStr + "jjydkdbk.share", true);

        // A white background is set only for the capture so the image is not transparent, and
        // setBackground(null) removes it again afterwards.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        Bitmap bitmap = ViewCapture.INSTANCE.capture(this);
        setBackground(null);

        QRData data = QRDataBuilderFactory.instance.create()
                .setBitmap(bitmap)
                .setHeight(3)
                .build();

        ShareInfo info = ShareInfo.builder
                .setShareType(2)
                .setContent(ShareContentFactory.INSTANCE.create())
                .setImageFactory(ShareImageFactory.INSTANCE.create())
                .setCbasPrefix(StatisticsUtil.getCbasPrefix())
                .setQrData(data)
                .build();

        ShareLauncher.launch(info, getContext()).show();
    }

    /**
     * 统一设置子控件主题
     */
    public void initTheme() {
        // The no-data text and image are recolored only while the description is visible;
        // noDataImageRes picks the drawable to resolve for the current theme.
        if (noDataDesc.getVisibility() == VISIBLE) {
            noDataDesc.setTextColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.sales_list_seach_text));
            noDataImage.setBackgroundResource(ThemeUtils.getDrawableResId(HexinApplication.getInstance(), noDataImageRes));
        }
        titleBar.initTheme();
        firstBankuai.updateTheme();
        secondBankuai.updateTheme();
        thirdBankuai.updateTheme();
    }

    /**
     * 设置说明文字是否可见
     */
    private void setDescVisible(boolean visible) {
        // The description block shows only when visible is true and gets a fixed gray text color
        // each time it is shown.
        LinearLayout descLayout = (LinearLayout) findViewById(R.id.dp_bid_kanduo_desc_layout);
        if (visible) {
            descLayout.setVisibility(VISIBLE);
            TextView desc1 = (TextView) descLayout.findViewById(R.id.dp_bid_kanduo_desc1);
            TextView desc2 = (TextView) descLayout.findViewById(R.id.dp_bid_kanduo_desc2);
            int color = ThemeUtils.getColor(getContext(), R.color.gray_999999);
            desc1.setTextColor(color);
            desc2.setTextColor(color);
        } else {
            descLayout.setVisibility(GONE);
        }
    }

    /**
     * Used when a data update is null or empty: all blocks and the share button are hidden, and
     * the no-stock image and text are shown.
     */
    private void showNoStockState() {
        firstBankuai.setVisibility(GONE);
        secondBankuai.setVisibility(GONE);
        thirdBankuai.setVisibility(GONE);

        titleBar.showShareBtn(false);
        titleBar.setRightText(getResources().getString(R.string.dp_bid_titlebar_right_text));

        noDataImageRes = R.drawable.dby_kanduo_nostock;
        noDataLayout.setVisibility(VISIBLE);
        noDataImage.setBackgroundResource(ThemeUtils.getDrawableResId(HexinApplication.getInstance(), noDataImageRes));
        noDataDesc.setText(getResources().getString(R.string.dby_bankuai_no_stock_des3));
    }

    /**
     * 未请求数据之前的空态
     */
    void showEmptyState() {
        // Unlike the no-stock state, the no-data layout is hidden too, so the card shows only its
        // title bar.
        firstBankuai.setVisibility(GONE);
        secondBankuai.setVisibility(GONE);
        thirdBankuai.setVisibility(GONE);
        noDataLayout.setVisibility(GONE);

        titleBar.showShareBtn(false);
        
        SpannableString qtS = new SpannableString(getResources().getString(R.string.dp_bid_titlebar_simple_right_text));
        // The first four characters of the right text are colored red; the string resource must be
        // at least four characters long, or setSpan throws IndexOutOfBoundsException.
        qtS.setSpan(new ForegroundColorSpan(ThemeUtils.getColor(getContext(), R.color.red_E93030_FD4332)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        titleBar.setRightText(qtS);
    }

    /**
     * 更新组件的数据
     */
    public void updateViewAfterDataRecieve(List<BankuaiData> data, boolean hasData) {
        // Clearing bankuaiList here stops later price updates from redrawing blocks that are now
        // hidden.
        if (null == data || data.size() == 0) {
            showNoStockState();
            bankuaiList = null;
            setDescVisible(false);
            return;
        }
        noDataLayout.setVisibility(GONE);
        titleBar.showShareBtn(true);
        titleBar.setRightText(getResources().getString(R.string.dp_bid_titlebar_right_text));
        // hasData both toggles the description and is passed as showPlace to each block, where
        // true marks the stocks as placeholders.
        setDescVisible(hasData);

        // Blocks are filled in order and numbered 1 to 3 for their event keys; entries beyond the
        // third are kept in bankuaiList but not shown. Example: two entries show the first two
        // blocks and hide the third.
        if (data.size() >= 3) {
            firstBankuai.setVisibility(VISIBLE);
            firstBankuai.setIndex(1);
            firstBankuai.updateBanKuaiInfo(data.get(0), hasData);
            secondBankuai.setVisibility(VISIBLE);
            secondBankuai.setIndex(2);
            secondBankuai.updateBanKuaiInfo(data.get(1), hasData);
            thirdBankuai.setVisibility(VISIBLE);
            thirdBankuai.setIndex(3);
            thirdBankuai.updateBanKuaiInfo(data.get(2), hasData);

        } else if (data.size() == 2) {
            firstBankuai.setVisibility(VISIBLE);
            firstBankuai.setIndex(1);
            firstBankuai.updateBanKuaiInfo(data.get(0), hasData);
            secondBankuai.setVisibility(VISIBLE);
            secondBankuai.setIndex(2);
            secondBankuai.updateBanKuaiInfo(data.get(1), hasData);
            thirdBankuai.setVisibility(GONE);

        } else if (data.size() == 1) {
            firstBankuai.setVisibility(VISIBLE);
            firstBankuai.setIndex(1);
            firstBankuai.updateBanKuaiInfo(data.get(0), hasData);
            secondBankuai.setVisibility(GONE);
            thirdBankuai.setVisibility(GONE);
        }
        this.bankuaiList = data;
    }


    /**
     * Each stock is looked up by its market string followed by its stock code, and a found entry
     * overwrites moveDesc. Blocks are redrawn with showPlace false, which clears the placeholders
     * and rebuilds each block's stock list.
     */
    public void onReceiveStockPrice(Map<String, YidongStockInfo> stockInfoMap){
        if(null == bankuaiList || bankuaiList.size() <= 0)
            return;

        //更新各股票的异动描述并刷新对应板块
        int index = 0;
        for(BankuaiData data : bankuaiList){
            // Skipped entries still advance index, so each entry stays in step with its position
            // in the list.
            if(null == data || null == data.stocks || data.stocks.size() <= 0){
                index ++;
                continue;
            }
            for(StockData stock : data.stocks){
                YidongStockInfo stockInfo = stockInfoMap.get(stock.market + stock.stockCode);
                if(null != stockInfo){
                    stock.moveDesc = stockInfo.moveDesc;
                }
            }

            // Only the first three positions have a block; later entries are updated in the list
            // but not drawn.
            if(index == 0){
                //第一个
                firstBankuai.updateBanKuaiInfo(data, false);
            }else if(index == 1){
                //第二个
                secondBankuai.updateBanKuaiInfo(data, false);
            }else if(index == 2){
                //第三个
                thirdBankuai.updateBanKuaiInfo(data, false);
            }
            index ++;
        }
    }
    /**
     * 获取所有可见板块下的股票列表
     */
    public List<EQBasicStockInfo> getStockList() {
        // Never returns null: with no visible stocks the list is empty. Stocks are added in block
        // order, first, second, then third.
        List<EQBasicStockInfo> resultList = new ArrayList<>();
        if (firstBankuai.getVisibility() == VISIBLE) {
            List<EQBasicStockInfo> list = firstBankuai.getStockList();
            if (list != null && list.size() > 0) {
                resultList.addAll(list);
            }
        }
        if (secondBankuai.getVisibility() == VISIBLE) {
            List<EQBasicStockInfo> list = secondBankuai.getStockList();
            if (list != null && list.size() > 0) {
                resultList.addAll(list);
            }
        }
        if (thirdBankuai.getVisibility() == VISIBLE) {
            List<EQBasicStockInfo> list = thirdBankuai.getStockList();
            if (list != null && list.size() > 0) {
                resultList.addAll(list);
            }
        }
        return resultList;
    }
}
