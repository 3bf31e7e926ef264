/*
 * Shares picture files from plugins to the QQ, WX, WB and system targets, and prepares screenshots
 * for sharing and feedback. One process-wide instance, bound to the first Activity given to
 * getInstance, holds that Activity and the listener of the latest share. Each share method drops
 * empty input and unsupported share types and stores the listener. It then hands a built
 * ShareHXDataModel to ShareDispatcher, to an install checker's shareImage, or to the
 * SinaWeiBoShare activity. Results return through the static shareResult, which calls the stored
 * listener once and clears it; a missing app is reported the same way with code -1.
 */
package com.evtanix.plugininterface.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.component.share.SinaWeiBoShare;
import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.android.component.webjs.NotifyWebHandleEvent;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.bull.plugininterface.BullShareInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionRequest;
import unnamed.ActivityStateUtil;
import unnamed.Logger2;
import unnamed.QRDataBuilderFactory;
import unnamed.QqInstallChecker;
import unnamed.ResourceManager;
import unnamed.ShareConfig;
import unnamed.ShareDispatcher;
import unnamed.ShareInfo;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ToastUtil2;
import unnamed.WeixinInstallChecker;

public class PicShareManager {

    private final static String TAG = "PicShareManager";

    /**
     * volatile so the double-checked lock in getInstance never lets another thread see a partly
     * constructed instance.
     */
    private static volatile PicShareManager mInstance = null;
    private Activity mContext;
    /**
     * Only one share can be pending: a new share replaces this listener, and the earlier one is
     * then never called.
     */
    private BullShareInterface.ShareListener mShareListener;

    private PicShareManager(Activity context) {
        this.mContext = context;
    }

    /**
     * The context is used only when the instance is first built; later calls get the existing
     * instance with its original Activity until destory clears it.
     */
    public static PicShareManager getInstance(Activity context) {
        if (mInstance == null) {
            synchronized (PicShareManager.class) {
                if (mInstance == null) {
                    mInstance = new PicShareManager(context);
                }
            }
        }
        return mInstance;
    }

    public void sharePicToQQ(String from, String faceBook, String uri, String shareContent, int shareType,
                             BullShareInterface.ShareListener listener, String signature) {
        // faceBook不能为null
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(faceBook) || TextUtils.isEmpty(uri)) {
            // Rejected input returns without storing or calling the listener, so any earlier
            // pending listener stays in place.
            return;
        }

        // 分享类型只支持分享到QQ、QQ空间
        if (shareType != 4 && shareType != 5) {
            return;
        }
        // Stored before the install check so that the shareResult(-1) below reaches this listener.
        this.mShareListener = listener;
        // 判断是否安装QQ
        if (QqInstallChecker.isQqInstalled(mContext)) {
            // The QRData embeds the image path, share type, signature and configured style, with
            // both QR code and logo shown.
            QRData qrData = QRDataBuilderFactory.Factory.newBuilder().setImagePath(uri).setShareType(shareType).setSignature(signature).setStyle(ShareConfig.getStyle()).setShowQrCode(true).setShowLogo(true).build();

            // Only this QQ path sets the title through setQqTitle; the other builders use
            // setTitle.
            ShareHXDataModel data = ShareInfo.ShareInfoBuilder.create(2).setQqTitle(faceBook).setSignature(signature).setFrom(from).setQrData(qrData).build();
            ShareDispatcher.INSTANCE.share(mContext, shareType, data);
        } else {
            // Reports failure with code -1 and a null message, which also clears the listener.
            PicShareManager.shareResult(-1, null);
            ToastUtil2.makeText(mContext, "您没有安装QQ或者您当前版本不支持分享功能", 0).show();
        }
    }

    /**
     * 分享问财自选股图片到QQ
     */
    public void shareWencaiPicToQQ(String targetFace, String faceBook,
                                   String uri, int shareType, BullShareInterface.ShareListener listener) {
        // faceBook不能为null
        if (TextUtils.isEmpty(targetFace) || TextUtils.isEmpty(faceBook) || TextUtils.isEmpty(uri)) {
            return;
        }

        // 分享类型只支持分享到QQ、QQ空间
        if (shareType != 4 && shareType != 5) {
            return;
        }
        this.mShareListener = listener;
        // 判断是否安装QQ
        if (QqInstallChecker.isQqInstalled(mContext)) {
            // This path skips ShareDispatcher and shares through a new QqInstallChecker built on
            // MiddlewareProxy.getHexin(), with faceBook as channel and targetFace as topic.
            QqInstallChecker checker = new QqInstallChecker(MiddlewareProxy.getHexin());
            ShareHXDataModel sd = new ShareHXDataModel();
            sd.setChannel(faceBook);
            sd.setImagePath(uri);
            sd.setTopic(targetFace);
            checker.shareImage(sd, shareType);
        } else {
            PicShareManager.shareResult(-1, null);
            ToastUtil2.makeText(mContext, "您没有安装QQ或者您当前版本不支持分享功能", 0).show();
        }
    }

    public void sharePicToWX(String targetFaceBook, String faceBook, String uri, String shareContent, int shareType,
                             BullShareInterface.ShareListener listener, String signature) {
        // faceBook不能为null
        if (TextUtils.isEmpty(targetFaceBook) || TextUtils.isEmpty(faceBook) || TextUtils.isEmpty(uri)) {
            return;
        }

        // 分享类型只支持分享到微信、微信朋友圈
        if (shareType != 2 && shareType != 1) {
            return;
        }
        this.mShareListener = listener;
        // Here the checker only answers the install check; the share itself goes through
        // ShareDispatcher.
        WeixinInstallChecker checker = new WeixinInstallChecker(mContext);
        // 判断是否安装微信
        if (checker.isWeixinInstalled()) {
            QRData qrData = QRDataBuilderFactory.Factory.newBuilder().setImagePath(uri).setShareType(shareType).setSignature(signature).setStyle(ShareConfig.getStyle()).setShowQrCode(true).setShowLogo(true).build();

            ShareHXDataModel data = ShareInfo.ShareInfoBuilder.create(2).setTitle(faceBook).setSignature(signature).setFrom(targetFaceBook).setQrData(qrData).build();
            ShareDispatcher.INSTANCE.share(mContext, shareType, data);
        } else {
            PicShareManager.shareResult(-1, null);
            ToastUtil2.makeText(mContext, "您没有安装微信或者您当前版本不支持分享功能", 0).show();
        }
    }

    /**
     * 分享问财自选股图片到微信
     *
     * @param shareType      分享的类型
     * @param listener       分享结果监听
     */
    public void shareWencaiPicToWX(String targetFaceBook, String faceBook,
                                   String shareContent, int shareType, BullShareInterface.ShareListener listener) {
        // faceBook不能为null
        if (TextUtils.isEmpty(targetFaceBook) || TextUtils.isEmpty(faceBook) || TextUtils.isEmpty(shareContent)) {
            return;
        }

        // 分享类型只支持分享到微信、微信朋友圈
        if (shareType != 2 && shareType != 1) {
            return;
        }

        this.mShareListener = listener;
        // 判断是否安装微信
        WeixinInstallChecker checker = new WeixinInstallChecker(mContext);
        if (checker.isWeixinInstalled()) {
            ShareHXDataModel sd = new ShareHXDataModel();
            // shareContent is used as the image path, and the same checker that passed the install
            // check performs the share.
            sd.setImagePath(shareContent);
            sd.setTopic(targetFaceBook);
            sd.setChannel(faceBook);
            checker.shareImage(sd, shareType);
        } else {
            PicShareManager.shareResult(-1, null);
            ToastUtil2.makeText(mContext, "您没有安装微信或者您当前版本不支持分享功能", 0).show();
        }
    }

    public void sharePicToWB(String targetFaceBook, String faceBook, String uri, String shareContent, int shareType,
                             BullShareInterface.ShareListener listener, String signature) {
        // 目标账号---说明是分享到哪里--不能为null
        // faceBook不能为null
        if (TextUtils.isEmpty(targetFaceBook) || TextUtils.isEmpty(faceBook) || TextUtils.isEmpty(uri)) {
            return;
        }
        // Unlike the QQ and WX paths there is no share-type check and no install check; any
        // shareType goes straight to ShareDispatcher.
        this.mShareListener = listener;
        QRData qrData = QRDataBuilderFactory.Factory.newBuilder().setImagePath(uri).setShareType(shareType).setStyle(ShareConfig.getStyle()).setShowQrCode(true).setShowLogo(true).setSignature(signature).build();
        ShareHXDataModel data = ShareInfo.ShareInfoBuilder.create(2).setTitle(faceBook).setSignature(signature).setFrom(targetFaceBook).setQrData(qrData).build();
        ShareDispatcher.INSTANCE.share(mContext, shareType, data);
    }

    /**
     * 系统分享
     */
    public void sharePicToSystem(String from, String faceBook, String uri, String shareContent, int shareType, BullShareInterface.ShareListener listener, String signature) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(faceBook) || TextUtils.isEmpty(uri)) {
            return;
        }
        // As in sharePicToWB, shareType is passed through unchecked and no app check is made.
        this.mShareListener = listener;

        QRData qrData = QRDataBuilderFactory.Factory.newBuilder().setImagePath(uri).setShareType(shareType).setStyle(ShareConfig.getStyle()).setShowQrCode(true).setShowLogo(true).setSignature(signature).build();
        ShareHXDataModel data = ShareInfo.ShareInfoBuilder.create(2).setTitle(faceBook).setSignature(signature).setFrom(from).setQrData(qrData).build();
        ShareDispatcher.INSTANCE.share(mContext, shareType, data);
    }

    /**
     * 分享问财自选股图片到微博
     */
    public void shareWencaiPicToWB(String targetFaceBook,
                                   String faceBook, String shareContent, BullShareInterface.ShareListener listener) {
        // 目标账号---说明是分享到哪里--不能为null
        // faceBook不能为null
        if (TextUtils.isEmpty(targetFaceBook) || TextUtils.isEmpty(faceBook) || TextUtils.isEmpty(shareContent)) {
            return;
        }
        this.mShareListener = listener;

        // 指定类名
        Intent intent = new Intent(mContext, SinaWeiBoShare.class);
        intent.putExtra("INTENT_OPERATION", 1);
        Bundle bundle = new Bundle();
        ShareHXDataModel sd = new ShareHXDataModel();
        sd.setTopic(targetFaceBook);
        sd.setChannel(faceBook);
        sd.setImagePath(shareContent);
        bundle.putParcelable("sina", sd);
        intent.putExtras(bundle);

        mContext.startActivity(intent);
    }


    /**
     * 截屏分享页面能够跳转到反馈页面
     */
    public void gotoFeedback(String pictureSdCardPath) {
        ActionRequest request = new ActionRequest(1, 2804, false);
        String title = HexinApplication.getInstance().getResources().getString(R.string.feedback_and_opinion);
        // 设置统计相关信息
        StatParam param = new StatParam(String.valueOf(2804));
        param.setTarget("free_help_feedback");
        StatisticsUtil.sendClickEvent("shots.share.feedback", param);
        String feedbackUrl = ResourceManager.getInstance().getString(R.string.feedback_submit_detail_url);

        // 对图片进行处理
        NotifyWebHandleEvent.screenShot = BitmapFactory.decodeFile(pictureSdCardPath);
        request.setGotoParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, feedbackUrl, "no")));
        MiddlewareProxy.executorAction(request);
    }

    public Bitmap getShareBitmap(String pictureSdCardPath) {
        Bitmap pictureBmp = BitmapFactory.decodeFile(pictureSdCardPath);

        // Inflated with no parent, so the view is never attached to a window and needs the
        // explicit measure and layout below.
        View target = LayoutInflater.from(HexinApplication.getInstance()).inflate(R.layout.view_share_screenshot, null);
        ImageView viewById = (ImageView) target.findViewById(R.id.filled_view);
        viewById.setImageBitmap(pictureBmp);
        target.setDrawingCacheEnabled(true);
        // Exact screen-size specs force the view to full screen size, e.g. 1080 by 1920 on such a
        // display; without this measure and layout the view has zero size and buildDrawingCache
        // yields no bitmap.
        target.measure(
                View.MeasureSpec.makeMeasureSpec(ActivityStateUtil.getScreenWidth(HexinApplication.getInstance()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ActivityStateUtil.getScreenHeight(HexinApplication.getInstance()),
                        View.MeasureSpec.EXACTLY)
        );
        target.layout(0, 0, target.getMeasuredWidth(), target.getMeasuredHeight());
        target.buildDrawingCache();
        Bitmap cacheBitmap = target.getDrawingCache();
        return cacheBitmap;
    }

    public static void shareResult(int resultCode, String msg) {
        Logger2.debug(TAG, "shareResult: -----------resultCode = " + resultCode + " msg = " + msg);
        // Static so share components can report without holding the instance; the null checks
        // cover a destroyed instance or no pending share.
        if (mInstance != null && mInstance.mShareListener != null) {
            mInstance.mShareListener.onResult(resultCode, msg);
            // Cleared after one call, so a second report for the same share is dropped.
            mInstance.mShareListener = null;
        }
    }

    /**
     * Clears the static instance so the next getInstance builds a new one around a fresh Activity;
     * the pending listener is dropped without being called.
     */
    public void destory() {
        if (mInstance != null) {
            mInstance.mShareListener = null;
            mInstance = null;
            mContext = null;
        }
    }

}
