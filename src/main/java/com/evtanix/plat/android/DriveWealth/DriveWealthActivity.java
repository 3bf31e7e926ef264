/*
 * Hosts a multi-step account-opening flow as fragments in one container, switching between them by
 * string page key. showPage creates each page's fragment when it is first needed and caches it in
 * pageFragments. It then hides the outgoing page, sets the title bar's right-hand view and title,
 * and hides the keyboard. Showing the logo page drops every other cached fragment, so the flow
 * restarts empty. Back presses from the hardware key and from the title bar both go through
 * goBack, which maps each page to a fixed predecessor. Fragments read shared data through the
 * public getters, which draw on other cached fragments, the launching intent's extras and
 * applicant info saved in shared preferences.
 */
package com.evtanix.plat.android.DriveWealth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.CbasReceiver;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthAgreementFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthCompanyInfoFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthHelpFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthInvestmentFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthLoginInfoFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthLogoFragement;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthOutgivingFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthPersonInfoFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthQueryFragement;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthSignaturesFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthVerifyFragment;
import com.evtanix.plat.android.DriveWealth.fragement.DriveWealthWelComeFragment;
import com.evtanix.plat.android.ParentFragmentActivity;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.DialogFactory;
import unnamed.BundleExtras;

/**
 * Implements the title bar's back callback so that its back button and the hardware back key share
 * one path, goBack.
 */
public class DriveWealthActivity extends ParentFragmentActivity implements MeiguKaihuTitleBar.OnBackActionListener {

    /**
     * Keys of pageFragments and the values currentPage takes; showPage, createTitleBarStruct and
     * goBack each compare against these to choose a fragment, title and predecessor.
     */
    private static final String LOGO_PAGE = "logo_page";
    private static final String HELP_PAGE = "help_page";
    private static final String WELCOME_PAGE = "welcome_page";
    private static final String LOGIN_PAGE = "login_page";
    private static final String PERSON_PAGE = "person_page";
    private static final String COMPANY_PAGE = "company_page";
    private static final String INVESTMENT_PAGE = "investment_page";
    private static final String SIGNATURE_PAGE = "signature_page";
    private static final String VERIFY_PAGE = "verify_page";
    private static final String QUERT_PAGE = "quert_page";
    private static final String OUTGIVING_PAGE = "outgiving_page";
    private static final String AGREEMENT_PAGE = "agreement_page";

    /**
     * Event ids passed to sendCbasBroadcast when the logo page's help icon and the help page's
     * phone icon are tapped.
     */
    private static final String CBAS_HELP = "bangzhu.90004.meigukaihu";
    private static final String CBAS_HELP_PHONE = "kefudianhua1.90004.meigukaihu";
    
    /**
     * Filled from the launching intent's extras by readIntentParams; they stay empty when the
     * intent carries no extras.
     */
    private String qsId = "";
    private String qsName = "";
    private String cbasId = "";

    /**
     * Cache of created page fragments by page key. showPage adds to it, clearOtherFragments and
     * removeFragment drop entries together with their fragments, and the getters read from
     * whatever pages are still cached.
     */
    private HashMap<String, Fragment> pageFragments;
    
    /**
     * Key of the page now shown. switchFragment reads it before showPage updates it, so during a
     * switch it still names the outgoing page.
     */
    private String currentPage;
    /**
     * Defaults to 1 when the intent has no extras; stays 0 if getIntent() returns null.
     */
    private int entryType;
    private MeiguKaihuTitleBar titleBar;
    /**
     * Reset to true every time the logo page is shown; pages can change it through
     * setLogoPageFlag.
     */
    private boolean logoPageFlag = true;
    /**
     * Chooses where back leads from the help page: the logo page when true, the verify page when
     * false.
     */
    private boolean helpFromLogo = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                entryType = BundleExtras.getInt(extras, "entryType", 1);
            }
            else {
                entryType = 1;
            }
        }

        // Must exist before initViews runs, because initViews shows the logo page, which reads and
        // writes this map.
        pageFragments = new HashMap<String, Fragment>();

        // initialize views
        initViews(entryType);
        setPageBackground();
        // Intent extras are read last, so qsId, qsName and cbasId stay empty until this returns.
        readIntentParams();
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                qsId = BundleExtras.getString(bundle,"qsid");
                qsName = BundleExtras.getString(bundle,"qsname");
                cbasId = BundleExtras.getString(bundle,"cbasid");
            }
        }
    }
    
    /**
     * Inflates the layout, styles the title bar for VIP or normal users, registers this activity
     * as its back listener and opens the logo page as the first page.
     */
    private void initViews(int currentPageId) {

        setContentView(R.layout.activity_meigukaihu);

        titleBar = (MeiguKaihuTitleBar) findViewById(R.id.titleBar);
        titleBar.setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP()));
        titleBar.setOnBackActionOnTopListener(this);

        showPage(LOGO_PAGE);
    }

    /**
     * Prefers the query page's value: if that fragment is cached and its showNoOpenAccountDialog
     * returns non-empty text, that text wins. Otherwise the logo page's phone is returned, or null
     * when the logo fragment is not cached. Because showing the logo page clears every other
     * fragment, only the logo phone is seen after returning there.
     */
    public String getPageInput() {
        String inputContent = null;

        if (pageFragments.get(QUERT_PAGE) != null) {
            inputContent = ((DriveWealthQueryFragement) pageFragments.get(QUERT_PAGE)).showNoOpenAccountDialog();
            if (!TextUtils.isEmpty(inputContent)) { return inputContent; }
        }

        if (pageFragments.get(LOGO_PAGE) != null) {
            inputContent = ((DriveWealthLogoFragement) pageFragments.get(LOGO_PAGE)).getPhone();
        } else {
            inputContent = null;
        }
        return inputContent;
    }

    /** The phone entered on the query or logo page: the key of this applicant's saved data. */
    public String getAccountId() {
        return getPageInput();
    }

    /**
     * Returns the same value as getAccountId; savedUserInfo uses it as the prefix of its
     * preference key.
     */
    public String getAccountKey() {
        return getPageInput();
    }

    /** The server's GetUserInfo answer kept for this applicant (ResponseParser.saveUserInfo), or null. */
    private org.json.JSONObject savedUserInfo() {
        // With a null account key, string concatenation produces the key "null_user_info", so that
        // slot is read rather than an exception thrown.
        String text = getSharedPreferences("drivewealth_info", MODE_PRIVATE).getString(getAccountKey() + "_user_info", null);
        try {
            return text == null ? null : new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** A first application: the server has no application of this applicant on record. */
    public boolean isFirstApply() {
        return savedUserInfo() == null;
    }

    /** The opened account's id and type from the server's user info (key names not known: as the getters). */
    public String getOpenAccountId() {
        org.json.JSONObject info = savedUserInfo();
        // optString yields "" for a missing key, so a missing key and no saved info both give an
        // empty string.
        return info == null ? "" : info.optString("openAccountId");
    }

    public String getOpenAccountType() {
        org.json.JSONObject info = savedUserInfo();
        return info == null ? "" : info.optString("openAccountType");
    }

    /**
     * Returns the login fragment's showNoOpenAccountDialog result, or null when that fragment is
     * not cached, for example after the logo page has cleared it.
     */
    public String getLoginName() {
        if(pageFragments.get(LOGIN_PAGE) != null){
            return ((DriveWealthLoginInfoFragment) pageFragments.get(LOGIN_PAGE)).showNoOpenAccountDialog();
        }
        return null;
    }

    /**
     * Returns null when the login fragment is not cached, as after any return to the logo page.
     */
    public String getLoginCode() {
        if(pageFragments.get(LOGIN_PAGE) != null){
           return ((DriveWealthLoginInfoFragment) pageFragments.get(LOGIN_PAGE)).getPassword();
        }
        return null;
    }

    /**
     * Runs after setContentView in onCreate so that the root layout exists; the colour comes from
     * the current theme.
     */
    private void setPageBackground() {
        View pageLayout = findViewById(R.id.meigukaihuLayout);
        pageLayout.setBackgroundColor(ThemeManager.getColor(this, R.color.mgkh_page_bg));
    }

    /**
     * Adds fm to the container the first time and only shows it afterwards, hiding the outgoing
     * page's fragment in the same transaction. The state-loss-tolerant commits let a switch run
     * even after the activity has saved its state. If fm is already the current fragment, it is
     * hidden and shown in one transaction and stays visible.
     */
    private void switchFragment(Fragment fm) {
        if (fm != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment curFragment = pageFragments.get(currentPage);
            if (fm.isAdded()) {
                if (curFragment == null) {
                    transaction.show(fm).commitAllowingStateLoss();
                } else {
                    transaction.hide(curFragment).show(fm).commitAllowingStateLoss();
                }
            } else {
                if (curFragment == null) {
                    transaction.add(R.id.fragment_container, fm).commitAllowingStateLoss();
                } else {
                    transaction.hide(curFragment).add(R.id.fragment_container, fm).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * 显示指定页面的fragment，并隐藏当前页面的fragment
     * 
     * @param page 页面标识
     */
    public void showPage(String page) {
        showPage(page, null);
    }

    /**
     * data is attached only when the fragment is first created. A cached fragment keeps its first
     * arguments and ignores a later bundle, so a second showPage(HELP_PAGE, bundle) reuses the
     * first bundle until the logo page clears the cache.
     */
    public void showPage(String page, Bundle data) {
        Fragment page_fg = pageFragments.get(page);
        if (page_fg == null) {
            if (LOGO_PAGE.equals(page)) {
                page_fg = new DriveWealthLogoFragement();
            } else if (HELP_PAGE.equals(page)) {
                page_fg = new DriveWealthHelpFragment();
            } else if (WELCOME_PAGE.equals(page)) {
                page_fg = new DriveWealthWelComeFragment();
            } else if (LOGIN_PAGE.equals(page)) {
                page_fg = new DriveWealthLoginInfoFragment();
            } else if (PERSON_PAGE.equals(page)) {
                page_fg = new DriveWealthPersonInfoFragment();
            } else if (COMPANY_PAGE.equals(page)) {
                page_fg = new DriveWealthCompanyInfoFragment();
            } else if (INVESTMENT_PAGE.equals(page)) {
                page_fg = new DriveWealthInvestmentFragment();
            } else if (SIGNATURE_PAGE.equals(page)) {
                page_fg = new DriveWealthSignaturesFragment();
            } else if (VERIFY_PAGE.equals(page)) {
                page_fg = new DriveWealthVerifyFragment();
            } else if (QUERT_PAGE.equals(page)) {
                page_fg = new DriveWealthQueryFragement();
            } else if (OUTGIVING_PAGE.equals(page)) {
                page_fg = new DriveWealthOutgivingFragment();
            } else if (AGREEMENT_PAGE.equals(page)) {
                page_fg = new DriveWealthAgreementFragment();
            }

            if (data != null) {
                page_fg.setArguments(data);
            }
            pageFragments.put(page, page_fg);
        }

        // Must run before currentPage is updated, because switchFragment hides the fragment that
        // currentPage still names.
        switchFragment(page_fg);

        currentPage = page;

        if (LOGO_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(createTitleBarStruct(page), getString(R.string.drivewealth_title_logo));
        } else if (HELP_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(createTitleBarStruct(page), getString(R.string.drivewealth_title_help));
        } else if (WELCOME_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(createTitleBarStruct(page), getString(R.string.drivewealth_title_welcome));
        } else if (LOGIN_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(createTitleBarStruct(page), getString(R.string.drivewealth_title_login));
        } else if (PERSON_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(createTitleBarStruct(page), getString(R.string.drivewealth_title_person));
        } else if (COMPANY_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(createTitleBarStruct(page), getString(R.string.drivewealth_title_company));
        } else if (INVESTMENT_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(createTitleBarStruct(page), getString(R.string.drivewealth_title_investment));
        } else if (SIGNATURE_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(createTitleBarStruct(page), getString(R.string.drivewealth_title_signature));
        } else if (VERIFY_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(createTitleBarStruct(page), getString(R.string.drivewealth_title_verifying));
        } else if (QUERT_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(createTitleBarStruct(page), getString(R.string.drivewealth_title_query));
        } else if (OUTGIVING_PAGE.equals(page)) {
            // The outgoing-payment and agreement pages get a title only, with no title struct.
            titleBar.setTitleBarStruct(null, getString(R.string.drivewealth_outgiving_window_title));
        } else if (AGREEMENT_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.drivewealth_agree_window_title));
        }

        // 键盘收回
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleBar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Returning to the logo page restarts the flow: every other cached fragment is removed, so
        // later pages are rebuilt empty and the getters that read them return null in the
        // meantime.
        if (LOGO_PAGE.equals(page)) {
            clearOtherFragments();
            logoPageFlag = true;
        } 
    }

    /**
     * Builds the right-hand title bar view for a page. The logo page gets a help icon and the six
     * form pages a close icon with an exit confirmation. The help page gets a phone icon, and the
     * verify page a text exit button with the back arrow hidden. The query page gets an empty
     * struct.
     */
    private TitleStruct createTitleBarStruct(final String page) {
        TitleStruct titleStruct = new TitleStruct();
        if (page.equals(LOGO_PAGE)) {
            View helpBtn = TitleBarViewFactory.createImageView(this, R.drawable.drivewealth_help_icon);
            helpBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Records where the help page was opened from so that goBack can return there.
                    // The "to"="faq" argument reaches the help page only if its fragment is newly
                    // created.
                    if (page.equals(LOGO_PAGE)) {
                        helpFromLogo = true;
                        sendCbasBroadcast(CBAS_HELP);
                    } else if (page.equals(VERIFY_PAGE)) {
                        helpFromLogo = false;
                    }
                    showPage(HELP_PAGE, putExtraString(new Bundle(), "to", "faq"));
                }
            });
            titleStruct.setRightView(helpBtn);
        } else if (page.equals(WELCOME_PAGE) || page.equals(LOGIN_PAGE) || page.equals(PERSON_PAGE)
                || page.equals(COMPANY_PAGE) || page.equals(INVESTMENT_PAGE) || page.equals(SIGNATURE_PAGE)) {
            View closeBtn = TitleBarViewFactory.createImageView(this, R.drawable.drivewealth_close_icon);
            closeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 退出填写流程
                    final Dialog dialog = DialogFactory.createConfirmDialog(DriveWealthActivity.this,
                            getString(R.string.dialog_alert_title), getString(R.string.drivewealth_exit_common),
                            getString(R.string.button_cancel), getString(R.string.button_ok));
                    Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                    Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
                    cancel_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok_btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Confirming the exit jumps to the logo page, which discards every
                            // form fragment filled in so far.
                            dialog.dismiss();
                            showPage(LOGO_PAGE);
                        }
                    });
                    dialog.show();
                }
            });
            titleStruct.setRightView(closeBtn);
        } else if (page.equals(HELP_PAGE)) {
            View phoneBtn = TitleBarViewFactory.createImageView(this, R.drawable.drivewealth_phone);
            phoneBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 弹出拨打客服电话的确认窗口
                    sendCbasBroadcast(CBAS_HELP_PHONE);
                    // The dialog title is passed empty and its view is hidden below. The message
                    // puts the confirmation text and the hotline number on two lines.
                    final Dialog dialog = DialogFactory.createConfirmDialog(
                            DriveWealthActivity.this,
                            "",
                            getResources().getString(R.string.drivewealth_call_confirm)
                                    + "\n"
                                    + getResources().getString(R.string.drivewealth_hotline),
                            getResources().getString(R.string.button_cancel),
                            getResources().getString(R.string.button_ok));
                    dialog.show();
                    Button cancel = (Button) dialog.findViewById(R.id.cancel_btn);
                    Button ok = (Button) dialog.findViewById(R.id.ok_btn);
                    TextView content = (TextView) dialog.findViewById(R.id.prompt_content);
                    dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
                    content.setGravity(Gravity.CENTER);

                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Starts a call activity for the hotline string from resources, then
                            // closes the dialog.
                            HexinUtils.startPhoneCallActivity(DriveWealthActivity.this,
                                    getResources().getString(R.string.drivewealth_hotline));
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                }
            });
            titleStruct.setRightView(phoneBtn);
        } else if (page.equals(VERIFY_PAGE)) {
            // The result of createTextView is resized only when it actually is a TextView.
            View exitBtn = TitleBarViewFactory.createTextView(this, getResources().getString(R.string.btn_exit_str));
            if (exitBtn instanceof TextView) {
                ((TextView) exitBtn).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(R.dimen.mgkh_font_size_mediumer));
            }
            exitBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPage(LOGO_PAGE);
                }
            });
            exitBtn.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.mgkh_default_320dp_of_10), 0);
            titleStruct.setRightView(exitBtn);
            // The verify page hides the back arrow, so in the title bar this exit button, which
            // leads to the logo page, is the only way out.
            titleStruct.setBackVisible(false);
        }
        return titleStruct;
    }

    /**
     * Removes every cached fragment except the current page's from both the fragment manager and
     * the map. It iterates with an explicit Iterator so entries can be dropped mid-loop without a
     * ConcurrentModificationException. currentPage must already be set, which showPage does before
     * calling it. Uses plain commit, unlike switchFragment.
     */
    private void clearOtherFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Iterator<Map.Entry<String, Fragment>> it = pageFragments.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Fragment> entry = it.next();
            if (!currentPage.equals(entry.getKey())) {
                transaction.remove(entry.getValue());
                it.remove();
            }
        }
        transaction.commit();
    }

    /**
     * Removes at most one cached page by key; an unknown key still commits an empty transaction.
     * The removed page is rebuilt on its next showPage.
     */
    public void removeFragment(String fg) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Iterator<Map.Entry<String, Fragment>> it = pageFragments.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Fragment> entry = it.next();
            if (fg.equals(entry.getKey())) {
                transaction.remove(entry.getValue());
                it.remove();
                break;
            }
        }
        transaction.commit();
    }

    /**
     * Form pages step back signature → investment → company → person → login → welcome → logo.
     * Verify and query go straight to the logo page, and back on the logo page finishes the
     * activity.
     */
    private void goBack() {
        if (LOGO_PAGE.equals(currentPage)) {
            finish();
        } else if (HELP_PAGE.equals(currentPage)) {
            if (helpFromLogo) {
                showPage(LOGO_PAGE);
            }
            else {
                showPage(VERIFY_PAGE);
            }
        } else if (WELCOME_PAGE.equals(currentPage)) {
            showPage(LOGO_PAGE);
        } else if (LOGIN_PAGE.equals(currentPage)) {
            showPage(WELCOME_PAGE);
        } else if (PERSON_PAGE.equals(currentPage)) {
            showPage(LOGIN_PAGE);
        } else if (COMPANY_PAGE.equals(currentPage)) {
            showPage(PERSON_PAGE);
        } else if (INVESTMENT_PAGE.equals(currentPage)) {
            showPage(COMPANY_PAGE);
        } else if (SIGNATURE_PAGE.equals(currentPage)) {
            showPage(INVESTMENT_PAGE);
        } else if (VERIFY_PAGE.equals(currentPage)) {
            showPage(LOGO_PAGE);
        } else if (QUERT_PAGE.equals(currentPage)) {
            showPage(LOGO_PAGE);
        } else if (AGREEMENT_PAGE.equals(currentPage)) {
            returnToPrevious();
        } else if (OUTGIVING_PAGE.equals(currentPage)) {
            returnToPrevious();
        }
    }

    /**
     * Reads the "previous" argument the agreement or outgiving page was created with. Exactly
     * LOGO_PAGE returns to the logo page, and any other value, including a missing key, goes to
     * the help page. A page whose fragment is not cached or has no arguments stays where it is.
     */
    private void returnToPrevious() {
        Fragment fg = pageFragments.get(currentPage);
        if (fg != null) {
            Bundle args = fg.getArguments();
            if (args != null) {
                String fg_s = BundleExtras.getString(args, "previous");
                if (LOGO_PAGE.equals(fg_s)) {
                    showPage(LOGO_PAGE);
                } else {
                    showPage(HELP_PAGE);
                }
            }
        }
    }

    @Override
    public void onBackAction() {
        // The title bar's back button uses the same path as the hardware back key.
        goBack();
    }

    @Override
    public void onDestroy() {
        // After the base teardown, hides the keyboard and detaches this activity as the title
        // bar's back listener.
        super.onDestroy();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleBar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        titleBar.removeOnBackActionOnTopListener();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Recreation with saved state finishes the activity at once, so the flow only ever starts
        // from a fresh launch, never from restored fragments.
        super.onRestoreInstanceState(savedInstanceState);
        // 禁止恢复数据
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is routed to goBack. False is returned for all keys, so each event
        // is reported as not handled here.
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            goBack();
        default:
            break;
        }
        return false;
    }
    
    /**
     * @return the qsId
     */
    public String getQsId() {
        return qsId;
    }

    /**
     * @return the qsName
     */
    public String getQsName() {
        return qsName;
    }

    /**
     * 获取cbas识别id
     * @return
     */
    public String getCbasId(){
        return cbasId;
    }
    
    /**
     * 识别流程是否是从第一个页面起的   
     * @param logoPageFlag
     */
    public void setLogoPageFlag(boolean logoPageFlag) {
        // showPage sets this back to true whenever the logo page is shown, overriding any earlier
        // value.
        this.logoPageFlag = logoPageFlag;
    }
    
    /**
     * 识别流程是否是从第一个页面起的   
     * @return logoPageFlag
     */
    public boolean isLogoPageFlag() {
        return logoPageFlag;
    }

    /**
     * @return the currentPage
     */
    public String getCurrentPage() {
        // Set on the first showPage call, which onCreate makes through initViews, so it names the
        // logo page right after creation.
        return currentPage;
    }
    
    /**
     * Returns the same bundle it was given, so a new Bundle can be filled and passed in one
     * expression, as the help icon does.
     */
    public Bundle putExtraString(Bundle bundle, String key, String value) {
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * Broadcasts CbasReceiver.ACTION_CBAS with the event id as its extra. The parameter shadows
     * the cbasId field, so the field's value is not what is sent.
     */
    private void sendCbasBroadcast(String cbasId) {
        Intent debugIntent = new Intent(CbasReceiver.ACTION_CBAS);
        debugIntent.putExtra(CbasReceiver.EXTRA_CBAS_ID,cbasId);
        this.sendBroadcast(debugIntent);
    }
}
