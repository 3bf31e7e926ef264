package com.evtanix.plat.kaihu.jsbridge.OperTask;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfirmDialog;
import unnamed.DownloadHelper;
import unnamed.FileUtils2;
import unnamed.ActivityLauncher;
import com.evtanix.plat.monitrade.R;

public class StartAppTask extends WebOperTask {

    /**
     * Only an exact "0" puts the parameter string into the URI; any other jump type, including
     * empty, sends parameters as extras.
     */
    private static final String SCHEME = "0";//通过scheme跳转其他应用
    private static final String INTENT = "1";//通过intent跳转其他应用

    /**
     * 跳转到其他应用所需数据结构
     *
     */
    public class JumpApplicationData {
        String mJumpscheme;//scheme
        /**
         * initizlize overwrites this default with optString, giving "" when "jumptype" is missing,
         * which still takes the extras path.
         */
        String mJumpType = INTENT;//跳转类型，用于标示跳转方式
        String mAppName;//应用名称
        String mDownloadurl;//下载地址
        String mPackagename;//应用包名
        String mParamstring;//参数串
        /**
         * Filled only through addToBundle; being a Hashtable, a null key or value would throw on
         * put.
         */
        Hashtable<String, String> mBundle = new Hashtable<String, String>();

        /**
         * JSON keys read by initizlize.
         */
        private static final String JUMPSCHEME = "jumpscheme";
        private static final String JUMPTYPE = "jumptype";
        private static final String APPNAME = "appname";
        private static final String DOWNLOADURL = "downloadurl";
        private static final String PACKAGENAME = "packagename";
        private static final String PARAMSTRING = "paramstring";

        public String getJumpscheme() {
            return mJumpscheme;
        }

        public String getJumpType() {
            return mJumpType;
        }

        public String getAppName() {
            return mAppName;
        }

        public String getDownloadurl() {
            return mDownloadurl;
        }

        public String getPackagename() {
            return mPackagename;
        }

        public String getParamstring() {
            return mParamstring;
        }

        public Hashtable<String, String> getBundle() {
            return mBundle;
        }

        public void setJumpscheme(String jumpscheme) {
            this.mJumpscheme = jumpscheme;
        }

        public void setJumpType(String jumpType) {
            this.mJumpType = jumpType;
        }

        public void setAppName(String appName) {
            this.mAppName = appName;
        }

        public void setDownloadurl(String downloadurl) {
            this.mDownloadurl = downloadurl;
        }

        public void setPackagename(String packagename) {
            this.mPackagename = packagename;
        }

        public void setParamstring(String paramstring) {
            this.mParamstring = paramstring;
        }

        /**
         * @param key   参数名（不包含等号）
         * @param value 参数值（不包含等号和&符号）
         */
        public void addToBundle(String key, String value) {
            // A repeated key replaces the earlier value.
            this.mBundle.put(key, value);
        }

        public JSONObject toJson() throws JSONException {
            // 暂未实现，返回null
            return null;
        }

        /**
         * @param json json对象
         * @throws JSONException
         */
        public void initizlize(JSONObject json) throws JSONException {
            // optString yields "" for missing keys, so these fields are non-null after this call.
            mJumpscheme = json.optString(JUMPSCHEME);
            mJumpType = json.optString(JUMPTYPE);
            mAppName = json.optString(APPNAME);
            mDownloadurl = json.optString(DOWNLOADURL);
            mPackagename = json.optString(PACKAGENAME);
            mParamstring = json.optString(PARAMSTRING);
            // 解析mParamstring（格式如"str1=11&str2=22"）到bundle，由getBundle提供
            if (!TextUtils.isEmpty(mParamstring)) {
                String[] paramKV = mParamstring.split("&");
                if (paramKV != null) {
                    for (int i = 0; i < paramKV.length; i++) {
                        // Splits on every "=" and keeps only pieces with exactly two parts:
                        // "a=1&b&c=2=3&d=" keeps only a→1, since "d=" splits to just "d".
                        String[] kv = paramKV[i].split("=");
                        if (kv != null && kv.length == 2) {
                            addToBundle(kv[0], kv[1]);
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断是否是同一应用内部的跳转
     */
    private boolean isInnerActivity(Intent intent, Context context) {
        if (context == null || context == null) {
            return false;
        }
        // Only activities matching the default category are counted; one match in this package is
        // enough to return true.
        List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfos) {
            if (context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转到其他应用
     *
     * @param obj 跳转需要的数据
     */

    private void jumptoAnotherApp(final JumpApplicationData obj, final Context con) {
        // When the app is not installed, the download dialog is shown and no intent is built.
        if (!FileUtils2.isAppInstalled(con, obj.getPackagename())) {
            showUpdateDialog(obj, con);
            return;
        } else {
            try {
                Intent jumpIntent;
                // An empty scheme means launching the package's main entry point.
                if (TextUtils.isEmpty(obj.getJumpscheme())) {
                    jumpIntent = mActi.getPackageManager().getLaunchIntentForPackage(obj.getPackagename());
                    Hashtable<String, String> bundle = obj.getBundle();

                    Iterator<String> iter = bundle.keySet().iterator();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        // Every bundle entry goes in as a String extra.
                        jumpIntent.putExtra(key, bundle.get(key));
                    }
                } else {
                    String jumptype = obj.getJumpType();
                    if (jumptype != null && jumptype.equals(SCHEME)) {
                        jumpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getJumpscheme() + "://" + obj.getParamstring()));
                    } else {
                        jumpIntent = new Intent();
                        // The URI carries only the scheme, and the parameters travel as extras.
                        jumpIntent.setData(Uri.parse(obj.getJumpscheme() + "://"));
                        Hashtable<String, String> bundle = obj.getBundle();

                        Iterator<String> iter = bundle.keySet().iterator();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            jumpIntent.putExtra(key, bundle.get(key));
                        }
                    }
                }
                // 判断是否是同一应用内部的跳转
                boolean isNeedJump = !isInnerActivity(jumpIntent, con);
                if(!isNeedJump){
                    return;
                }
                ActivityLauncher.start(con,jumpIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * 弹出框提示下载
     *
     * @param obj 应用数据
     */
    private void showUpdateDialog(final JumpApplicationData obj, final Context con) {

        ConfirmDialog dialog = new ConfirmDialog(con, false);
        dialog.setMessage(R.string.kaihu_third_app_download);
        dialog.setPositiveButton(R.string.kaihu_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Downloads from the URL read from "downloadurl", which is "" if the page omitted
                // it.
                DownloadHelper.download(con, obj.getDownloadurl());
            }
        });
        // Cancel has no listener, so it only dismisses.
        dialog.setNegativeButton(R.string.kaihu_cancel, null);
        dialog.show();

    }


    @Override
    public void reqApp() throws JSONException {
        // Without request JSON nothing happens.
        if (jsonObj == null) {
            return;
        }
        JumpApplicationData data = new JumpApplicationData();
        try {
            // reqApp passes the activity as the context, so the install check, resolution and
            // launch all use it.
            data.initizlize(jsonObj);
            jumptoAnotherApp(data, mActi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
