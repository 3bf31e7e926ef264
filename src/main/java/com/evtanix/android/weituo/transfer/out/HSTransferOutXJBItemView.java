/*
 * Row that shows a cash amount fetched from the server and a link that opens a browser page. When
 * the account supports the "xianjinbao_support_qs_list" flag, onForeground themes the row and
 * sends a request with this view as receiver. receive parses the binary reply as JSON and, for a
 * positive numeric amount, posts an update that sets the text and makes the row visible. This code
 * only ever sets VISIBLE, so the row keeps its inflated visibility until a valid amount arrives.
 * onRemove unregisters the receiver.
 */
package com.evtanix.android.weituo.transfer.out;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataReceiver;
import unnamed.AccountManager;
import unnamed.AccountManager4;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.ReceiverManager;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.ResourceManager;

public class HSTransferOutXJBItemView extends RelativeLayout implements DataReceiver {

    private TextView valueText;
    private TextView gotoView;

    public HSTransferOutXJBItemView(Context context) {
        super(context);
    }

    public HSTransferOutXJBItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSTransferOutXJBItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        valueText = findViewById(R.id.xianjinbao_value);
        gotoView = findViewById(R.id.goto_xianjinbao);
        // Link click: one mhead string is built and used both in the statistics target and in the
        // page URL. The statistic is sent before the browser action runs.
        gotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatParam statParam = new StatParam();
                String mhead = AccountManager4.buildMhead(32);
                statParam.setTarget(String.format("free_jylicai_xjb_cash.%s", mhead));
                StatisticsUtil.sendStat(1, "cash", statParam);
                ActionRequest actionRequest = new ActionRequest(1, 2804);
                // The URL resource is a format string whose single %s takes mhead.
                String url = String.format(ResourceManager.getInstance().getString(R.string.xjb_quxian_url), mhead);
                actionRequest.setParam(new EQGotoParam(19,
                        CommonBrowserLayout.createCommonBrowserEnity("", url, "no")));
                MiddlewareProxy.executorAction(actionRequest);
            }
        });
    }

    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.wt_yzzh_row_color));
        ((TextView) findViewById(R.id.xianjinbao_title))
                .setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
        valueText.setTextColor(
                ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
        gotoView.setTextColor(
                ThemeManager.getColor(getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));
    }

    public void onForeground() {
        // When the flag is unsupported, neither theme nor request happens and the row stays as
        // inflated.
        if (AccountManager.getInstance().isSupported("xianjinbao_support_qs_list")) {
            applyTheme();
            request();
        }
    }

    public void onRemove() {
        // Call this when the row is discarded so replies are no longer delivered to it.
        ReceiverManager.removeReceiver(this);
    }

    @Override
    public void receive(DataStruct data) {
        if (data instanceof BinaryResponse) {
            // The reply bytes are decoded with the platform default charset.
            String str = new String(((BinaryResponse) data).getData());
            try {
                JSONObject jsonObject = new JSONObject(str);
                String retbody = "retbody";
                // The value may arrive wrapped in "retbody" or at top level. If "retbody" holds a
                // non-object, optJSONObject yields null and the response is ignored.
                JSONObject jsonObject1 = jsonObject.has(retbody) ? jsonObject.optJSONObject(retbody) : jsonObject;
                if (jsonObject1 == null) {
                    return;
                }
                final String xianJinBaoValue = jsonObject1.optString("xianJinBaoShiZhi");
                // The amount must pass StringUtils2.isNumber and parse above zero. Zero or
                // negative values leave the row unchanged. For example, "12.5" is shown as the
                // fullwidth currency sign followed by " 12.5".
                if (StringUtils2.isNumber(xianJinBaoValue) && Double.valueOf(xianJinBaoValue) > 0) {
                    // post queues the update on the view's UI thread, so text and visibility
                    // change there.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            valueText.setText(String.format("\uFFE5 %s", xianJinBaoValue));
                            setVisibility(View.VISIBLE);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void request() {
        // ReceiverManager.getInstanceId(this) tags the request so its reply is routed back to
        // receive.
        MiddlewareProxy.request(2676, 10211, ReceiverManager.getInstanceId(this), "id=20202\r\nctrlcount=0");
    }

}
