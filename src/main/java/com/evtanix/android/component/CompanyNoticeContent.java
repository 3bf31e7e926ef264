/*
 * Shows one company notice: its title, its time, an optional summary that collapses to a
 * 96-character preview, and a tappable bar that downloads, opens or cancels the notice's PDF, or
 * passes its URL to an in-app browser. Notice data arrives either directly as a runtime parameter
 * or through a network request whose parsed result comes back to this view; both routes post
 * message 1 to the handler, which stores the model and renders it. Download callbacks post
 * messages 2 to 4 the same way, so view updates run on the handler's thread. The loadState field
 * (1 downloading, 2 not downloaded, 3 downloaded, 4 open as web page) sets how setLoadView draws
 * the bar and what onClick does on a tap. Downloaded PDFs are kept in one storage directory, which
 * is trimmed once its total size passes 15 MB.
 */
package com.evtanix.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import cx.hell.android.pdfview.HexinStockOpenPDFFileActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import unnamed.NoticeModel;
import unnamed.OpenAccountManager;
import unnamed.FileDownloadListener;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ActionRequest;
import unnamed.FileUtils;
import unnamed.RequestCallback;
import unnamed.ParseResult;
import unnamed.NoticeParseResult;
import unnamed.ToastUtil;
import unnamed.StatisticsUtil;
import unnamed.Logger;
import unnamed.DataRequest;

@SuppressLint("HandlerLeak")
public class CompanyNoticeContent extends LinearLayout implements OnClickListener, FileDownloadListener, PageLifecycle, ComponentContainerListener, DataRequest.Callback {

    private TextView titleView;

    private TextView timeView;

    private RelativeLayout jieduSpace;

    private TextView jieduContent;

    private RelativeLayout loadView;

    private TextView loadingTip;

    private ImageView fileImage;

    private ImageView loadProcess;

    private TextView statusButton;

    private TextView splitView1;

    private TextView splitView2;

    protected DataRequest dataRequest;

    private RequestCallback requestCallback;

    private boolean expanded = false;

    private EQSiteInfoBean siteInfo;

    private String pdfDirectory;

    private String pdfFileName = null;

    private NoticeModel noticeModel;

    /**
     * Starts at 2, so a tap before any notice has loaded takes the download branch, which finds
     * noticeModel null and shows the data-error toast.
     */
    private int loadState = 2;// 点击可下载

    private Resources resources;

    /**
     * Holds -1 when the model's type is missing or outside "0" to "3"; values 1 and 3 make the bar
     * open the URL in a browser instead of downloading.
     */
    private int noticeType = -1;

    private static final String TAG = "CompanyNoticeContent";

    /**
     * Built without an explicit Looper, so messages run on the thread that constructed this view.
     * Codes: 1 is a notice model ready, 2 is download finished, 3 is progress with a Float
     * fraction in obj, and 4 is a download error with optional toast text.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // If obj is not a NoticeModel (null included), the earlier model stays in place,
                // and showNotice redraws it or toasts if there is none.
                if (msg.obj instanceof NoticeModel) {
                    noticeModel = (NoticeModel) msg.obj;
                }
                showNotice();
            } else if (msg.what == 2) {
                // 下载成功，更新状态
                MiddlewareProxy.saveBehaviorStr("2265.0.2");
                setLoadView(3);
                loadState = 3;
                // onRemove clears noticeModel, so a completion message arriving afterwards does
                // not open the file.
                if (noticeModel != null) {
                    openPdfFile(pdfDirectory + File.separator + pdfFileName, noticeModel.pdfUrl);
                }
            } else if (msg.what == 3) {
                // The cast relies on onNotifyProgress boxing its fraction as a Float.
                float progress = (Float) msg.obj;
                updateLoadProgress(progress);
            } else if (msg.what == 4) {
                String text = null;
                if (msg.obj != null) {
                    text = (String) msg.obj;
                }
                if (text != null) {
                    ToastUtil.makeText(getContext(), text, 2000, 4).show();
                }
                // After an error the bar goes back to the downloadable state, so the next tap
                // starts a fresh download.
                setLoadView(2);
                loadState = 2;
            }
        };
    };

    /**
     * Unlike the two-argument constructor, this one does not call initData.
     */
    public CompanyNoticeContent(Context context) {
        super(context);
    }

    public CompanyNoticeContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    /**
     * Builds pdfDirectory under the app's storage directory and creates it if it is absent; when
     * FileUtils returns no storage directory, pdfDirectory stays null. It also registers this view
     * as the DataRequest callback, which routes request results to the callback methods further
     * down.
     */
    private void initData() {
        File sdCardFile = FileUtils.getStorageDir(HexinApplication.getInstance());
        if (sdCardFile != null) {
            String rootPath = sdCardFile.getPath();
            pdfDirectory = rootPath + File.separator + "10jqka" + File.separator + "pdf";
            File pdfFile = new File(pdfDirectory);
            if (!pdfFile.exists()) {
                pdfFile.mkdirs();
            }
        }
        resources = getResources();
        dataRequest = new DataRequest(getContext(), null);
        dataRequest.setCallback(this);
        requestCallback = new RequestCallback();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(androidx.loader.R.id.title);
        timeView = (TextView) findViewById(androidx.loader.R.id.time);
        jieduContent = (TextView) findViewById(R.id.jiedu_content);
        jieduSpace = (RelativeLayout) findViewById(R.id.jiedu_space);
        loadView = (RelativeLayout) findViewById(R.id.load_view);
        loadView.setOnClickListener(this);
        loadingTip = (TextView) findViewById(R.id.loading_tip);
        fileImage = (ImageView) findViewById(R.id.file_img);
        loadProcess = (ImageView) findViewById(R.id.load_process);
        // loadProcess is the progress strip inside the bar; setLoadView later changes only its
        // visibility and loadView's background.
        loadProcess.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.unloading_bg));
        splitView1 = (TextView) findViewById(R.id.split1);
        splitView2 = (TextView) findViewById(R.id.split2);
        statusButton = (TextView) findViewById(R.id.status_button);
        statusButton.setOnClickListener(this);
        applyThemeColors();
    }

    private void applyThemeColors() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        titleView.setTextColor(ThemeManager.getColor(getContext(), R.color.company_notice_content_title_color));
        timeView.setTextColor(ThemeManager.getColor(getContext(), R.color.company_notice_content_date_color));
        jieduContent.setTextColor(
                ThemeManager.getColor(getContext(), R.color.company_notice_content_jiedu_color));
        loadingTip.setTextColor(
                ThemeManager.getColor(getContext(), R.color.company_notice_content_unloadtip_color));
        splitView1.setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        splitView2.setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.list_divide_color));
        statusButton.setTextColor(
                ThemeManager.getColor(getContext(), R.color.company_notice_content_jiedu_color));
    }

    /**
     * Runs only from handler message 1. pdfFileName and noticeType must be set before
     * updateLoadState, which uses both to choose the bar's state.
     */
    private void showNotice() {
        if (noticeModel != null) {
            splitView1.setVisibility(View.VISIBLE);
            splitView2.setVisibility(View.VISIBLE);
            loadView.setVisibility(View.VISIBLE);
            pdfFileName = noticeModel.getPdfName();
            noticeType = parseNoticeType(noticeModel.type);
            titleView.setText(noticeModel.title);
            timeView.setText(noticeModel.time);
            // Content that is only whitespace counts as empty and hides the summary block.
            if (noticeModel.content == null || "".equals(noticeModel.content.trim())) {
                jieduSpace.setVisibility(View.GONE);
            } else {
                jieduSpace.setVisibility(View.VISIBLE);
                updateContentText();
            }
            updateLoadState();
        } else {
            ToastUtil.makeText(getContext(), "请求数据异常!", 2000, 4).show();
        }
    }

    /**
     * Only the exact strings "0" to "3" map to their numbers; for example "4", " 1" or null all
     * give -1.
     */
    private int parseNoticeType(String typeStr) {
        if (typeStr == null || typeStr.length() == 0) {
            return -1;
        } else if ("0".equals(typeStr)) {
            return 0;
        } else if ("1".equals(typeStr)) {
            return 1;
        } else if ("2".equals(typeStr)) {
            return 2;
        } else if ("3".equals(typeStr)) {
            return 3;
        }
        return -1;
    }

    /**
     * Called from showNotice and from each tap on statusButton after it flips expanded. Content
     * under 100 characters is shown whole and the toggle is hidden. Longer content shows in full
     * when expanded; when collapsed it shows the first 96 characters plus an ellipsis. For
     * example, 99 characters show whole, while 100 characters collapse to 96 plus "…". The run of
     * leading spaces indents the first line.
     */
    private void updateContentText() {
        // 内容过长时截断，可展开或收起
        if (noticeModel == null || noticeModel.content == null
                || "".equals(noticeModel.content.trim())) {
            jieduSpace.setVisibility(View.GONE);
        } else {
            String extendComment = "          ";
            if (noticeModel.content.length() < 100) {
                jieduContent.setText(extendComment + noticeModel.content);
                statusButton.setVisibility(View.GONE);
            } else if (expanded) {
                jieduContent.setText(extendComment + noticeModel.content);
                statusButton.setText(getResources().getString(R.string.pack_up));
            } else {
                String toMayString = noticeModel.content.substring(0, 96) + "…";
                jieduContent.setText(extendComment + toMayString);
                statusButton.setText(getResources().getString(R.string.read_all));
            }
        }
    }

    /**
     * Changes only the views; every caller sets loadState to the same value itself, since onClick
     * branches on that field, not on the view.
     */
    private void setLoadView(int state) {
        // 状态：1下载中 2未下载或已停止 3下载完成 4以网页方式打开
        String loadTip = "";
        if (state == 1) {// 下载中
            loadProcess.setVisibility(View.VISIBLE);
            fileImage.setVisibility(View.GONE);
            loadView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.loading_bg));
            loadingTip.setText(resources.getString(R.string.button_cancel));
            loadingTip.setTextColor(ThemeManager.getColor(getContext(), R.color.company_notice_content_loadtip_color));
        } else if (state == 2 || state == 3) {
            loadProcess.setVisibility(View.GONE);
            loadView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.unloading_bg));
            // 还未下载或下载完成
            fileImage.setVisibility(View.VISIBLE);
            loadingTip.setTextColor(
                    ThemeManager.getColor(getContext(), R.color.company_notice_content_unloadtip_color));
            // In state 2 the tip shows the file size by filling fileSize into the format string,
            // or uses the no-size text when the model has none.
            if (state == 2 && noticeModel != null) {
                if (noticeModel.fileSize == null) {
                    loadTip = resources.getString(R.string.company_notice_clickfile_nosize);
                    loadingTip.setText(loadTip);
                } else {
                    loadTip = resources.getString(R.string.company_notice_clickfile);
                    loadingTip.setText(String.format(loadTip, noticeModel.fileSize));
                }
            } else {
                loadTip = resources.getString(R.string.company_notice_openfile);
                loadingTip.setText(loadTip);
            }
        } else if (state == 4) {
            loadProcess.setVisibility(View.GONE);
            loadView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.unloading_bg));
            // 打开html文件
            fileImage.setVisibility(View.VISIBLE);
            loadingTip.setTextColor(ThemeManager.getColor(getContext(), R.color.company_notice_content_unloadtip_color));
            loadTip = resources.getString(R.string.company_notice_openhtml);
            loadingTip.setText(loadTip);
        }
    }

    /**
     * progress is a fraction from 0 to 1 that scales the strip's width; for example, a measured
     * bar width of 400 px and progress 0.25 give a 100 px strip. Before the bar is measured its
     * width is 0, so the strip stays empty.
     */
    private void updateLoadProgress(float progress) {
        if (loadView != null) {
            int viewWidth = loadView.getMeasuredWidth();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadProcess.getLayoutParams();
            lp.width = (int) (viewWidth * progress);
            loadProcess.setLayoutParams(lp);
            loadProcess.invalidate();
        }
    }

    /**
     * Types 1 and 3 always use web mode. For other types, the bar shows state 3 if the named PDF
     * already exists in pdfDirectory and state 2 if it does not. With storage present but no
     * pdfFileName, loadState and the bar are left as they were.
     */
    private void updateLoadState() {
        // 类型1和3以网页方式打开，其余查询sd卡上是否已有文件
        if (noticeType == 1 || noticeType == 3) {
            loadState = 4;
            setLoadView(4);
        } else {
            File sdCard = FileUtils.getStorageDir(HexinApplication.getInstance());
            if (sdCard == null) {
                setLoadView(2);
                loadState = 2;
            } else if (pdfFileName != null) {
                String pdfPath = pdfDirectory + File.separator + pdfFileName;
                File pdfFile = new File(pdfPath);
                if (pdfFile.exists()) {
                    loadState = 3;
                    setLoadView(3);// 更新读取文件状态
                } else {
                    setLoadView(2);// 更新下载文件状态
                    loadState = 2;
                }
            }
        }
    }

    /**
     * A tap on statusButton toggles the summary. A tap on the bar acts on loadState: 3 opens the
     * file, 2 starts a download, 4 opens the browser, and 1 cancels the running download.
     */
    @Override
    public void onClick(View v) {
        String clickType = null;
        if (v == statusButton) {
            expanded = !expanded;
            updateContentText();
        } else if (v == loadView) {
            if (loadState == 3) {
                // 文件已下载，打开文件
                openPdfFile(pdfDirectory + File.separator + pdfFileName, noticeModel.pdfUrl);
                clickType = "dakaipdf";
            } else if (loadState == 2) {
                // 开始下载文件
                if (noticeModel == null) {
                    ToastUtil.makeText(getContext(), resources.getString(R.string.data_error_tips), 2000, 3).show();
                    return;
                }
                File sdCard = FileUtils.getStorageDir(HexinApplication.getInstance());
                if (sdCard == null) {
                    ToastUtil.makeText(getContext(), resources.getString(R.string.coule_not_find_sdcard), 2000, 3).show();
                    return;
                }
                // The cache is checked before each new download, so the directory can go past 15
                // MB by at most the file about to be fetched.
                if (isCacheOverLimit()) {
                    cleanOldPdfs();
                }
                // The bean is kept in siteInfo so that a later cancel, onBackground or onRemove
                // passes the same download to stopLoading.
                siteInfo = new EQSiteInfoBean(noticeModel.pdfUrl, pdfDirectory, pdfFileName);
                startLoadingPdf(siteInfo, this);
                setLoadView(1);
                loadState = 1;
                clickType = "xiazaipdf";
            } else if (loadState == 4) {
                openCommonBrowser();
            } else if (loadState == 1) {
                // 停止下载
                stopLoading(siteInfo);
                setLoadView(2);
                loadState = 2;
            }
            // Only open and download taps are logged; cancel and browser taps record nothing.
            if (clickType != null) {
                StatisticsUtil.logBehavior(clickType);
            }
        }
    }

    /**
     * Wraps a browser entity, built from the PDF title string and the notice's pdfUrl, in a goto
     * parameter and hands the action to MiddlewareProxy, which opens the page.
     */
    private void openCommonBrowser() {
        ActionRequest ac = new ActionRequest(1, 2359);
        EQGotoParam param = new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(getResources().getString(R.string.company_notice_pdf), noticeModel.pdfUrl));
        ac.setParam(param);
        MiddlewareProxy.executorAction(ac);
    }

    /**
     * 请求结构体处理
     */
    public String request(String url) {
        // A null or blank URL is ignored. The method returns null in every case; the data reaches
        // this view later through the registered request callback.
        if (url != null && !"".equals(url.trim())) {
            dataRequest.request(url, requestCallback, resources.getString(R.string.data_loading));
        }
        return null;
    }

    /**
     * 打开PDF文件
     */
    public boolean openPdfFile(String filePath, String url) {
        Logger.debug(TAG, "openPdfFile");
        File pdfFile = new File(filePath);
        boolean isOpen = false;
        if (pdfFile.exists()) {
            isOpen = true;
            long fileSize = pdfFile.length();
            if (fileSize >= 1024 * 1024) {
                openPdfExternal(pdfFile);
            } else {
                Intent intent = new Intent();
                intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
                intent.putExtra("PDF_URL", url);
                intent.setClass(getContext(), HexinStockOpenPDFFileActivity.class);
                getContext().startActivity(intent);
            }
        }
        return isOpen;
    }

    private void openPdfExternal(File pdfFile) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), "com.evtanix.plat.monitrade.fileprovider", pdfFile);
        } else {
            uri = Uri.fromFile(pdfFile);
        }
        intent.setDataAndType(uri, "application/pdf");
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtil.makeText(getContext(), "请下载可阅读pdf的应用打开", 1).show();
        }
    }

    /**
     * 取消下载PDF文件
     */
    public boolean stopLoading(EQSiteInfoBean siteInfo) {
        // Returns true when there is no bean, treating "nothing to cancel" as cancelled.
        boolean isCacnel = true;
        if (siteInfo != null) {
            isCacnel = OpenAccountManager.getInstance().stopDownload(siteInfo);
        }
        return isCacnel;
    }

    /**
     * 下载PDF文件
     */
    public boolean startLoadingPdf(EQSiteInfoBean siteInfo,
                                   FileDownloadListener listener) {
        Logger.debug(TAG, "startLoadingPdf");
        boolean isSucess = false;
        // Any exception from the download manager is logged and reported as false instead of being
        // thrown to the click handler.
        try {
            isSucess = OpenAccountManager.getInstance().startDownload(siteInfo, listener);
        } catch (Exception e) {
            Logger.error(e);
        }
        return isSucess;
    }

    /**
     * A directory holding exactly one file larger than 15 MB loses that file. Otherwise the files
     * are ordered oldest first by lastModified in a TreeMap, and the oldest half (rounded down) is
     * deleted. For example, 5 files lose the 2 oldest, and a single file under 15 MB gives a count
     * of 0, so nothing is deleted.
     */
    private void cleanOldPdfs() {
        File dirFile = new File(pdfDirectory);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }
        File[] pdfFiles = dirFile.listFiles();
        if (pdfFiles == null) {
            return;
        }
        if (pdfFiles.length == 1 && getFileSize(pdfFiles[0]) > 15 * 1024 * 1024) {
            pdfFiles[0].delete();
        } else {
            TreeMap<Long, File> fileMap = new TreeMap<Long, File>(new Comparator() {
                public int compare(Object obj, Object another) {
                    int ret = 0;
                    if (obj != null && another != null) {
                        Long ob1 = (Long) obj;
                        Long ob2 = (Long) another;
                        ret = Long.compare(ob1, ob2);
                    }
                    return ret;
                }

            });
            for (File temp : pdfFiles) {
                fileMap.put(temp.lastModified(), temp);
            }
            // 删除较旧的一半文件
            int delCount = fileMap.size() / 2;
            int i = 0;
            Set<Long> keySet = fileMap.keySet();
            Iterator<Long> iter = keySet.iterator();
            while (iter.hasNext() && i < delCount) {
                Long key = iter.next();
                File file = fileMap.get(key);
                if (file != null) {
                    file.delete();
                }
                i++;
            }
        }
    }

    /**
     * Reports the size as the stream's available() count, and returns 0 when the file cannot be
     * opened or read.
     */
    private long getFileSize(File file) {
        FileInputStream fis = null;
        long fileSize = 0;
        try {
            fis = new FileInputStream(file);
            fileSize = fis.available();
        } catch (FileNotFoundException e) {
            Logger.error(e);
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.error(e);
                }
            }
        }

        return fileSize;
    }

    /**
     * Adds up only regular files, skipping subdirectories, and returns true only when the total is
     * strictly above 15,728,640 bytes. A missing directory gives false.
     */
    private boolean isCacheOverLimit() {
        File file = new File(pdfDirectory);
        long size = 0;
        if (file.exists()) {
            File[] clistFile = file.listFiles();
            if (clistFile != null && clistFile.length > 0) {
                for (File temp : clistFile) {
                    if (temp.isFile()) {
                        size += getFileSize(temp);
                    }
                }
            }
            long maxSize = 15 * 1024 * 1024;
            if (size > maxSize) {
                Logger.debug(TAG, "file is above maxsize size=" + size);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onNotifyfinish(EQSiteInfoBean siteInfo) {
        // Posts message 2 instead of touching views here, so the state change and the automatic
        // file opening run on the handler's thread.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onNotifyStoped(boolean paramBoolean) {
        // do nothing
    }

    @Override
    public void onNotifyDownLoadError(int errorCode, EQSiteInfoBean siteInfo) {
        // Maps the numeric code to display text; the handler toasts that text only when it is not
        // null, then resets the bar.
        String errMsg = FileDownloadListener.ErrorCode.getErrorMsg(errorCode);
        Logger.debug(TAG, "onNotifyDownLoadError msg=" + errMsg);
        Message msg = new Message();
        msg.obj = errMsg;
        msg.what = 4;
        handler.sendMessage(msg);
    }

    @Override
    public void onNotifyProgress(String siteUrl, boolean isFailed,
                                 long downloadSize, long totalSize) {
        Message msg = new Message();
        msg.what = 3;
        // Converts the counts to a fraction through a double; for example, 512 of 2048 bytes gives
        // 0.25. The value is boxed as a Float to match the handler's cast.
        msg.obj = (float) (downloadSize * 1.0 / totalSize);
        handler.sendMessage(msg);
    }

    @Override
    public void onPageFinishInflate() {
        // do nothing
    }

    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Cancels a running download when the page goes to the background, so on return the bar
        // offers a fresh download instead of showing stale progress.
        if (loadState == 1) {
            // 停止下载
            stopLoading(siteInfo);
            setLoadView(2);
            loadState = 2;
        }
    }

    @Override
    public void onForeground() {
        // do nothing
    }

    @Override
    public void onRemove() {
        // Cancels a download that is still running, then unregisters from DataRequest and drops
        // the callback and model so late results have nothing to act on.
        if (siteInfo != null && loadState == 1) {
            stopLoading(siteInfo);
            siteInfo = null;
        }
        dataRequest.removeCallback(this);
        requestCallback = null;
        noticeModel = null;
    }

    @Override
    public void onActivity() {
        // do nothing
    }

    @Override
    public void lock() {
        // do nothing
    }

    @Override
    public void unlock() {
        // do nothing
    }

    /**
     * With value type 19 the value is treated as a URL and requested. With type 42 the value is
     * posted as message 1, where it is used only if it is a NoticeModel. Other types and a null
     * parameter are ignored.
     */
    @Override
    public void parseRuntimeParam(EQParam paramEQParam) {
        if (paramEQParam != null) {
            if (paramEQParam.getValueType() == 19) {
                request(String.valueOf(paramEQParam.getValue()));
            } else if (paramEQParam.getValueType() == 42) {
                Message message = new Message();
                message.what = 1;
                message.obj = paramEQParam.getValue();
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 公告内容数据结构
     */
    public NoticeModel getCompanyNoticeContentModel() {
        // Returns null before any notice has loaded and after onRemove.
        return noticeModel;
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // do nothing
    }

    @Override
    public void onComponentContainerBackground() {
        // do nothing
    }

    @Override
    public void onComponentContainerRemove() {
        // do nothing
    }

    /**
     * Only NoticeParseResult is handled. Its model goes through message 1, so a null model leaves
     * any earlier model displayed.
     */
    @Override
    public void handleStruct(ParseResult result) {
        if (result != null) {
            if (result instanceof NoticeParseResult) {
                NoticeParseResult noticeParser = (NoticeParseResult) result;
                NoticeModel noticeModel = noticeParser.getNoticeModel();
                Message message = new Message();
                message.obj = noticeModel;
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void changeInfoStatus(int code) {
        // Codes 4 to 7 each show their own error toast; any other code is ignored.
        switch (code) {
            case 4:
                // 请求失败
                ToastUtil.makeText(getContext(), "请求失败！", 2000, 3).show();
                break;
            case 5:
                // 请求超时
                ToastUtil.makeText(getContext(), "请求超时！", 2000, 3).show();
                break;
            case 6:
                // 网络异常
                ToastUtil.makeText(getContext(), "网络可能异常，请检查您的网络情况！", 2000, 3).show();
                break;
            case 7:
                // 数据异常
                ToastUtil.makeText(getContext(), "数据异常！", 2000, 3).show();
                break;
            default:
                break;
        }

    }
}
