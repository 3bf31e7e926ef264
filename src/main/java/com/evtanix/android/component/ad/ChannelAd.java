/*
 * Shows a channel reward dialog at most once per channel type and later routes a reward data model
 * to its jump target. showChannelAds builds a ChannelAdData whose url comes from a format resource
 * filled with the source id, then hands it to a handler on the main looper. That handler checks a
 * per-type preference flag before launching the dialog action and setting the flag. handleReward
 * and doJump also run on the main thread. The model is stored, the jump runs at once for a user
 * that is not temporary, otherwise the login page opens, and the stored model is cleared after
 * each jump.
 */
package com.evtanix.android.component.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.model.MDataModel;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.ResourceManager;
import unnamed.SharedPrefsHelper;
import unnamed.UrlUtils;

public class ChannelAd {
    /**
     * Created lazily on the first getInstance call, and all callers share its one handler and
     * stored model.
     */
    private static ChannelAd channelAd;
    /**
     * Bound to the main looper, so messages and posted runnables run on the UI thread whichever
     * thread calls in.
     */
    private MessageHandler myHandler = new MessageHandler(Looper.getMainLooper());
    private MDataModel model;

    private ChannelAd() {
    }

    public static ChannelAd getInstance() {
        if (channelAd == null) {
            channelAd = new ChannelAd();
        }
        return channelAd;
    }

    public void showChannelAds(String channelType) {
        if (channelType != null) {
            ChannelAdData model = createChannelAdModel(channelType);
            // createChannelAdModel never returns null, so isValid is the real gate: channel type
            // and url must both be non-empty.
            if (model != null && model.isValid()) {
                Message message = myHandler.obtainMessage();
                message.obj = model;
                myHandler.sendMessage(message);
            }
        }
    }

    private ChannelAdData createChannelAdModel(String type) {

        ChannelAdData rewardAdModel = new ChannelAdData();
        String resrouceurl = ResourceManager.getInstance().getString(R.string.channel_ad_url);
        String channel = MiddlewareProxy.getSourceId();
        // The resource string is a format pattern that receives the source id as its one argument.
        String url = String.format(resrouceurl, channel);
        rewardAdModel.channelType = type;
        rewardAdModel.url = url;
        return rewardAdModel;
    }

    private void jumpToDialog(ChannelAdData model) {

        if (model != null) {
            ActionRequest actionRequest = new ActionRequest(
                1, 2809, false);
            // Value type 43 is the same one ChannelAdView.parseRuntimeParam checks before reading
            // the ChannelAdData.
            actionRequest.setParam(new EQGotoParam(
                43, model));
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    public void handleReward(final MDataModel dataModel) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                setModel(dataModel);
                // A temporary user is sent to login instead, and the model stays stored so a later
                // doJump can still use it.
                if (!MiddlewareProxy.isUserInfoTemp()) {
                    doJump();
                } else {
                    jumptoLoginPage();
                }

            }
        });
    }

    private void jumptoLoginPage() {
        MiddlewareProxy.gotoLoginActivity();
    }

    public void doJump() {
        if (model != null) {
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    UrlUtils.handleJump(model);
                    // Cleared after use, so a repeated doJump does nothing until a new model is
                    // stored.
                    model = null;
                }
            });
        }
    }

    class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof ChannelAdData) {
                ChannelAdData model = (ChannelAdData) msg.obj;
                // The key includes the channel type, so each type is tracked separately; for type
                // "x" the key is "_sp_channelad_showx".
                String key = "_sp_channelad_show" + model.channelType;
                // 每个渠道类型只展示一次
                boolean isFirstShow = SharedPrefsHelper.readInt(HexinApplication.getInstance(), key,
                    "sp_channelad_show", 0) == 0;
                if (isFirstShow) {
                    jumpToDialog(model);
                    // Writing 1 makes later messages for this type skip the dialog.
                    SharedPrefsHelper.writeInt(HexinApplication.getInstance(), key,
                        "sp_channelad_show", 1);
                }
            }
        }
    }

    public MDataModel getModel() {
        return model;
    }

    public void setModel(MDataModel model) {
        this.model = model;
    }

    class ChannelAdData {
        String channelType;
        String url;

        public boolean isValid() {
            return channelType != null && !"".equals(channelType) && url != null && !"".equals(url);
        }
    }
}
