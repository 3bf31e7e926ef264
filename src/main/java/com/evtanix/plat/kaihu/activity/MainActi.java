/*
 * Hosts the main account-opening page and runs its startup. It makes sure the app is initialized,
 * closes itself if another MainActi is already on the stack, and sets up the recognition SDKs and
 * a message receiver. It then either hands certain intent actions to KaihuActionHandler and
 * closes, or shows StartFragment in the content area. Whether stored user info is reset depends on
 * the saved state and on the action. The receiver registered in onCreateExtra must be unregistered
 * in onDestroy.
 */
package com.evtanix.plat.kaihu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evtanix.plat.kaihu.common.AppInitializer;
import com.evtanix.plat.kaihu.fragment.FragmentBackHandler;
import com.evtanix.plat.kaihu.fragment.StartFragment;
import com.evtanix.plat.kaihu.sdkbridge.KaiHuBridgeMgr;
import com.evtanix.plat.kaihu.sdkbridge.ReqToKaiHuSdk;
import com.zenvivo.recognize.library.longSpeech.RecognizeSdk;

import unnamed.ActivityStack;
import unnamed.ChannelConfig;
import unnamed.KaihuActionHandler;
import unnamed.MessageCenter;
import unnamed.MessageReceiver;
import unnamed.R;
import unnamed.SpeakerUtil;

/**
 * 开户的主页面.
 */
public class MainActi extends BaseMainActi {
    /**
     * Created and registered with MessageCenter in onCreateExtra only after the duplicate-page
     * check passes; onDestroy unregisters it.
     */
    private MessageHandler messageHandler;

    @Override
    public void initPage(Bundle savedInstanceState) {
        // Runs before super.initPage, and the isInitialized guard keeps a repeat call from
        // initializing twice.
        if (!AppInitializer.isInitialized()) {
            AppInitializer.initialize(this, getIntent());
        }
        super.initPage(savedInstanceState);
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);

        //该页面已存在时直接关闭.
        if (ActivityStack.getInstance().count(MainActi.class.getName()) > 1) {
            // A count above one means an earlier MainActi is still on the stack, so this instance
            // closes at once and skips all the setup below, including message registration.
            finish();
            return;
        }

        //初始化录音识别
        com.zenvivo.recognize.library.kh.RecognizeSdk.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
        RecognizeSdk.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
        // Registers a request handler under the key externalDataChannel; its reqString ignores
        // every string it receives.
        KaiHuBridgeMgr.getInstance().addReqKaiHuSdk("externalDataChannel", new ReqToKaiHuSdk() {
            @Override
            public void reqString(String s) {
            }
        });

        setTitleVisibility(View.GONE);
        messageHandler = new MessageHandler();
        MessageCenter.getInstance().register(messageHandler);
        // True when isCollected reports nothing for this saved state; it decides below whether
        // user info is cleared and AppInitializer.prepare is rerun.
        boolean isNeedInitCollect = !isCollected(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getStringExtra("action");

        //渠道号是否存在
        if (ChannelConfig.getChannelQs(this) != null) {
            // These three actions are checked only when a channel value exists; they go straight
            // to KaihuActionHandler and the page closes without showing any fragment.
            if ("query_verify_code".equals(action)
                    || "query_result".equals(action)
                    || "cancel_req".equals(action)) {
                KaihuActionHandler.getInstance().handle(this, getIntent(), this);
                finish();
                return;
            }else if("change_kaihu_info".equals(action)){
                //等收到消息后再处理.
                messageHandler.addFilterMessage(16389);
                // For change_kaihu_info the handling waits until message 16389 reaches
                // MessageHandler, and stored user info is kept because the reset below is skipped.
                isNeedInitCollect = false;
            }
        }

        if (isNeedInitCollect) {
            clearUserInfo();
            AppInitializer.prepare(this);
        }

        // Runs after the optional clearUserInfo, so data from the current intent is stored even
        // when the old info was just cleared.
        saveUserInfo(intent);

        // Repeated after prepare; it does nothing when initPage has already left the app
        // initialized.
        if (!AppInitializer.isInitialized()) {
            AppInitializer.initialize(this, getIntent());
        }

        StartFragment fragment = FragmentBackHandler.newInstance(StartFragment.class, this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.contentLayout, fragment, "startFragment");
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the risk of losing it on restore.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onBackAction() {
        // Back exits the app only when SpeakerUtil reports the page is not embedded; otherwise
        // this back action does nothing.
        if (!SpeakerUtil.isEmbedded(this)) {
            exitApp();
        }
    }

    class MessageHandler extends MessageReceiver {
        @Override
        public void handleMessage(int id, int timeStartId, int comeFrom,
                                  Object values) {
            // Message 16389 is the one that onCreateExtra set as a filter for change_kaihu_info;
            // the activity's own intent is then passed to KaihuActionHandler.
            if (id == 16389) {
                //只过滤一次
                removeFilterMessage(16389);
                KaihuActionHandler.getInstance().handle(MainActi.this, MainActi.this.getIntent(), MainActi.this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops MessageCenter from delivering messages to the handler of a destroyed page.
        MessageCenter.getInstance().unregister(messageHandler);
    }
}
