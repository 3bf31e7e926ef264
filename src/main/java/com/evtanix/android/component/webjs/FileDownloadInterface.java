/*
 * Carries out download commands sent by a web page. Each message carries an action (start, stop or
 * open), a url and a fileType; these go into fields that the download callbacks reuse later.
 * Starting an apk first checks whether the app is installed and may launch it instead of
 * downloading. Any other start either shows a confirm dialog that hands the url to
 * OpenAccountManager, or downloads straight to a url-derived path through FileDownloader with this
 * object as listener. The listener callbacks become JSON replies to the page, and a finished
 * download is opened unless fileOpenDownload was false.
 */
package com.evtanix.android.component.webjs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import cx.hell.android.pdfview.HexinStockOpenPDFFileActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OpenAccountManager;
import unnamed.UiManager;
import unnamed.FileUtils;
import unnamed.BitmapDecoder;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.FileDownloader;

public class FileDownloadInterface extends PrinterJavaScriptInterface implements FileDownloader.DownloadListener {
    /**
     * Reply keys: every reply has code; msg accompanies codes other than progress, while current
     * and total accompany progress.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_TOTAL = "total";
    private static final String KEY_MSG = "msg";
    /**
     * Message keys read only by downloadFile to decide whether a confirm dialog is shown and what
     * it says.
     */
    private static final String KEY_IS_SHOW_DIALOG = "is_show_dialog";
    private static final String KEY_DIALOG_TITLE = "title";
    private static final String KEY_DIALOG_DESCRIBTION = "describtion";
    private static final String ACTION_START = "start";
    private static final String ACTION_STOP = "stop";
    private static final String ACTION_OPEN = "open";
    private static final String DIR = "download";
    /**
     * Values of the code key: 1 start, 2 finish, 3 progress, -1 any error.
     */
    private static final int CODE_START = 1;
    private static final int CODE_FINISH = 2;
    private static final int CODE_PROGRESS = 3;
    private static final int CODE_ERROR = -1;
    private static final String ACTION = "action";
    private static final String FILE_URL = "url";
    private static final String FILE_TYPE = "fileType";
    private static final String FILE_APK = "apk";
    private static final String FILE_PDF = "pdf";
    private static final String APK_PKG_NAME = "apkPkgName";
    private static final String APK_CLZ_NAME = "apkClzName";
    private static final String APK_OPEN_INSTALLED = "apkOpenIfInstalled";
    private static final String FILE_OPEN_DOWNLOAD = "fileOpenDownload";
    private static final String MSG_START = "开始下载";
    private static final String MSG_FINISH = "下载完成";
    private static final String MSG_ERROR = "出错";
    /**
     * Overwritten by every message, including stop and open, so a later message changes which file
     * onFinish opens and which download onInterfaceRemoved cancels.
     */
    private String url;
    private String type;
    private boolean openDownload;

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // Cancels by the last stored url and the same derived path used to start it, so leaving
        // the page stops a running download.
        FileDownloader.getInstance().cancel(HexinApplication.getInstance(), url, getFilePath(url, HexinApplication.getInstance()));
    }

    private void sendToWeb(int code, String msg) {
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_CODE, code);
            object.put(KEY_MSG, msg);
            onActionCallBack(object);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }

    @Override
    public void onEventAction(WebView webView, String objName, String reqId, String message) {
        super.onEventAction(webView, objName, reqId, message);
        Log.e("download", "message=" + message);
        try {
            JSONObject object = new JSONObject(message);
            String action = object.optString(ACTION);
            url = object.optString(FILE_URL);
            type = object.optString(FILE_TYPE);
            // Defaults to true, so a finished download is opened unless the page explicitly sends
            // false.
            openDownload = object.optBoolean(FILE_OPEN_DOWNLOAD, true);
            // An empty or unknown action falls through the switch with no reply; a malformed
            // message is only logged.
            switch (action) {
                case ACTION_START:
                    // Only fileType "apk" goes through the installed-app check; every other type
                    // downloads directly.
                    if (FILE_APK.equals(type)) {
                        downloadApp(object);
                    } else {
                        downloadFile(object, HexinApplication.getInstance());
                    }
                    break;
                case ACTION_STOP:
                    FileDownloader.getInstance().cancel(HexinApplication.getInstance(), url, getFilePath(url, HexinApplication.getInstance()));
                    break;
                case ACTION_OPEN:
                    openFile(url, type);
                    break;
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }

    private void downloadApp(JSONObject object) {
        Activity activity = MiddlewareProxy.getCurrentActivity();
        // Without a current activity the page gets an error reply with "null object".
        if (null == object || null == activity) {
            sendToWeb(CODE_ERROR, "null object");
            return;
        }
        String url = object.optString(FILE_URL);
        String apkPkgName = object.optString(APK_PKG_NAME);
        String apkClzName = object.optString(APK_CLZ_NAME);
        boolean openIfInstalled = object.optBoolean(APK_OPEN_INSTALLED, true);
        int installState = NetworkUtils2.getAppInstallState(apkPkgName, apkClzName, HexinApplication.getInstance());
        // State 2 launches the explicit package and class component, state 1 launches the
        // package's default launch intent, and any other state downloads the apk.
        if (installState == 2) {
            // When apkOpenIfInstalled is false for an installed app, nothing happens and the page
            // gets no reply.
            if (openIfInstalled) {
                ComponentName cn = new ComponentName(apkPkgName, apkClzName);
                Intent addIntent = new Intent();
                addIntent.setComponent(cn);
                // FLAG_ACTIVITY_NO_USER_ACTION suppresses the current activity's onUserLeaveHint
                // callback for this launch.
                addIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                activity.startActivity(addIntent);
            }
        } else if (installState == 1) {
            if (openIfInstalled) {
                Intent LaunchIntent = activity.getPackageManager().getLaunchIntentForPackage(apkPkgName);
                LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                activity.startActivity(LaunchIntent);
            }
        } else {
            downloadFile(object, HexinApplication.getInstance());
        }
    }

    private void openFile(String url, String type) {
        // Both url and type are required because the path comes from the url and the viewer comes
        // from the type.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(type)) {
            sendToWeb(CODE_ERROR, "params error!");
            return;
        }
        File targetFle = new File(getFilePath(url, HexinApplication.getInstance()));
        Activity context = MiddlewareProxy.getCurrentActivity();
        if (targetFle.exists() && null != context) {
            Uri fileUri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(HexinApplication.getInstance(), "com.evtanix.plat.monitrade.fileprovider", targetFle);
            } else {
                fileUri = Uri.fromFile(targetFle);
            }
            switch (type) {
                case FILE_APK:
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    // Grants the installer read access to the content URI.
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(it);
                    break;
                case FILE_PDF:
                    Intent intent = new Intent();
                    intent.setDataAndType(fileUri, "application/pdf");
                    // PDFs open in the app's own viewer activity, which also receives the original
                    // url as the PDF_URL extra.
                    intent.setClass(context, HexinStockOpenPDFFileActivity.class);
                    intent.putExtra("PDF_URL", url);
                    context.startActivity(intent);
                    break;
                default:
                    sendToWeb(CODE_ERROR, "params error!");
                    break;
            }
        } else {
            sendToWeb(CODE_ERROR, "params error!");
        }
    }


    private String getFilePath(String url, Context context) {
        // The path depends only on the url, so start, stop, open and cancel for one url all
        // resolve to the same file.
        String dirPath = FileUtils.getDownloadRoot(HexinApplication.getInstance()) + File.separator + DIR;
        return dirPath + BitmapDecoder.buildFileName(url, null);
    }

    private void downloadFile(JSONObject object, Context context) {
        final String url = object.optString(FILE_URL);
        String isShowDialog = object.optString(KEY_IS_SHOW_DIALOG);
        if (TextUtils.isEmpty(url)) {
            sendToWeb(CODE_ERROR, MSG_ERROR);
        } else if ("1".equals(isShowDialog)) {
            final String title = object.optString(KEY_DIALOG_TITLE);
            final String describtion = object.optString(KEY_DIALOG_DESCRIBTION);
            // Without a UiManager the dialog branch does nothing and sends no reply.
            if (MiddlewareProxy.getUiManager() != null) {
                showDownloadDialog(MiddlewareProxy.getUiManager().getActivity(), title, describtion, url);
            }
        } else {
            // This object is passed as the listener, so FileDownloader's start, progress, finish
            // and error callbacks below become replies to the page.
            FileDownloader.getInstance().download(context, this, url, getFilePath(url, context), true);
        }
    }

    private void showDownloadDialog(final Context context, final String title, String describtion,
                                    final String url) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(describtion)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming with network type 0 does nothing; cancel just dismisses the
                        // dialog.
                        if (NetworkUtils2.getNetworkType(context) != 0) {
                            UiManager DM = MiddlewareProxy.getUiManager();
                            if (DM != null && DM.getActivity() != null && !DM.getActivity().isFinishing()) {
                                String downLoadName = NetworkUtils2.getDownloadName(url);
                                EQSiteInfoBean eqSiteInfoBean = HexinUtils.buildEQSiteInfoBean(url, downLoadName, title, "");
                                // This object is not handed to OpenAccountManager, so this path
                                // produces no start, progress or finish replies to the page.
                                OpenAccountManager.getInstance().startDownload(DM.getActivity(), eqSiteInfoBean);
                            }
                        }
                    }
                }).setNegativeButton(R.string.button_cancel, null).create().show();

    }

    @Override
    public void onActionCallBack(Object obj) {
        super.onActionCallBack(obj);
    }

    @Override
    public void onStart() {
        Log.e("download", "onstart");
        sendToWeb(CODE_START, MSG_START);
    }

    @Override
    public void onFinish(String filePath) {
        Log.e("download", "onfinish");
        sendToWeb(CODE_FINISH, MSG_FINISH);
        // Opens using url and type from the most recent message, which may differ from the
        // download that just finished if another message came in meanwhile.
        if (openDownload) {
            openFile(url, type);
        }
    }

    @Override
    public void onError(String msg) {
        Log.e("download", "onerror:" + msg);
        // The downloader's message is appended to the fixed error text.
        sendToWeb(CODE_ERROR, MSG_ERROR+msg);
    }

    @Override
    public String getShowMessage() {
        return null;
    }

    @Override
    public void onProgress(long total, long finish) {
        // The first argument is reported as current and the second as total; for example,
        // onProgress(512, 2048) sends {"code":3,"current":512,"total":2048} and logs progress
        // 0.25.
        Log.e("download", "written=" + total + " total=" + finish+" progress="+(float)total/finish);
        try {
            JSONObject object = new JSONObject();
            object.put(KEY_CODE, CODE_PROGRESS);
            object.put(KEY_CURRENT, total);
            object.put(KEY_TOTAL, finish);
            onActionCallBack(object);
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
        }
    }
}
