/*
 * Builds a WeChat mini-program share request from a MiniProgramInfo and sends it through the
 * WeChat SDK. A missing app or a rejected send is reported to ShareManager and
 * ShareResultReporter. A successful send notifies neither from here.
 */
package unnamed;

import android.content.Context;

import com.evtanix.plugininterface.impl.ShareManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a mini-program card to WeChat (scene 1: the timeline, else a chat) through the WeChat
 * SDK; without WeChat the share fails and the share listeners hear -1.
 */
public class MiniProgramShareLauncher {
    public static final MiniProgramShareLauncher instance = new MiniProgramShareLauncher();
    private static final String APPID = "YOUR_WECHAT_APP_ID";

    /**
     * The API object is created and registered again on every call; nothing is cached between
     * shares.
     */
    public void share(Context context, int scene, MiniProgramInfo info) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APPID, true);
        api.registerApp(APPID);
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = info.webpageUrl;
        program.userName = info.userName;
        program.path = info.path;
        program.miniprogramType = info.programType;
        program.withShareTicket = info.withShareTicket;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = info.title;
        message.description = info.desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each request its own transaction, unless two shares start in
        // the same millisecond.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1, such as 0 or 2, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The || short-circuits, so sendReq is never tried when the app is missing. Both failures
        // take the same path.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ShareManager.notifyShareResult(-1);
            ShareResultReporter.INSTANCE.record(64);
        }
    }
}
