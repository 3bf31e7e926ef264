/*
 * Connects the plugin's share interface to WeChat, Weibo, QQ and Qzone sharing, and passes share
 * outcomes back to callers. A single, lazily created instance holds the activity used to launch
 * shares, one pending ShareListener and a list of IShareResultListener observers. Each share call
 * stores its ShareListener, and rspShareResult later delivers one result to it and clears it, so
 * only the most recent share gets a reply. Observers are added and removed through static methods
 * and receive broadcasts from notifyShareSuccess and notifyShareResult, which do nothing until the
 * instance exists.
 */
package com.evtanix.plugininterface.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evtanix.android.component.share.SinaWeiBoShare;
import com.evtanix.bull.plugininterface.BullShareInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ShareInfo;
import unnamed.QqInstallChecker;
import unnamed.WeixinInstallChecker;
import unnamed.SharedPrefsHelper;
import unnamed.ToastUtil2;
import unnamed.Logger2;

public class ShareManager implements BullShareInterface {
    private static final String TAG = "ShareManager";

    /**
     * Shared single instance, created either by getShareMgr with a caller's activity or by
     * addShareResultListener from the current activity; it stays null if neither has run.
     */
    private static ShareManager mShareMgr;

    private Activity           mHexinActi     = null;
    /**
     * Callback for the share in progress. Each share entry point overwrites it and rspShareResult
     * clears it after one reply, so a second share started before the first answers takes over
     * that reply.
     */
    private ShareListener      mShareListener = null;

    /**
     * Observers for share broadcasts; addShareResultListener keeps duplicates out.
     */
    private List<IShareResultListener> mShareResultListeners;

    private ShareManager(Activity activity) {
        mHexinActi = activity;
        mShareResultListeners = new ArrayList<>();
    }

    /**
     * The activity is used only when the instance is first created. Later calls return the
     * existing instance and ignore their argument, so shares keep launching from the first
     * activity that was stored.
     */
    public static ShareManager getShareMgr(Activity hexinActi){
        if (null == mShareMgr) {
            mShareMgr = new ShareManager(hexinActi);
        } 
        return mShareMgr;
    }

    @Override
    public void shareImageAndText(int target, String title, String content, Bitmap img, String url) {
        // Writes the bitmap to a fixed file in the app's private files directory, overwriting the
        // previous file, then shares it through wxShare with the file path as the image and url as
        // the link. No ShareListener is passed, so this path gets no reply through rspShareResult,
        // and failures are only logged.
        try {
            File f = mHexinActi.getFileStreamPath("wxShareBmp.png");
            FileOutputStream fos = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 has no effect.
            img.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();

            String bmpPath = f.getPath();
            wxShare(target, title, content, url, bmpPath, null);

        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
    }

    @Override
    public void wxPyShareText(Context context, String title, String content, String iconUrl, String url, ShareListener l) {
        // wxPyShareText passes mode 1 and wxPyqShareText passes mode 2.
        wxShare(1, title, content, iconUrl, url, l);
    }

    @Override
    public void wxPyqShareText(Context context, String title, String content, String iconUrl, String url, ShareListener l) {
        wxShare(2, title, content, iconUrl, url, l);
    }

    /**
     * 微信分享
     *
     * @param shareWxMode  微信模式
     * @param title        标题
     * @param descption    正文
     */
    private void wxShare(int shareWxMode, String title, String descption, String logo, String href, ShareListener l) {
        // The listener is stored before the install check so that the failure branch can answer it
        // through rspShareResult.
        mShareListener = l;
        HexinApplication app = HexinApplication.getInstance();
        WeixinInstallChecker theWeixinInstallChecker = new WeixinInstallChecker(app);
        if(theWeixinInstallChecker.isSupported()){
            //分享数据信息
            ShareInfo info = ShareInfo.Builder.create(shareWxMode).setTitle(title).setContent(descption).setImage(href).setUrl(logo).build();
            theWeixinInstallChecker.share(info, shareWxMode);
         } else {
            Logger2.debug(TAG, "WX is not installed or WX do not support");
            toast(app,"您没有安装微信或者您当前版本不支持分享功能");
            // -1 reports that the app is missing or does not support sharing; it reaches the
            // listener stored above and then clears it.
            rspShareResult(-1, null);
        }
    }


    @Override
    public void weiboShareText(Context context, String title, String descption, String logo, String href, ShareListener l) {
        // Starts a separate activity for Weibo, with operation flag 1 and the ShareInfo under the
        // "sina" extra. Unlike the other share paths, this one makes no install check.
        Intent intent = new Intent(mHexinActi, SinaWeiBoShare.class);
        intent.putExtra("INTENT_OPERATION", 1);

        Bundle bundle = new Bundle();

        ShareInfo info = ShareInfo.Builder.create(1).setTitle(title).setContent(descption).setImage(href).setUrl(logo).build();
        bundle.putParcelable("sina", info);
        intent.putExtras(bundle);
        mHexinActi.startActivity(intent);
        // The listener is stored after startActivity returns. The new activity starts
        // asynchronously, so a reply it sends later still finds this listener.
        mShareListener = l;
    }

    @Override
    public void qqShareText(Context context, String title, String content, String iconUrl, String url, ShareListener l) {
        // qqShareText passes 4 and qzoneShareText passes 5 as the share type. Both use mHexinActi,
        // not the context they receive.
        qqShare(mHexinActi, 4, title, content, iconUrl, url, l);
    }

    @Override
    public void qzoneShareText(Context context, String title, String content, String iconUrl, String url, ShareListener l) {
        qqShare(mHexinActi, 5, title, content, iconUrl, url, l);
    }

    /**
     * qq和空间分享
     *
     * @param qqOrGzone    标识 （qq，空间）
     * @param title        标题
     * @param descption    正文
     */
    private void qqShare(Activity context, int qqOrGzone, String title, String descption, String logo, String href, ShareListener l) {
        mShareListener = l;
        boolean isInstalled = QqInstallChecker.isInstalled(context);
        if(isInstalled){
            // The ShareInfo type is fixed at 1 for both targets, so only the second argument to
            // share tells friends apart from Qzone.
            ShareInfo info = ShareInfo.Builder.create(1).setTitle(title).setContent(descption).setImage(href).setUrl(logo).build();
            QqInstallChecker checker = new QqInstallChecker(context);
            // 分享信息 ShareInfo, 分享类型 分享到qq好友还是qq空间
            checker.share(info, qqOrGzone);
        } else {
            Logger2.debug(TAG, "qq is not installed or qq do not support");
            toast(context,"您没有安装QQ或者您当前版本不支持分享功能");
            rspShareResult(-1, null);
        }

    }

    private static void toast(Context context, String msg) {
        ToastUtil2.makeText(context, msg, 0).show();
    }

    /**
     * 基金大赛分享回调
     */
    public static void fundFightShareSuccess() {
        // Stores the flag under key "sp_key_curvecover_tech7006" in the
        // "sp_show_curvecover_forguide" preferences. volContrastShareSuccess does the same with
        // 7008.
        final int functionId = 7006;
        String key = "sp_key_curvecover_tech" + functionId;
        SharedPrefsHelper.saveBoolean(HexinApplication.getInstance(), "sp_show_curvecover_forguide", key, true);
    }

    /**
     * 量能对比分享回调
     */
    public static void volContrastShareSuccess() {
        final int functionId = 7008;
        String key = "sp_key_curvecover_tech" + functionId;
        SharedPrefsHelper.saveBoolean(HexinApplication.getInstance(), "sp_show_curvecover_forguide", key, true);
    }

    /**
     * 强行发通知出去
     */
    public static void notifyShareSuccess() {
        if (mShareMgr != null) {
            if (null != mShareMgr.mShareResultListeners) {
                int count = mShareMgr.mShareResultListeners.size();
                // Walking from the end lets a listener remove itself during its callback without
                // skipping the ones not yet called, because a removal shifts only entries that
                // were already visited.
                for (int i = count-1; i >= 0; i--) {
                    IShareResultListener listener = mShareMgr.mShareResultListeners.get(i);
                    if (null != listener) {
                        listener.onShareSuccess();
                    }
                }
            }
        }
    }

    /**
     * 分享结果回调
     */
    public static void notifyShareResult(int shareResult) {
        // Uses the same backward walk as notifyShareSuccess and does nothing if the instance was
        // never created.
        if (mShareMgr != null) {
            if (null != mShareMgr.mShareResultListeners) {
                int count = mShareMgr.mShareResultListeners.size();
                for (int i = count-1; i >= 0; i--) {
                    IShareResultListener listener = mShareMgr.mShareResultListeners.get(i);
                    if (null != listener) {
                        listener.onShareResult(shareResult);
                    }
                }
            }
        }
    }

    public static void addShareResultListener(IShareResultListener listener) {

        // Creates the instance from the current activity if needed. When there is no current
        // activity, the listener is silently dropped.
        if (mShareMgr == null) {
            mShareMgr = createShareManager();
        }

        if (mShareMgr != null) {
            // contains compares with equals, so adding the same listener twice leaves one entry.
            if (null != mShareMgr.mShareResultListeners && !mShareMgr.mShareResultListeners.contains(listener)) {
                mShareMgr.mShareResultListeners.add(listener);
            }
        }
    }

    private static ShareManager createShareManager() {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            return new ShareManager(activity);
        } else {
            return null;
        }
    }

    public static void removeShareResultListener(IShareResultListener listener) {
        if (mShareMgr != null) {
            if (null != mShareMgr.mShareResultListeners) {
                mShareMgr.mShareResultListeners.remove(listener);
            }
        }
    }

    public static void removeAllListener() {
        if (mShareMgr != null) {
            if (null != mShareMgr.mShareResultListeners) {
                mShareMgr.mShareResultListeners.clear();
            }
        }
    }

    /**
     * Delivers one result to the pending ShareListener and then clears it, so later calls for the
     * same share are ignored.
     */
    public static void rspShareResult(int result, String msg) {
        if (mShareMgr != null) {
            if (null != mShareMgr.mShareListener) {
                mShareMgr.mShareListener.onResult(result, msg);
                mShareMgr.mShareListener = null;
            }
        }
    }

    public interface IShareResultListener {
        /**
         * 分享成功回调
         */
        void onShareSuccess();

        /**
         * 分享结果回调
         */
        void onShareResult(int result);
    }
}
