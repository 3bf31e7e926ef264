/*
 * Turns share requests from a React Native screen into native share actions. One path decodes
 * several base64 images from the request, rounds the main image, re-encodes them all and opens
 * IMGEditWencaiActivity with the results as extras. The other path maps a share type code to a
 * Weixin, QQ or Sina share built from one ShareInfo, or copies the link to the clipboard, always
 * using a bundled drawable as the image. The Weixin and QQ helpers check that the target app is
 * installed and show a toast otherwise, while the Sina helper starts its activity without a check.
 */
package com.tordabex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.evtanix.android.component.share.SinaWeiBoShare;
import com.evtanix.android.wencaiphotoedit.IMGEditWencaiActivity;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import android.util.Base64;
import unnamed.ImageProcessor;
import unnamed.QqInstallChecker;
import unnamed.ShareInfo;
import unnamed.ToastUtil2;
import unnamed.UiThreadHelper;
import unnamed.WeixinInstallChecker;

public class HXVShareModule extends ReactContextBaseJavaModule{
    private static final String MODULE_NAME = "HXVShareModule";
    private static final String SHARE_STYLE = "shareStyle";
    private static final String SHARE_EDIT_IMG_STYLE = "ShareEditImgStyle";
    /**
     * Corner size passed to ImageProcessor.roundCorners for the main content image only; the icons
     * are not rounded.
     */
    private static final int IMG_ROUND = 8;// 图片圆角

    public HXVShareModule(ReactApplicationContext reactContext){
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void handleRobotShareAction(ReadableMap shareActionJson){
        String shareStyle = shareActionJson.getString(SHARE_STYLE);
        // Any other shareStyle, or a missing one, makes this method do nothing.
        if (TextUtils.equals(SHARE_EDIT_IMG_STYLE, shareStyle)) {
            String shareHeaderIconSrc = shareActionJson.getString("shareHeaderIconSrc");
            String shareHeaderTitle = shareActionJson.getString("shareHeaderTitle");

            String shareMiniProgramIconSrc = shareActionJson.getString("shareMiniProgramIconSrc");

            String shareFooterIconSrc = shareActionJson.getString("shareFooterIconSrc");
            String shareFooterTitle = shareActionJson.getString("shareFooterTitle");

            ReadableArray shareFooterDes = shareActionJson.getArray("shareFooterDes");
            String shareURL = shareActionJson.getString("shareUrl");
            String shareID = shareActionJson.getString("shareID");
            String shareContentImgSrc = shareActionJson.getString("shareContentImgSrc");
            //圆角处理
            byte[] shareContentSrc = Base64.decode(shareContentImgSrc, 0);
            Bitmap contentBitmap = BitmapFactory.decodeByteArray(shareContentSrc, 0, shareContentSrc.length);
            // Rounding runs before encoding so the edit screen gets the rounded image.
            contentBitmap = ImageProcessor.roundCorners(contentBitmap, IMG_ROUND);

            byte[] shareMiniProgramSrc = Base64.decode(shareMiniProgramIconSrc, 0);
            Bitmap miniProgramBit = BitmapFactory.decodeByteArray(shareMiniProgramSrc, 0, shareMiniProgramSrc.length);
            String miniProgramSrc = ImageProcessor.toBase64(miniProgramBit);
            // Each icon bitmap is recycled only after its encoded text exists, because recycling
            // before toBase64 would leave nothing to encode; the null check covers bytes that did
            // not decode.
            if (miniProgramBit != null) miniProgramBit.recycle();

            byte[] shareFooterSrc = Base64.decode(shareFooterIconSrc, 0);
            Bitmap footerBit = BitmapFactory.decodeByteArray(shareFooterSrc, 0, shareFooterSrc.length);
            String footerIconSrc = ImageProcessor.toBase64(footerBit);
            if (footerBit != null) footerBit.recycle();

            byte[] shareHeaderIconSrcIdentify = Base64.decode(shareHeaderIconSrc, 0);
            Bitmap shareHeaderSrcIdentifyBitmap = BitmapFactory.decodeByteArray(shareHeaderIconSrcIdentify, 0, shareHeaderIconSrcIdentify.length);
            String headerIconSrcDecon = ImageProcessor.toBase64(shareHeaderSrcIdentifyBitmap);
            if (shareHeaderSrcIdentifyBitmap != null) shareHeaderSrcIdentifyBitmap.recycle();

            // The content image is encoded last, after the three icons, from the rounded bitmap.
            String contentIconSrc = ImageProcessor.toBase64(contentBitmap);
            final Intent intent = new Intent();
            final Activity activity = MiddlewareProxy.getCurrentActivity();
            // The activity is checked only after all images are decoded and encoded, so a
            // finishing activity still costs that work and then silently returns.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Extras named "..._PATH" carry the ImageProcessor.toBase64 output, not file paths,
            // and the receiving activity must read the same key names.
            intent.setClass(activity, IMGEditWencaiActivity.class);
            intent.putExtra("SHARE_CONTENT_PATH", contentIconSrc);
            intent.putExtra("SHARE_HEADER_TITLE", shareHeaderTitle);
            intent.putExtra("MINI_PATH", miniProgramSrc);
            intent.putExtra("SHARE_FOOTER_TITLE", shareFooterTitle);
            intent.putExtra("SHARE_FOOTER_PATH", footerIconSrc);
            intent.putExtra("SHARE_HEADER_PATH", headerIconSrcDecon);
            // A null "shareFooterDes" array gives an empty list.
            // React Native 0.20's ReadableArray has no toArrayList(): the strings are copied one by one.
            java.util.ArrayList<String> footerDes = new java.util.ArrayList<>();
            for (int i = 0; shareFooterDes != null && i < shareFooterDes.size(); i++) footerDes.add(shareFooterDes.getString(i));
            intent.putExtra("SHARE_FOOTER_DES", footerDes);
            intent.putExtra("SHARE_URL", shareURL);
            intent.putExtra("SHARE_ID", shareID);
            // The intent is filled here, and only startActivity is handed to UiThreadHelper.post,
            // on the activity captured before the post.
            UiThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * RN端内一个share弹窗
     * @param shareActionJson
     */
    @ReactMethod
    public void handleRobotShareUrlAction(ReadableMap shareActionJson){
        String handleRobotShareType = shareActionJson.getString("shareType");
        String handleRobotShareUrl = shareActionJson.getString("shareUrl");
        String handleRobotShareTitle = shareActionJson.getString("shareTitle");
        String handleRobotShareDesc = shareActionJson.getString("shareDes");

        // The share image is always the bundled wencai_share_robot drawable, loaded and encoded
        // even for "copylink", which does not use it.
        Bitmap img = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), R.drawable.wencai_share_robot);
        String handleRobotShareImg = ImageProcessor.toBase64(img);
        // Type codes map to a share mode number: wxhy 1 and wxpyq 2 for wxShare, qqhy 4 and qqkj 5
        // for qqShare; wbsina and copylink take no number, and an unknown code does nothing.
        if (TextUtils.equals(handleRobotShareType, "wxhy")) {
            wxShare(handleRobotShareTitle, handleRobotShareDesc, handleRobotShareImg, handleRobotShareUrl, 1);
        }          //微信好友
        else if (TextUtils.equals(handleRobotShareType, "wxpyq")) {
            wxShare(handleRobotShareTitle, handleRobotShareDesc, handleRobotShareImg, handleRobotShareUrl, 2);
        }  //微信朋友圈
        else if (TextUtils.equals(handleRobotShareType, "wbsina")) {
            sinaShare(handleRobotShareTitle, handleRobotShareDesc, handleRobotShareImg, handleRobotShareUrl);
        }   //微博分享
        else if (TextUtils.equals(handleRobotShareType, "qqhy")) {
            qqShare(handleRobotShareTitle, handleRobotShareDesc, handleRobotShareImg, handleRobotShareUrl, 4);
        }  //QQ分享
        else if (TextUtils.equals(handleRobotShareType, "qqkj")) {
            qqShare(handleRobotShareTitle, handleRobotShareDesc, handleRobotShareImg, handleRobotShareUrl, 5);
        }  //QQ空间分享
        else if (TextUtils.equals(handleRobotShareType, "copylink")) {
            paste(handleRobotShareUrl);
        }   //复制链接
    }

    /**
     * 微信分享
     * @param robotshareTitle
     * @param robotshareDesc
     * @param robotshareImg
     * @param robotshareUrl
     * @param shareType
     */
    public void wxShare(String robotshareTitle, String robotshareDesc, String robotshareImg, String robotshareUrl, int shareType) {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        // One checker both tests the install and performs the share, so it is built from the
        // current activity before the check.
        WeixinInstallChecker mWeixinInstallChecker = new WeixinInstallChecker(activity);
        if (mWeixinInstallChecker.isInstalled()) {
            // The same builder chain with newBuilder(1) is used by all three share helpers, so
            // only the mode number passed at share time tells the Weixin targets apart.
            ShareInfo shareInfo = ShareInfo.ShareInfoBuilder.newBuilder(1)
                    .setTitle(robotshareTitle)
                    .setDesc(robotshareDesc)
                    .setImage(robotshareImg)
                    .setUrl(robotshareUrl)
                    .build();
            // shareType is passed through from the caller, 1 or 2 from handleRobotShareUrlAction.
            mWeixinInstallChecker.share(shareInfo, shareType);
        } else {
            toast(activity, "\u60a8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\u6216\u8005\u60a8\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u5206\u4eab\u529f\u80fd");
        }
    }

    /**
     * Shared by the Weixin and QQ helpers to report a missing app; the 0 is passed to ToastUtil2
     * as it is.
     */
    private static void toast(Context context, String msg) {
        ToastUtil2.makeText(context,msg,0).show();
    }

    /**
     * QQ分享
     * @param robotshareTitle
     * @param robotshareDesc
     * @param robotshareImg
     * @param robotshareUrl
     * @param shareType
     */
    public void qqShare(String robotshareTitle, String robotshareDesc, String robotshareImg, String robotshareUrl, int shareType) {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        // Unlike wxShare, the install test is a static call, and a checker instance is created
        // only when the app is found.
        if (QqInstallChecker.isInstalled(activity)) {
            ShareInfo shareInfo = ShareInfo.ShareInfoBuilder.newBuilder(1)
                    .setTitle(robotshareTitle)
                    .setDesc(robotshareDesc)
                    .setImage(robotshareImg)
                    .setUrl(robotshareUrl)
                    .build();
            // shareType is 4 or 5 when called from handleRobotShareUrlAction.
            QqInstallChecker mQqInstallChecker = new QqInstallChecker(activity);
            mQqInstallChecker.share(shareInfo, shareType);
        } else {
            toast(activity, "\u60a8\u6ca1\u6709\u5b89\u88c5QQ\u6216\u8005\u60a8\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u5206\u4eab\u529f\u80fd");
        }
    }

    /**
     * 新浪微博分享
     * @param shareTitle
     * @param shareContent
     * @param shareImg
     * @param shareUrl
     */
    public void sinaShare(String shareTitle, String shareContent, String shareImg, String shareUrl) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // No install check is made here, and the activity is started directly on the calling
        // thread rather than through UiThreadHelper.post.
        Intent intent = new Intent(activity, SinaWeiBoShare.class);
        intent.putExtra("INTENT_OPERATION", 1);
        Bundle bundle = new Bundle();
        ShareInfo shareInfo = ShareInfo.ShareInfoBuilder.newBuilder(1)
                .setTitle(shareTitle)
                .setDesc(shareContent)
                .setImage(shareImg)
                .setUrl(shareUrl)
                .build();
        // The ShareInfo travels in a Bundle under "sina", with operation 1 set on the intent, and
        // SinaWeiBoShare reads it back by those names.
        bundle.putParcelable("sina", shareInfo);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    //复制链接
    private void paste(String shareUrl) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) HexinApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is not available the copy is silently skipped.
        if (null != cmb) {
            // The label is null and the URL is copied as plain text, replacing the current
            // clipboard content.
            ClipData mClipData = ClipData.newPlainText(null, shareUrl);
            cmb.setPrimaryClip(mClipData);
        }
    }
}
