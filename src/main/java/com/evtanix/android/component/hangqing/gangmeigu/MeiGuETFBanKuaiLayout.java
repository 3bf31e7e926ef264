/*
 * Collapsible block of three US ETF sector items, each filled by its own BankuaiReceiver. When
 * StockDataManager calls notifyEtfBankuaiRequest, the block creates the three receivers once and
 * each adds a request built from its index. Replies are parsed into HQDataModel and posted to the
 * item at the same index. Expanding sends a request through the manager, collapsing removes the
 * receivers' requests, and both report an event under cbasPreStr. Attach and detach re-add and
 * remove the manager listener.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import unnamed.RequestConfig;
import unnamed.StockDataManager;
import unnamed.DataReceiver;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.RequestIdAllocator;
import unnamed.DataStruct;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.ResourceManager;

//美股ETF板块布局
public class MeiGuETFBanKuaiLayout extends LinearLayout implements View.OnClickListener, StockDataManager.StockDataListener {

    /**
     * Prefix for every statistics key in this class; setCbasPreStr must run before any click, or
     * the keys start with "null".
     */
    private String cbasPreStr;
    private ImageView expandFlag;
    private ImageView moreFlag;
    private ImageView explainImg;
    private TextView etfTitle;
    private TextView moreText;
    private LinearLayout bankuaiLayout;
    private LinearLayout moreLayout;
    private RelativeLayout expandLayout;
    private View divideBottom;
    /**
     * Starts true, so the sectors are shown after inflation; only clicks on expandLayout flip it.
     */
    private boolean expanded = true;
    /**
     * Lets onAttachedToWindow re-add the listener only after a detach has removed it, so it is not
     * registered a second time on top of the onFinishInflate registration.
     */
    private boolean listenerRemoved = false;
    /**
     * Slots 0 to 2 match the index of the receiver that fills each one.
     */
    private MeiGuETFBankuaiItem[] bankuaiItems = new MeiGuETFBankuaiItem[3];
    /**
     * Created lazily in requestAllBankuai and then reused, so removeRequest can use each
     * receiver's latest requestId.
     */
    private BankuaiReceiver[] bankuaiRequests;

    public MeiGuETFBanKuaiLayout(Context context) {
        super(context);
    }

    public MeiGuETFBanKuaiLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeiGuETFBanKuaiLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        bindClicks();
        initTheme();
        // The argument only controls requests and statistics. With false, the views simply follow
        // expanded, which is true at this point, and nothing is sent or reported.
        setExpand(false);
        // Registers for notifyEtfBankuaiRequest callbacks. The listener is removed when the view
        // is detached and added again when it is attached.
        StockDataManager.getInstance().addListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listenerRemoved) {
            StockDataManager.getInstance().addListener(this);
            listenerRemoved = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        StockDataManager.getInstance().removeListener(this);
        listenerRemoved = true;
        super.onDetachedFromWindow();
    }

    private void bindViews() {
        divideBottom = findViewById(R.id.divide_bottom);
        expandFlag = (ImageView) findViewById(R.id.expand_flag);
        moreFlag = (ImageView) findViewById(R.id.more_flag);
        etfTitle = (TextView) findViewById(R.id.etf_title);
        explainImg = (ImageView) findViewById(R.id.etf_explain);
        moreText = (TextView) findViewById(R.id.more_text);
        bankuaiLayout = (LinearLayout) findViewById(R.id.bankuai_layout);
        expandLayout = (RelativeLayout) findViewById(R.id.expand_layout);
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
        bankuaiItems[0] = (MeiGuETFBankuaiItem) findViewById(R.id.bankuai_first);
        bankuaiItems[1] = (MeiGuETFBankuaiItem) findViewById(R.id.bankuai_second);
        bankuaiItems[2] = (MeiGuETFBankuaiItem) findViewById(R.id.bankuai_third);
    }

    private void bindClicks() {
        expandLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        explainImg.setOnClickListener(this);
    }

    public void initTheme() {
        moreText.setTextColor(ThemeUtils.getColor(getContext(), R.color.color_999999_8e8e8e));
        etfTitle.setTextColor(ThemeUtils.getColor(getContext(), R.color.gznhg_tips));
        moreFlag.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close));
        divideBottom.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.first_page_background_color));
        explainImg.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.tips_info_img));
        // The arrow depends on the expand state, so a theme refresh redraws the same arrow that
        // setExpand would choose.
        if (expanded) {
            expandFlag.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_expand));
        } else {
            expandFlag.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close));
        }
        bankuaiItems[0].initTheme();
        bankuaiItems[1].initTheme();
        bankuaiItems[2].initTheme();
    }

    //重新发请求
    public void sendRequest(boolean isNeedCancel) {
        // When isNeedCancel is true, the request builder is flushed right after.
        StockDataManager.getInstance().request(2371, 0);
        if (isNeedCancel) {
            RequestBuilder2.getInstance().flush();
        }
    }

    private void requestMoreBankuai() {
        StatisticsUtil.reportClick(cbasPreStr + ".0", 2294, null, true, null);
        MiddlewareProxy.executorAction(new ActionRequest(1, 2294));
    }

    @Override
    public void onClick(View view) {
        if (view == expandLayout) {
            // The toggle happens before setExpand(true), which then shows or hides the views and
            // sends or removes requests for the new state.
            expanded = !expanded;
            setExpand(true);
        } else if (view == moreLayout) {
            requestMoreBankuai();
        } else if (view == explainImg) {
            showIntro();
        }
    }

    private void setExpand(boolean isReportCbas) {
        if (expanded) {
            expandFlag.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_expand));
            moreFlag.setVisibility(View.VISIBLE);
            moreText.setVisibility(View.VISIBLE);
            bankuaiLayout.setVisibility(View.VISIBLE);
        } else {
            expandFlag.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.hangqing_label_grey_close));
            moreFlag.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
            bankuaiLayout.setVisibility(View.GONE);
        }
        if (isReportCbas) {
            if (expanded) { //发请求
                sendRequest(true);
            } else {    //清除请求
                removeRequest();
            }
            StatisticsUtil.reportEvent(1, cbasPreStr + (expanded ? ".open" : ".close"), null, true);
        }
    }

    @Override
    public void notifyEtfBankuaiRequest() {
        // Off the main thread, the work is posted to the UI thread and followed by a flush; on the
        // main thread, the receivers only add their requests.
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestAllBankuai();
                    RequestBuilder2.getInstance().flush();
                }
            });
        } else {
            requestAllBankuai();
        }
    }

    public void removeRequest() {
        if (bankuaiRequests != null) {
            // Does nothing before the first requestAllBankuai; otherwise it removes each
            // receiver's last requestId under the same 2371 and 1360 values used when adding.
            for (BankuaiReceiver receiver : bankuaiRequests) {
                RequestBuilder2.getClient().removeRequest(2371, 1360, receiver.requestId);
            }
        }
    }


    private void showIntro() {
        String url = ResourceManager.getInstance().getUrl(R.string.etf_introduce);
        String title = getResources().getString(R.string.labelbar_etf_introduce_tips);

        // The statistics param carries the target frame id as a string together with a fixed
        // label.
        StatParam param = new StatParam(String.valueOf(2804), null, "free_intro_etf");
        StatisticsUtil.reportClick(cbasPreStr + ".des", param, true);

        ActionRequest ar = new ActionRequest(1, 2804);
        ar.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url)));
        MiddlewareProxy.executorAction(ar);
    }

    /**
     * 请求所有板块数据
     */
    private void requestAllBankuai() {
        // Exactly three receivers are created, one per sector item, with indices 0 to 2.
        if (bankuaiRequests == null) {
            bankuaiRequests = new BankuaiReceiver[3];
            for (int i = 0; i < bankuaiRequests.length; i++) {
                bankuaiRequests[i] = new BankuaiReceiver(i);
            }
        }
        for (BankuaiReceiver request : bankuaiRequests) {
            request.request();
        }
    }

    public boolean isExpand() {
        return expanded;
    }

    public void setCbasPreStr(String cbasPreStr) {
        this.cbasPreStr = cbasPreStr;
    }


    class BankuaiReceiver implements DataReceiver {
        public int requestId;
        final int index;

        BankuaiReceiver(int index) {
            this.index = index;
        }

        @Override
        public void request() {
            // A fresh id is taken on every request. On QueueFullException the error is only
            // logged, and addRequest still uses the previous requestId.
            try {
                requestId = RequestIdAllocator.getRequestId(this);
            } catch (QueueFullException e) {
                Logger2.printStackTrace(e);
            }
            // The request text comes from the manager for this index, so each receiver asks for
            // its own sector.
            RequestBuilder2.getClient().addRequest(2371, 1360, requestId, StockDataManager.getInstance().getRequestText(index, 1));
        }

        @Override
        public void receive(DataStruct data) {
            // Replies of any other type are ignored.
            if (data instanceof StuffTableStruct) {
                final HQDataModel model = HQDataModel.parseStuffTableStruct((StuffTableStruct) data, RequestConfig.BANKUAI_FIELD_IDS);
                // Parsing runs on the delivering thread and only setData moves to the UI thread;
                // it is skipped when the slot was never bound.
                UiThreadHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bankuaiItems[index] != null) {
                            bankuaiItems[index].setData(model, index);
                        }
                    }
                });
            }
        }
    }
}
