/*
 * Turns a share request sent from a web page as JSON into a share data model and launches it,
 * either through a share panel or as a direct share. onEventAction posts the work to the UI
 * thread. There, parseToModel reads the JSON, picks a branch by the numeric type field, and may
 * capture all or part of the WebView as a bitmap. The isShow field is the only state the two
 * methods share: onEventAction clears it before parsing and reads it afterwards, and only the type
 * 4 branch of parseToModel writes it. The type 5 branch launches its own mini-program share and
 * yields no model.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapSaverHolder;
import unnamed.MiniProgramInfo;
import unnamed.MiniProgramInfoFactory;
import unnamed.MiniProgramShareLauncher;
import unnamed.Logger;
import unnamed.QRDataBuilderFactory;
import unnamed.ScreenUtils;
import unnamed.ShareActionHandler;
import unnamed.ShareDataModelFactory;
import unnamed.ShareLauncher;
import unnamed.StringUtils;
import unnamed.UiThreadHelper;
import unnamed.WebViewCapturer;

public class HXShareJSInterface extends PrinterJavaScriptInterface {
    private static final String SHARE_TITLE_STR     = "title";
    private static final String SHARE_TYPE_STR      = "type";
    private static final String SHARE_CONTENT_STR   = "content";
    private static final String SHARE_URL_STR       = "url";
    private static final String SHARE_BMPRES_STR    = "bmpRes";
    private static final String SHARE_BMPURL_STR    = "bmpUrl";
    private static final String SHARE_ACTIONKEY_STR = "actionKey";
    private static final String SHARE_PLATFORMS     = "platforms";
    // shareinfo property.
    private static final String SHARE_SHAREINFO     = "shareInfo";
    private static final String SHARE_LOGOIMGURL    = "logoImageUrl";
    private static final String SHARE_QRCODEURL     = "QRCodeUrl";
    private static final String SHARE_MAINIMGURL    = "mainImageUrl";
    /**
     * Key of the nested object read only when type is 5; the keys below it, from miniProgramType
     * through desc, are looked up inside that object rather than at the top level.
     */
    private static final String SHARE_SHAREMININFO  = "shareMiniProgramInfo";
    private static final String SHARE_PROGRAMTYPE_STR = "miniProgramType";
    private static final String SHARE_PATH_STR      = "path";
    private static final String SHARE_HDIMAGEURL_STR = "hdImageUrl";
    private static final String SHARE_PAGEURL_STR   = "webpageUrl";
    private static final String SHARE_TICKET_STR    = "withShareTicket";
    private static final String SHARE_USERNAME_STR  = "username";
    private static final String SHARE_THUMBURL_STR   = "thumbUrl";
    private static final String SHARE_DESC_STR      = "desc";
    
    /**
     * Read from the top-level request, not from shareInfo; only the exact string "1" (ISSHOW) asks
     * for a preview.
     */
    private static final String SHOWPREVIEW         = "showPreview";

    private static final String HEIGHT              = "height";
    private static final String OFFSETY             = "offsetY";
    /**
     * Nested under shareInfo; it holds offsetY and height as strings, and both must be numeric for
     * a partial capture.
     */
    private static final String SCREENSHOTPARAMS    = "screenshotParams";
    //shareActionId
    private static final String SHARE_ACTIONID      = "shareActionId";
    private static final String ISSHOW   = "1";
    /**
     * withShareTicket becomes true only when the request carries this integer; a missing key reads
     * as 0 and gives false.
     */
    private static final int SHARE_SHARETICKET      = 1;
    /**
     * Written and read inside the posted runnable; true means the share dialog is shown instead of
     * sharing directly.
     */
    private boolean isShow;

    @Override
    public void onEventAction(final WebView view, String json, String json2) {
        super.onEventAction(view, json, json2);
        // A null view or an empty json2 does nothing; json2 carries the share JSON, while json is
        // only passed on to the superclass.
        if (view != null && !TextUtils.isEmpty(json2)) {
            final String message = json2;
            Logger.i("AM_SHARE", "HXShareJSInterface onEventAction message=" + message);
            final Context context = view.getContext();
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reset before each parse because the field outlives a single request;
                    // otherwise a true left over from an earlier screenshot share would open the
                    // panel again.
                    isShow = false;
                    ShareHXDataModel model = parseToModel(message, view, context);
                    // A null model comes from bad JSON, an unknown type, a missing shareInfo, an
                    // invalid crop, or a type 5 share that parseToModel already launched itself.
                    if (model != null) {
                        // isShow为true时弹出分享面板，否则直接分享
                        ShareActionHandler shareActionHandler = ShareLauncher.launch(model, context);
                        if (isShow) {
                            shareActionHandler.showShareDialog();
                        } else {
                            shareActionHandler.shareDirectly();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the built model, or null when nothing further should be launched. When absent, type
     * defaults to 2, bmpRes defaults to 3, missing strings read as empty through optString, and
     * entranceType falls back to a fixed default channel. Types 1 and 3 build from title, content
     * and URL. Type 2 adds image data chosen by bmpRes. Type 4 adds a screenshot or image plus QR
     * data and is built as type 2. Type 5 is a mini-program share. Any other type returns null.
     */
    private ShareHXDataModel parseToModel(String message, View view, Context context) {     // 组建数据
        JSONObject jsonObject = null;
        try {
            // Malformed JSON is logged and yields null, so the caller launches nothing.
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            Logger.i("AM_SHARE", "HXShareJSInterface_parseToModel(): return null cause json string -> " + message);
            Logger.printStackTrace(e);
            return null;
        }
        String shareTitle = jsonObject.optString(SHARE_TITLE_STR);
        String shareContent = jsonObject.optString(SHARE_CONTENT_STR);
        String shareUrl = jsonObject.optString(SHARE_URL_STR);
        String actionKey = jsonObject.optString(SHARE_ACTIONKEY_STR);
        String platfroms = jsonObject.optString(SHARE_PLATFORMS);
        String channelId = jsonObject.optString("entranceType", "hexinShare");
        ShareHXDataModel shareInfo = null;

        int shareType = jsonObject.optInt(SHARE_TYPE_STR, 2);

        // Only type 1 with bmpRes 1 attaches bmpUrl as a thumbnail; type 3, or type 1 with any
        // other bmpRes, gets the same model without one.
        if (shareType == 1 || shareType == 3) {
            int bmpType = jsonObject.optInt(SHARE_BMPRES_STR, 3);
            if (shareType == 1 && bmpType == 1) {
                String bmpUrl = jsonObject.optString(SHARE_BMPURL_STR);
                shareInfo = ShareDataModelFactory.instance.createBuilder(shareType).title(shareTitle)
                        .content(shareContent).url(MiddlewareProxy.addParamsToShareUrl(shareUrl, "no")).actionKey(actionKey).platforms(platfroms)
                        .shareId("webpage_share." + actionKey)
                        .channel(channelId)
                        .thumbUrl(bmpUrl).build();
            } else {
                shareInfo = ShareDataModelFactory.instance.createBuilder(shareType).title(shareTitle)
                        .content(shareContent).url(MiddlewareProxy.addParamsToShareUrl(shareUrl, "no")).actionKey(actionKey).platforms(platfroms)
                        .shareId("webpage_share." + actionKey)
                        .channel(channelId)
                        .build();
            }
        } else if (shareType == 5) {          // 微信小程序分享
            JSONObject shareMiniJson = jsonObject.optJSONObject(SHARE_SHAREMININFO);
            if (shareMiniJson != null) {
                Logger.i("jsonObject", shareMiniJson.toString());
                String userName = shareMiniJson.optString(SHARE_USERNAME_STR);
                String hdImageUrl = shareMiniJson.optString(SHARE_HDIMAGEURL_STR);
                String webPageUrl = shareMiniJson.optString(SHARE_PAGEURL_STR);
                String thumbUrl = shareMiniJson.optString(SHARE_THUMBURL_STR);
                String title = shareMiniJson.optString(SHARE_TITLE_STR);
                String desc = shareMiniJson.optString(SHARE_DESC_STR);
                String path = shareMiniJson.optString(SHARE_PATH_STR);
                int programType = shareMiniJson.optInt(SHARE_PROGRAMTYPE_STR);
                boolean withShareTicket = shareMiniJson.optInt(SHARE_TICKET_STR) == SHARE_SHARETICKET ? true : false;
                // 创建createBuilder，传入分享类型
                MiniProgramInfoFactory factory = MiniProgramInfoFactory.instance;
                MiniProgramInfo info = factory.createBuilder(shareType).userName(userName).webpageUrl(webPageUrl)
                        .thumbUrl(thumbUrl).path(path).title(title).desc(desc).programType(programType)
                        .withShareTicket(withShareTicket).build();
                // The HD image URL is set on the built object, not through the builder.
                info.setHdImageUrl(hdImageUrl);
                // 调用分享
                // 小程序分享单独处理
                MiniProgramShareLauncher launcher = MiniProgramShareLauncher.instance;
                // The mini-program share is launched here, during parsing, and shareInfo stays
                // null, so onEventAction launches nothing more for type 5; a missing
                // shareMiniProgramInfo object means nothing is shared.
                launcher.share(context, 1, info);
            }
        } else if (shareType == 4) {			// 截图二维码分享
            JSONObject shareInfoJson = jsonObject.optJSONObject(SHARE_SHAREINFO);
            QRData qrDataInfo = null;
            if (shareInfoJson != null) {
                JSONObject screenshotParams = shareInfoJson.optJSONObject(SCREENSHOTPARAMS);
                // From here the request is built as a type 2 share carrying the QR data assembled
                // below.
                shareType = 2;
                String mainImageUrl = shareInfoJson.optString(SHARE_MAINIMGURL);
                String logoImageUrl = shareInfoJson.optString(SHARE_LOGOIMGURL);
                String qRCodeUrl = shareInfoJson.optString(SHARE_QRCODEURL);
                String shareActionId = shareInfoJson.optString(SHARE_ACTIONID);
                String strShowPreview = jsonObject.optString(SHOWPREVIEW);
                Bitmap webViewBitMap = null;
                // A non-empty mainImageUrl becomes the image file path and no capture is taken, so
                // the bitmap stays null.
                if (TextUtils.isEmpty(mainImageUrl)) { // 传有网址的话，不用截屏
                    if (screenshotParams != null) {
                        // A preview can be requested only when screenshot parameters are present;
                        // without them the whole WebView is captured and isShow stays false.
                        if (strShowPreview != null && strShowPreview.equals(ISSHOW)) { // 显示分享预览
                            isShow = true;
                        }
                        // 截图参数
                        String showY = screenshotParams.optString(OFFSETY);
                        String showHeight = screenshotParams.optString(HEIGHT);
                        // If either value is missing or non-numeric, the whole WebView is captured
                        // instead.
                        if (!StringUtils.isNumeric(showY) || !StringUtils.isNumeric(showHeight)) {
                            // 截取全图
                            webViewBitMap = WebViewCapturer.instance.getWebViewBitMap(view);
                        } else {
                            // The cast truncates before widening back to float, e.g. "120.9"
                            // becomes 120.0.
                            float offsetY = (int) Float.parseFloat(showY);
                            float height = (int) Float.parseFloat(showHeight);
                            // 截取高度超过屏幕高度时不显示预览
                            if (view instanceof WebView) {
                                WebView webView = (WebView) view;
                                int screenHeight = ScreenUtils.getScreenHeight();
                                // The requested height is scaled by the WebView zoom before it is
                                // compared with the screen height. For example, height 600 at
                                // scale 2.0 gives 1200, which exceeds a 1080 screen, so the
                                // preview is turned off and the share goes out directly.
                                if (height * webView.getScale() > screenHeight) {
                                    isShow = false;
                                }
                                
                                // 根据偏移量进行截图
                                float webViewHeight = webView.getContentHeight();
                                // An offset outside the content, or a negative height, cancels the
                                // whole share by returning null.
                                if (offsetY > webViewHeight || offsetY < 0 || height < 0) {
                                    return null;
                                }
                                // A crop that runs past the content is shortened to end at the
                                // content bottom; e.g. offset 800 and height 500 on content height
                                // 1000 capture 200.
                                if (offsetY + height > webViewHeight ) {
                                    webViewBitMap = WebViewCapturer.instance.getWebViewBitMap(view, offsetY, webViewHeight - offsetY);
                                } else {
                                    webViewBitMap = WebViewCapturer.instance.getWebViewBitMap(view, offsetY, height);
                                }
                                
                            }
                        }
                    } else {
                        webViewBitMap = WebViewCapturer.instance.getWebViewBitMap(view);
                    }
                }
                
                QRDataBuilderFactory builderFactory = QRDataBuilderFactory.instance;
                // The QR data holds the main image path or the captured bitmap, plus the logo and
                // QR code URLs, the action id from shareInfo and the save path.
                qrDataInfo = builderFactory.createBuilder().filePath(mainImageUrl).bitmap(webViewBitMap)
                        .logoUrl(logoImageUrl).qrCodeUrl(qRCodeUrl).actionId(shareActionId)
                        .savePath(BitmapSaverHolder.instance.getSavePath()).build();
            } else {
                // A type 4 request without a shareInfo object is rejected.
                Logger.e("AM_SHARE", "HXShareJSInterface_parseToModel(): return null cause error shareType = " + shareType);
                return null;
            }
            shareInfo = ShareDataModelFactory.instance.createBuilder(shareType).title(shareTitle)
                    .content(shareContent).url(MiddlewareProxy.addParamsToShareUrl(shareUrl, "no")).actionKey(actionKey).platforms(platfroms)
                    .qrData(qrDataInfo).shareId("webpage_share." + actionKey)
                    .channel(channelId).build();
        } else if (shareType == 2) {
            int bmpType = jsonObject.optInt(SHARE_BMPRES_STR, 3);
            String bmpUrl = jsonObject.optString(SHARE_BMPURL_STR);

            // 二维码对象封装
            QRData qrDate = null;
            // bmpRes 1 uses bmpUrl as an image file path and bmpRes 2 captures the whole WebView.
            // Any other value, including the default 3, falls back to type 1 with no QR data.
            if (bmpType == 1) {
                qrDate = QRDataBuilderFactory.instance.createBuilder()
                        .filePath(bmpUrl)
                        .savePath(BitmapSaverHolder.instance.getSavePath())
                        .actionId("webpage_share." + actionKey)
                        .build();
            } else if (bmpType == 2) {
                Bitmap webViewBitMap = WebViewCapturer.instance.getWebViewBitMap(view);
                qrDate = QRDataBuilderFactory.instance.createBuilder()
                        .bitmap(webViewBitMap)
                        .actionId("webpage_share." + actionKey)
                        .savePath(BitmapSaverHolder.instance.getSavePath())
                        .build();
            } else {
                Logger.e("AM_SHARE", "HXShareJSInterface_parseToModel(): just do url share cause error bmpRes = " + bmpType);
                shareType = 1;
            }
            // qrDate is null only when bmpRes fell through, which matches the type 1 fallback.
            shareInfo = ShareDataModelFactory.instance.createBuilder(shareType).title(shareTitle)
                    .content(shareContent).url(MiddlewareProxy.addParamsToShareUrl(shareUrl, "no")).actionKey(actionKey).platforms(platfroms)
                    .qrData(qrDate).shareId("webpage_share." + actionKey)
                    .channel(channelId).build();
        } else {
            Logger.e("AM_SHARE", "HXShareJSInterface_parseToModel(): return null cause error shareType = " + shareType);
            return null;
        }
        return shareInfo;
    }
}
