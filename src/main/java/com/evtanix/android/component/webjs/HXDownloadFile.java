/*
 * Lets a web page ask for a PDF by URL through a JavaScript bridge. It parses the url, filetype
 * and title from JSON, then either opens an already cached, non-empty copy under the sdcard folder
 * or starts a download through OpenAccountManager with itself as the listener. While that download
 * runs it shows a spinner dialog, and it opens the file in the PDF viewer activity once the
 * download finishes. Results go back to the page as a JSON object with responsecode and
 * responsemsg. mActivity, mUrl and mTitle are shared by the request, the download callbacks and
 * the viewer launch, so each new request overwrites them, and a showing dialog is what marks a
 * download as in progress.
 */
package com.evtanix.android.component.webjs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import cx.hell.android.pdfview.HexinStockOpenPDFFileActivity;

import java.io.File;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadListener;
import unnamed.FileUtils;
import unnamed.BitmapDecoder;
import unnamed.Logger2;
import unnamed.OpenAccountManager;
import unnamed.ScreenUtils;
import unnamed.ToastUtil2;

public class HXDownloadFile extends PrinterJavaScriptInterface implements DownloadListener {

    private static final String RESPONSE_CODE = "responsecode";

    private static final String RESPONSE_MSG = "responsemsg";

    private static final int RESPONSE_VALUE_OK = 0;

    private static final String RESPONSE_MSG_OK = "请求成功";

    private static final int RESPONSE_VALUE_ERROR = -1;

    private static final String RESPONSE_MSG_ERROR = "请求失败";

    private static final int RESPONSE_FILETYPE_NOTSUPPORT = -2;

    private static final String RESPONSE_MSG_NOT_SUPPORT = "不支持的文件类型";

    private static final int RESPONSE_IN_DOWNLOADING = -3;

    private static final String RESPONSE_MSG_IN_DOWNLOADING = "下载中";

    private static String FOLDER = "PDF";

    private static String FILETYPE_PDF = "PDF";

    private static String FILETYPE = "filetype";

    private static String URL = "url";

    private static String TITLE = "title";

    private String mUrl;

    private String mFileType;

    private String mTitle;

    private Activity mActivity;

    private Dialog mLoadDialog;

    private EQSiteInfoBean mEQSiteInfoBean;

    /**
     * Builds {"responsecode": code, "responsemsg": msg} and passes it to the base class's
     * onActionCallBack; if building the JSON fails the exception is only logged and the page gets
     * no reply.
     */
    private void callBack(int responseCode, String responseMsg) {
        JSONObject object = new JSONObject();
        try {
            object.put(RESPONSE_CODE, responseCode);
            object.put(RESPONSE_MSG, responseMsg);
            String des = object.toString();
            onActionCallBack(des);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
    }

    /**
     * On removal it dismisses any dialog and cancels the tracked download, then nulls the bean so
     * a second removal does nothing more.
     */
    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
        if (mEQSiteInfoBean != null) {
            OpenAccountManager.getInstance().cancelDownload(mEQSiteInfoBean);
            mEQSiteInfoBean = null;
        }
    }

    @Override
    public void onEventAction(WebView webView, String action, String parameters) {
        super.onEventAction(webView, action, parameters);
        // Missing inputs answer -1 at once, before any parsing.
        if (webView == null || action == null
                || parameters == null) {
            callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR);
            return;
        }
        // The activity is replaced only when the WebView's context is an Activity; otherwise the
        // one kept from an earlier call stays.
        if (webView.getContext() instanceof Activity) {
            mActivity = (Activity)webView.getContext();
        }

        // With no usable activity the method returns without any callback, so the page gets no
        // reply.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        // getString throws when url or filetype is absent, and the exception is only logged;
        // fields not yet assigned keep their values from the previous request, or stay null on the
        // first one, while a missing title becomes an empty string through optString.
        try {
            JSONObject ob = new JSONObject(parameters);
            mUrl = ob.getString(URL);
            mFileType = ob.getString(FILETYPE);
            mTitle = ob.optString(TITLE);

        } catch (JSONException e) {
            Logger2.logException(e);
        }
        // A null or non-PDF type, for example "doc", answers -2; the comparison ignores case, so
        // "pdf" is accepted.
        if(FILETYPE_PDF.equalsIgnoreCase(mFileType)){
            handlePDF();
        }else{
            callBack(RESPONSE_FILETYPE_NOTSUPPORT, RESPONSE_MSG_NOT_SUPPORT);
        }
    }

    /**
     * Returns true after answering -1 when url or type is empty; when the sdcard directory is null
     * and an activity exists, it also shows a toast before answering -1.
     */
    private boolean handleException(File fileSd) {
        boolean eException = false;
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mFileType)) {
            callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR);
            eException = true;
        } else if (fileSd == null && mActivity != null) {
            ToastUtil2.makeToast(mActivity,
                                 mActivity.getString(R.string.coule_not_find_sdcard),
                                 2000,
                                 3).show();
            callBack(RESPONSE_VALUE_ERROR, RESPONSE_MSG_ERROR);
            eException = true;
        }
        return eException;
    }

    private void handlePDF() {
        File fileSd = FileUtils.getSdcardDir(HexinApplication.getInstance());
        if (handleException(fileSd)) {
            return;
        }
        // A dialog that is still showing means a download is running, so the request only gets -3
        // and no new download starts.
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            callBack(RESPONSE_IN_DOWNLOADING, RESPONSE_MSG_IN_DOWNLOADING);
        } else {
            String filePath = fileSd.getPath() + File.separator + "10jqka" + File.separator
                    + FOLDER;
            // The name is derived from the URL with a ".PDF" suffix, so the same URL maps to the
            // same cached file on later requests.
            String fileName = BitmapDecoder.buildFileName(mUrl, "." + FILETYPE_PDF);
            String openFileName = filePath + File.separator + fileName;
            File DesFile = new File(filePath);
            DesFile.mkdirs();
            File f = new File(openFileName);
            // A zero-length file counts as missing and is downloaded again.
            if (f.exists() && f.isFile() && f.length() > 0) {
                openPdfFile(openFileName);
            } else {
                // The bean is kept so that the dialog's close button and onInterfaceRemoved can
                // cancel this download.
                mEQSiteInfoBean = new EQSiteInfoBean(mUrl, filePath, fileName);
                startLoadingPdf(mEQSiteInfoBean, this);
                // runOnUiThread runs the dialog creation on the UI thread, posting it when the
                // caller is on another thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadDialog = createLoaddingDialog();
                        mLoadDialog.show();
                    }
                });

            }
            // Success is reported once the file is opened or the download is started, not when the
            // download completes.
            callBack(RESPONSE_VALUE_OK, RESPONSE_MSG_OK);
        }
    }

    /**
     * Back-key cancel is allowed but outside touches are ignored; the close button dismisses the
     * dialog and cancels the tracked download.
     */
    private Dialog createLoaddingDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.PriceDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);// 按后退键可返回
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.alert_dialog_download_loadding, null);
        View closeView = view.findViewById(R.id.close);
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    OpenAccountManager.getInstance().cancelDownload(mEQSiteInfoBean);
                }
            });
        }
        ImageView progressView = (ImageView)view.findViewById(R.id.progress);
        RotateAnimation rotate = (RotateAnimation)AnimationUtils.loadAnimation(mActivity,
                                                                               R.anim.progress_rotate_download);
        progressView.startAnimation(rotate);
        rotate.setRepeatCount(Animation.INFINITE);
        Window pw = dialog.getWindow();
        WindowManager.LayoutParams attrs = pw.getAttributes();
        // The width is 76% of the screen width; for example 1080 px gives 820.8, cast down to 820.
        attrs.width = (int)(ScreenUtils.getScreenWidth(HexinApplication.getInstance()) * 0.76);
        // -2 is WRAP_CONTENT here and -1 below is MATCH_PARENT; a dimAmount of 0 leaves the page
        // behind undimmed.
        attrs.height = -2;
        attrs.gravity = Gravity.CENTER;
        attrs.dimAmount = 0f;
        pw.setAttributes(attrs);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
        dialog.addContentView(view, params);
        return dialog;
    }

    /**
     * Returns false when the manager throws, logging the exception instead of passing it on.
     */
    public boolean startLoadingPdf(EQSiteInfoBean eQSiteInfoBean, DownloadListener downloadLis) {
        boolean isSuccess = false;
        try {
            isSuccess = OpenAccountManager.getInstance().startDownload(eQSiteInfoBean,
                                                                       downloadLis);
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return isSuccess;
    }

    /**
     * Only checks that the file exists and an activity is present, then starts
     * HexinStockOpenPDFFileActivity with the file URI typed as application/pdf, the current mUrl
     * as PDF_URL, and pdf_title only when the title is non-empty.
     */
    public boolean openPdfFile(String path) {
        boolean result = false;
        File file = new File(path);
        if (file.exists() && mActivity != null) {
            Intent intent = new Intent();
            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            intent.setClass(mActivity, HexinStockOpenPDFFileActivity.class);
            intent.putExtra("PDF_URL", mUrl);
            if (!TextUtils.isEmpty(mTitle)) {
                intent.putExtra("pdf_title", mTitle);
            }
            mActivity.startActivity(intent);
            result = true;
        }
        return result;
    }

    /**
     * 打开pdf文件（无onEventAction调用）
     * 
     * @param title 标题
     */
    public boolean openPdfFile(String path, Context context, String title) {
        // The title is stored before the context check, so a non-Activity context still changes
        // mTitle for later opens while returning false.
        mTitle = title;
        boolean result = false;
        if (context instanceof Activity) {
            mActivity = (Activity)context;
            result = openPdfFile(path);
        }
        return result;
    }

    @Override
    public void onNotifyfinish(EQSiteInfoBean eqsitebean) {
        // A finished download is ignored once the activity is gone; otherwise the dialog is
        // dismissed on the UI thread and the file is opened from the bean's folder and name.
        if (eqsitebean == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadDialog != null) {
                    mLoadDialog.dismiss();
                }
            }
        });
        openPdfFile(eqsitebean.getFilePath() + File.separator + eqsitebean.getFileName());
    }

    /**
     * Stop notifications do nothing; the dialog stays until finish, error, its close button or
     * removal.
     */
    @Override
    public void onNotifyStoped(boolean result) {

    }

    @Override
    public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean eQSiteInfoBean) {
        if (mLoadDialog != null && mLoadDialog.isShowing() && mActivity != null
                && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoadDialog != null) {
                        mLoadDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onNotifyProgress(String fileName, boolean result, final long currentLoad,
            final long totalLoad) {
        // Multiplying by 1.0 forces floating-point division; for example 512 of 2048 bytes gives
        // 0.25, which the percent format shows as 25%.
        final double percent = 1.0 * currentLoad / totalLoad;
        final NumberFormat percentFormat = NumberFormat.getPercentInstance();
        if (mLoadDialog != null && mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView textView = (TextView)mLoadDialog.findViewById(R.id.progress_percent);
                    if (textView != null) {
                        textView.setText(percentFormat.format(percent));
                    }
                }
            });
        }
    }
}
