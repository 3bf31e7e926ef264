/*
 * Bridges a web page's event call to launching another installed app. onEventAction passes the
 * trimmed JSON parameter string to parseData. parseData fills a JumpApplicationData holder with
 * the target's package, scheme, jump type, download address, display name and a key/value table
 * split from paramstring. jumptoAnotherApp then checks whether the package is installed. If it is
 * not, showUpdateDialog offers a download, or showNeedSdcardDialog runs when storage is missing;
 * if it is, a scheme-style or extras-style Intent is built and started unless it resolves to an
 * activity of this same app.
 */
package com.evtanix.android.component.webjs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogFactory;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.OpenAccountManager;

public class HXJumpApplicationJSInterface extends PrinterJavaScriptInterface {
    /** 跳转类型-scheme格式 */
    private static final String SCHEME = "0";
    /** 跳转类型-intent格式 */
    private static final String INTENT = "1";

    /**
     * JSON keys read by parseData; a key that is missing or JSON null leaves the matching holder
     * field at its default.
     */
    private static final String PARAMSTRING = "paramstring";

    private static final String JUMPSCHEME = "jumpscheme";

    private static final String JUMPTYPE = "jumptype";

    private static final String APPNAME = "appname";

    private static final String DOWNLOADURL = "downloadurl";

    private static final String PACKAGENAME = "packagename";

    private static final String TEMP = "temp";

    @Override
    public void onEventAction(WebView webview, String action, String parameters) {
        super.onEventAction(webview, action, parameters);
        // The jump needs a non-null view and non-blank parameters; otherwise only the parent
        // handling above runs.
        if (webview != null && parameters != null && !"".equals(parameters.trim())) {
            // parseData returns null only when the string is not valid JSON, so a parse failure
            // ends the call after logging.
            JumpApplicationData data = parseData(parameters.trim());
            if (data != null) {
                // The view's context is used both to query installed packages and to start the
                // activity or show dialogs.
                if (webview.getContext() != null) {
                    jumptoAnotherApp(data, webview.getContext());
                }
            }
        }
    }

    /**
     * 解析参数，获取自定义的跳转格式
     */
    private JumpApplicationData parseData(String parameters) {
        // The holder is created before parsing, so a valid JSON object with none of the known keys
        // still yields data carrying only the default jump type.
        JumpApplicationData data = new JumpApplicationData();
        if (parameters != null && !"".equals(parameters.trim())) {
            String param;
            try {
                JSONObject ob = new JSONObject(parameters);
                if (!ob.isNull(JUMPSCHEME)) {
                    data.setJumpscheme(ob.optString(JUMPSCHEME));
                }
                if (!ob.isNull(JUMPTYPE)) {
                    data.setJumpType(ob.optString(JUMPTYPE));
                }
                if (!ob.isNull(APPNAME)) {
                    data.setAppName(ob.optString(APPNAME));
                }
                if (!ob.isNull(DOWNLOADURL)) {
                    data.setDownloadurl(ob.optString(DOWNLOADURL));
                }
                if (!ob.isNull(PACKAGENAME)) {
                    data.setPackagename(ob.optString(PACKAGENAME));
                }
                if (!ob.isNull(PARAMSTRING)) {
                    // isNull has already excluded missing or null values here, so getString
                    // returns the entry's text.
                    param = ob.getString(PARAMSTRING);
                    if (param != null) {
                        data.setParamstring(param);
                        // Splits paramstring into pairs, e.g. "a=1&b=2" gives bundle {a=1, b=2};
                        // the raw string is also kept for scheme-form jumps.
                        String[] datas = param.split("&");
                        if (datas != null) {
                            for (int i = 0; i < datas.length; i++) {
                                String[] keyValues = datas[i].split("=");
                                // Only entries that split into exactly two parts are stored: "c",
                                // "d=1=2" and "k=" (split drops a trailing empty part) are
                                // skipped, while "=v" is stored under an empty key; a repeated key
                                // keeps its last value.
                                if (keyValues != null && keyValues.length == 2) {
                                    data.addToBundle(keyValues[0], keyValues[1]);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                Logger2.logException(e);
                // Any JSON error discards everything parsed so far, so the caller never acts on
                // partial data.
                data = null;
            }
        }
        return data;
    }

    /**
     * 跳转到第三方应用，未安装时提示下载
     */
    private void jumptoAnotherApp(JumpApplicationData data, final Context context) {
        // The install check comes first; for a missing package no Intent is built and a download
        // prompt is shown instead.
        if (!NetworkUtils2.isAppInstalled(context, data.getPackagename())) {
            showUpdateDialog(data, context);
        } else {
            try {
                Intent intent = null;
                String type = data.getJumpType();
                if (type != null && type.equals(SCHEME)) {
                    intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(data.getJumpscheme() + "://" + data.getParamstring()));
                } else {
                    // Extras form: the data URI is just the scheme plus "://", and each bundle
                    // pair becomes a string extra, e.g. {a=1} adds extra "a" with value "1".
                    intent = new Intent();
                    intent.setData(Uri.parse(data.getJumpscheme() + "://"));
                    final Hashtable<String, String> bundle = data.getBundle();
                    for (String key : bundle.keySet()) {
                        intent.putExtra(key, bundle.get(key));
                    }
                }
                
                // If any activity of this app can handle the Intent, the jump is dropped, so the
                // request never opens one of this app's own screens.
                if (isInnerActivity(intent, context)) {
                    return;
                }
                // Failures while parsing the URI or starting the activity, such as no matching
                // activity, are caught and only logged.
                context.startActivity(intent);
            } catch (Exception e) {
                Logger2.logException(e);
            }

        }
    }

    /**
     * 第三方应用未安装时，弹出升级提示
     */
    private void showUpdateDialog(final JumpApplicationData data, final Context context) {
        // Two-button dialog built from string resources; the buttons are looked up by id
        // afterwards, so the dialog's layout must contain ok_btn and cancel_btn.
        final Dialog dialog = DialogFactory.createDialog(context,
                                                         context.getString(R.string.revise_notice),
                                                         context.getString(R.string.third_app_download),
                                                         context.getString(R.string.button_cancel),
                                                         context.getString(R.string.button_ok));
        Button okBtn = (Button)dialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a behavior string made of "jumpapplication.ok." and the package name;
                // the cancel button records the same with "cancel".
                MiddlewareProxy.saveBehaviorStr("jumpapplication.ok." + (data != null ? data.getPackagename() : -1));
                // Without external storage no download starts and a notice dialog is shown
                // instead; this dialog is still dismissed below.
                if(!NetworkUtils2.isSdcardAvailable()){
                    showNeedSdcardDialog(context);
                }else{
                    // The file name falls back to "temp" when no appname was given, so the
                    // download is saved as "temp.apk" and labelled "temp".
                    String fileName = TEMP;

                    if (data.getAppName() != null) {
                        fileName = data.getAppName();
                    } 
                    // The download starts only if a site-info bean could be built from the
                    // download address.
                    EQSiteInfoBean eQSiteInfoBean = HexinUtils.buildEQSiteInfoBean(data.getDownloadurl() , fileName + ".apk",fileName,"");
                    if (eQSiteInfoBean != null) {
                        OpenAccountManager.getInstance().startDownload(context, eQSiteInfoBean);
                    }
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        Button cancelBtn = (Button)dialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.saveBehaviorStr("jumpapplication.cancel." + (data != null ? data.getPackagename() : -1));
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Both listeners are attached before show, so the buttons respond as soon as the dialog
        // appears.
        dialog.show();
    }

    /**
     * 判断intent能否解析到本应用内的Activity
     */
    private boolean isInnerActivity(Intent intent, Context context) {
        // A null Intent or context counts as not internal, which lets the caller go on to
        // startActivity.
        if (intent != null && context != null) {
            PackageManager manager = context.getPackageManager();
            // Lists every activity that can handle the Intent, using flags value 32; an empty list
            // means not internal.
            List<ResolveInfo> info = manager.queryIntentActivities(intent, 32);
            for (ResolveInfo resolveInfo : info) {
                String pack = resolveInfo.activityInfo.packageName;
                // Compares each resolving activity's package with this app's package; one match is
                // enough.
                if (context.getPackageName().equals(pack)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Single-button notice that external storage is needed; its OK button only closes it.
     */
    private void showNeedSdcardDialog(Context context) {
        if (context != null) {
            final Dialog dialog = DialogFactory.createDialog(context, context.getResources()
                    .getString(R.string.notice), (CharSequence) context.getResources().getString(R.string.needSdcard), context.getResources()
                    .getString(R.string.label_ok_key));
            if (dialog != null) {
                Button okBtn = (Button)dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Holder filled by parseData and read by jumptoAnotherApp and showUpdateDialog; the jump type
     * starts as "1" (intent form) and the bundle starts empty, never null. As an inner class, each
     * instance is tied to an enclosing interface object.
     */
    public class JumpApplicationData {

        /** 需要做跳转的应用名称(主要用于下载apk时的显示名称) */
        private String mAppName;

        /** 跳转类型 */
        private String mJumpType = INTENT;

        /** 某一自定义协议的跳转格式 */
        private String mJumpscheme;

        /** 第三方应用下载的路径 */
        private String mDownloadurl;

        /** 第三方应用的包名 */
        private String mPackagename;

        /** 自定义协议后的参数字符串 */
        private String mParamstring;

        /** 存储解析子串得到的map值 */
        private Hashtable<String, String> mBundle = new Hashtable<String, String>();

        public String getAppName() {
            return mAppName;
        }

        public void setAppName(String appName) {
            this.mAppName = appName;
        }

        /**
         * @return jumpType
         */
        public String getJumpType() {
            return mJumpType;
        }

        /**
         * @param jumpType 要设置的 jumpType
         */
        public void setJumpType(String jumpType) {
            this.mJumpType = jumpType;
        }

        /**
         * @return jumpscheme
         */
        public String getJumpscheme() {
            return mJumpscheme;
        }

        /**
         * @param jumpscheme 要设置的 jumpscheme
         */
        public void setJumpscheme(String jumpscheme) {
            this.mJumpscheme = jumpscheme;
        }

        /**
         * @return downloadurl
         */
        public String getDownloadurl() {
            return mDownloadurl;
        }

        /**
         * @param downloadurl 要设置的 downloadurl
         */
        public void setDownloadurl(String downloadurl) {
            this.mDownloadurl = downloadurl;
        }

        /**
         * @return packagename
         */
        public String getPackagename() {
            return mPackagename;
        }

        /**
         * @param packagename 要设置的 packagename
         */
        public void setPackagename(String packagename) {
            this.mPackagename = packagename;
        }

        /**
         * @return paramstring
         */
        public String getParamstring() {
            return mParamstring;
        }

        /**
         * @param paramstring 要设置的 paramstring
         */
        public void setParamstring(String paramstring) {
            this.mParamstring = paramstring;
        }

        /**
         * Stores one pair split from paramstring; Hashtable rejects null keys or values, which the
         * split never produces.
         */
        public void addToBundle(String str0, String str1) {
            mBundle.put(str0, str1);
        }

        /**
         * Returns the live table, not a copy; jumptoAnotherApp iterates it to add the extras.
         */
        public Hashtable<String, String> getBundle() {
            return mBundle;
        }
    }
}
