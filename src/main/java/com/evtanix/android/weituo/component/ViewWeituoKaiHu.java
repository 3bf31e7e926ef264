/*
 * Shows an account-opening button for one broker and, when it is tapped, follows whatever target
 * that broker's jump parameters describe. The host sets the broker id with setQsid and then calls
 * onForeground, which looks the broker up, hides the button when nothing is found, and recolours
 * it from the theme. The click handler only reads the broker info cached by that lookup, so a tap
 * before the first onForeground does nothing. handleJumpParam picks an in-app page, a URL, a
 * plugin or an external app, and offers a download prompt when the external app is missing. Extras
 * from the params are copied into both the plugin intent and the external-app intent.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.Iterator;
import java.util.Map;

import unnamed.BrokerInfo;
import unnamed.BrokerManager;
import unnamed.DialogFactory;
import unnamed.OpenAccountManager;
import unnamed.PluginLauncher;
import unnamed.RequestParams;
import unnamed.ActionRequest;
import unnamed.UserManager;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.NetworkUtils2;

public class ViewWeituoKaiHu extends LinearLayout {
    /**
     * Extra keys under which launchThirdPartyApp passes the current user's name and id to the
     * external app.
     */
    public static final String USER_NAME = "username";
    public static final String USER_ID = "userid";
    /**
     * The only dialog type that showDownloadDialog handles; any other value shows nothing.
     */
    public static final int UNINSTALL = 0;
    /**
     * Refreshed by every onForeground; while it is null, a tap on the button has no effect.
     */
    protected BrokerInfo kaiHuInfo = null;
    protected String qsId;
    private TextView kaiHuButton;

    public ViewWeituoKaiHu(Context context) {
        super(context);
    }

    public ViewWeituoKaiHu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setQsid(String qsId) {
        this.qsId = qsId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void onForeground() {
        updateButtonVisibility();
        applyThemeColor();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout. A null qsId and an
     * unknown broker are treated the same way, and both leave kaiHuInfo unchanged or null.
     */
    private void updateButtonVisibility() {
        if (kaiHuButton != null) {
            if (qsId != null) {
                kaiHuInfo = BrokerManager.getInstance().findBrokerInfo(qsId);
                if (kaiHuInfo != null) {
                    kaiHuButton.setVisibility(View.VISIBLE);
                } else {
                    kaiHuButton.setVisibility(View.INVISIBLE);
                }
            } else {
                kaiHuButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initView() {
        kaiHuButton = (TextView) findViewById(R.id.kaihu_btn);
        kaiHuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistic is sent even when there is no broker info and no jump happens.
                getJumpModel();
                StatisticsUtil.sendAction(1, "kaihu", null, true);
            }
        });
    }

    private void getJumpModel() {
        if (kaiHuInfo != null) {
            RequestParams params = kaiHuInfo.getJumpParams();
            handleJumpParam(params);
        }
    }

    /**
     * Null params do nothing. Any type string other than the three listed, including null, falls
     * through to launchThirdPartyApp.
     */
    protected void handleJumpParam(RequestParams params) {
        if (params != null) {
            String type = params.getJumpType();
            // "3": open a page, "4": open a URL, "5": start a plugin, otherwise launch an installed app
            if ("3".equals(type)) {
                ActionRequest splashRequest = new ActionRequest(1, 2804);
                String classname = params.getJumpValue();
                // An empty class name means no request is executed at all.
                if (!TextUtils.isEmpty(classname)) {
                    splashRequest.setGotoEnabled(true);
                    EQGotoParam gotoParam = new EQGotoParam(
                            19,
                            classname);
                    splashRequest.setParam(gotoParam);
                    MiddlewareProxy.executorAction(splashRequest);
                }
            } else if ("4".equals(type)) {
                String url = params.getJumpValue();
                // A null or empty URL is ignored silently.
                if (url != null && !"".equals(url)) {
                    NetworkUtils2.openUrl(MiddlewareProxy.getCurrentActivity(), url);
                }
            } else if ("5".equals(type)) {
                // Both the package and the class name are required; if either is empty, the
                // failure is only logged and no plugin starts.
                if (TextUtils.isEmpty(params.getPackageName()) || TextUtils.isEmpty(params.getClassName())) {
                    Logger2.log("ViewWeituoKaiHu",
                            "Failed to start plugin for param is error, " +
                                    "packagename=" + params.getPackageName() + ", className=" + params.getClassName());
                } else {
                    DLIntent intent = new DLIntent();
                    intent.setPluginPackage(params.getPackageName());
                    intent.setPluginClass(params.getClassName());
                    intent.addFlags(262144);
                    copyParamsToIntent(intent, params);
                    PluginLauncher.startPlugin(getContext(), intent);
                }
            } else {
                launchThirdPartyApp(params);
            }
        }
    }

    private void launchThirdPartyApp(RequestParams params) {
        if (params != null) {
            // Not installed leads to the download prompt instead of a launch.
            if (!NetworkUtils2.isAppInstalled(getContext(), params.getPackageName())) {
                showDownloadDialog(UNINSTALL, params);
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(params.getScheme()
                            + "://"));
                    copyParamsToIntent(intent, params);
                    String userID = UserManager.current.getUserId();
                    String userName = UserManager.current.getUserName();
                    // These puts come after copyParamsToIntent, so they overwrite any extras that
                    // use the same "userid" or "username" keys. Null values become empty strings.
                    intent.putExtra(ViewWeituoKaiHu.USER_ID,
                           userID==null?"":userID);
                    intent.putExtra(ViewWeituoKaiHu.USER_NAME,
                            userName==null?"":userName);
                    // The flag is added only when the target package equals this literal; for any
                    // other package the intent keeps no extra flags.
                    if ("com.evtanix.plat.monitrade".equals(params.getPackageName())) {
                        intent.setFlags(262144);
                    }
                    Logger2.logInfo(
                            "SalesDepartmentListBaseItem",
                            "userid: "
                                    + intent.getStringExtra(ViewWeituoKaiHu.USER_ID)
                                    + " | username : "
                                    + intent.getStringExtra(ViewWeituoKaiHu.USER_NAME));
                    getContext().startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * On OK, the click is reported first, then a missing SD card shows a notice instead of
     * downloading. Otherwise the file name comes from the download URL, falling back to the
     * package name plus ".apk" (package "a.b.c" gives "a.b.c.apk"). The dialog is dismissed on
     * every OK path.
     */
    private void showDownloadDialog(final int type, final RequestParams params) {
        switch (type) {
            case UNINSTALL:
                final Dialog dialog = DialogFactory.createTwoButtonDialog(
                        getContext(),
                        getResources().getString(R.string.revise_notice),
                        getResources().getString(R.string.download_kaihu_app),
                        getResources().getString(R.string.cacel),
                        getResources().getString(R.string.ok_str));
                Button used1Button = (Button) dialog.findViewById(R.id.ok_btn);
                used1Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClick("kaihuzhuanhu.xiazaitishi.quedin",
                                5700);
                        if (!NetworkUtils2.hasSdcard()) {
                            ViewWeituoKaiHu.this.showNoSdcardDialog();
                        } else if (params != null) {
                            String downloadFileName = NetworkUtils2.getFileNameFromUrl(params.getDownloadUrl());
                            if (downloadFileName == null) {
                                downloadFileName = params.getPackageName() + ".apk";
                            }
                            EQSiteInfoBean info = HexinUtils
                                    .buildEQSiteInfoBean(
                                            params.getDownloadUrl(),
                                            downloadFileName,
                                            params.getPackageName(), "");
                            // A null bean means no download is started, although the dialog still
                            // closes.
                            if (info != null) {
                                OpenAccountManager.getInstance().startDownload(getContext(), info);
                            }
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                Button cancelButton1 = (Button) dialog
                        .findViewById(R.id.cancel_btn);
                cancelButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsUtil.sendClick("kaihuzhuanhu.xiazaitishi.quxiao",
                                5700);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * When the factory returns no dialog, nothing is shown; the single button only dismisses it.
     */
    private void showNoSdcardDialog() {
        String title = getResources().getString(R.string.notice);
        String content = getResources().getString(R.string.needSdcard);
        String okString = getResources().getString(R.string.label_ok_key);
        Dialog dialog = DialogFactory.createOneButtonDialog(getContext(),
                title, content, okString);
        if (dialog != null) {
            Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Copies every extras entry as a string extra. Callers that add their own extras afterwards
     * override entries with the same key.
     */
    private void copyParamsToIntent(Intent intent, RequestParams params) {
        Map<String, String> extraParams = params.getExtras();
        Iterator<String> iterator = extraParams.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            intent.putExtra(key, extraParams.get(key));
        }
    }

    /**
     * Applied on every onForeground so the colour follows the current theme.
     */
    private void applyThemeColor() {
        kaiHuButton.setTextColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
    }
}
