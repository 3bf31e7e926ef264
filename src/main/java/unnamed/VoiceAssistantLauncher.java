/*
 * Opens the voice assistant when the device is shaken. attach registers a SensorHelper that calls
 * onShake, and onShake ignores shakes while a session is active, in landscape, or while a launch
 * is pending. launchVoiceAssistant then checks the enabled, blocked and suppressed states and
 * closes open dialogs. It either hands off to the listener, or fills the shared AssistantSession
 * from the current page and posts the page action after 300 ms.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.DialogManager;
import com.evtanix.plat.android.R;

public class VoiceAssistantLauncher implements SensorHelper.ShakeListener {
    public SensorHelper shakeSensor;
    public Context context;
    public boolean launchPending = false;
    public LaunchListener listener;
    public boolean suppressed = false;

    @Override
    public void onShake() {
        if (SessionManager.getInstance().isActive()) {
            return;
        }
        if (isLandscape()) {
            return;
        }
        if (launchPending) {
            return;
        }

        launchVoiceAssistant();
    }

    /**
     * With no context, which is the case before attach, this reports portrait, so shakes are not
     * filtered on orientation.
     */
    public final boolean isLandscape() {
        if (context != null) {
            Configuration config = context.getResources().getConfiguration();
            return config != null && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }

    public final void launchVoiceAssistant() {
        if (!AssistantController.getSession().isEnabled()) {
            return;
        }

        if (FeatureFlags2.INSTANCE.isBlocked()) {
            return;
        }

        if (suppressed) {
            return;
        }

        dismissHangQingDialog();
        DialogManager.getInstance().closeDialog();

        AssistantSession assistant = AssistantController.getSession();
        // A listener takes over the whole launch: there is no session setup, no statistics and no
        // delayed action, and launchPending stays false.
        if (listener != null) {
            listener.onLaunch();
            return;
        }

        BasePage currentPage = MiddlewareProxy.getCurrentPage();
        int comeFrom = 4;
        if (currentPage != null) {
            EQBasicStockInfo basicStockInfo = currentPage.getStockInfo();
            int frameWorkId = currentPage.getFrameId();
            // For frame 2804, a browser page opened from the assistant ends the launch here, after
            // the dialogs have already been closed.
            if (frameWorkId == 2804) {
                CommonBrowserLayout commonBrowserLayout =
                        (CommonBrowserLayout) (Object) currentPage.getContentView();
                if (commonBrowserLayout != null
                        && commonBrowserLayout.isFromAssistant()) {
                    return;
                }
            }
            // The resolver's value is kept only when no case below matches. Frames 2603, 2201 and
            // 2327/2323/2324/2328 replace it with 6, 1 and 63; otherwise a stock in a voice
            // assistant market gets comeFromResolver's value.
            comeFrom = StockTypeResolver.getInstance().resolve(basicStockInfo);
            if (frameWorkId == 2603) {
                comeFrom = 6;
                assistant.setQuery(context.getString(R.string.sales_department_voice_query));
            } else if (frameWorkId == 2201) {
                comeFrom = 1;
            } else if (frameWorkId == 2327 || frameWorkId == 2323 || frameWorkId == 2324
                    || frameWorkId == 2328) {
                comeFrom = 63;
            } else if (basicStockInfo != null
                    && MarketUtils.isVoiceAssistantMarket(basicStockInfo.mMarket)) {
                comeFrom = AssistantSession.comeFromResolver.resolve(frameWorkId, basicStockInfo);
            }
            // Example: frame 2201 gives 1, but when the portrait tab index is 4 the value becomes
            // 90 whatever the frame. With no current page, comeFrom stays 4.
            comeFrom = MiddlewareProxy.getProtraitTabIndexSelect() == 4 ? 90 : comeFrom;
            if (basicStockInfo != null) {
                assistant.setStockInfo(basicStockInfo);
            }
        }

        // A non-empty configured voice text is set after the frame logic, so it replaces the query
        // set for frame 2603.
        String voiceText = ConfigManager.getInstance().getVoiceText();
        if (!TextUtils.isEmpty(voiceText)) {
            assistant.setQuery(voiceText);
        }

        assistant.setComeFrom(comeFrom);
        Logger.log("VoiceAssistant", " jumpVoiceAssis comefrom:  " + comeFrom);
        assistant.setEntryType(1);
        assistant.setContinuous(Boolean.FALSE);
        assistant.reset();
        assistant.setStatus(1);
        if (assistant.isShowing()) {
            assistant.dismiss();
        }

        final ActionRequest request = new ActionRequest(1, 2719);
        request.setFlag(true);

        sendLaunchRequest();

        // Set just before posting and cleared by the task, so onShake ignores shakes during the
        // 300 ms window.
        launchPending = true;
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventReporter.report(1, false);
                MiddlewareProxy.executorAction(request);
                launchPending = false;
            }
        }, 300L);
    }

    public final void dismissHangQingDialog() {
        Page currentPage = MiddlewareProxy.getCurrentPage();
        // Acts only when the current page's component is a HangQingSelfCodeTableContainer with an
        // open dialog. setShakeClose is set before dismiss, so the close is marked as coming from
        // a shake.
        if (currentPage != null && currentPage.getComponent() instanceof HangQingSelfCodeTableContainer) {
            HangQingSelfCodeTableContainer container =
                    (HangQingSelfCodeTableContainer) currentPage.getComponent();
            CommonDialog dialog = container.getDialog();
            if (dialog != null) {
                container.setShakeClose(true);
                dialog.dismiss();
            }
        }
    }

    /**
     * Reuses one SensorHelper across calls. With no SensorManager the helper is created but not
     * registered, while the context is still stored.
     */
    public void attach(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (shakeSensor == null) {
            shakeSensor = new SensorHelper(this);
        }
        if (manager != null) {
            shakeSensor.register(manager);
        }
        this.context = context;
    }

    public void stopSensor() {
        if (shakeSensor != null) {
            shakeSensor.unregister();
        }
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * The statistics id is the reporter's page id plus a fixed suffix, or the current page id plus
     * that suffix when the reporter has none.
     */
    public final void sendLaunchRequest() {
        String pageId = StatisticsReporter.getPageId();
        RequestBody2 body = new RequestBody2(String.valueOf(2719));
        StatisticsReporter.report(3,
                TextUtils.isEmpty(pageId) ? MiddlewareProxy.getCurrentPageId() + ".yuyinzhushou" : pageId + ".yuyinzhushou",
                body,
                false);
    }

    public void setListener(LaunchListener listener) {
        this.listener = listener;
    }

    public interface LaunchListener {
        void onLaunch();
    }
}
