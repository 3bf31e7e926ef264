/*
 * Runs a multi-page account-opening flow in one activity by swapping fragments in a single
 * container, each fragment keyed by a page tag string. The launch extras supply the broker id,
 * name and cbas id, and GangguKaihuHelper uses the broker id to supply the option list and to
 * build each page's fragment. openPage handles all navigation: it reuses or creates the fragment,
 * hides the current one and records the new tag. On "firstPage" it also resets the step counter
 * and discards every other page. Fragments share flow state (step, result data, help items,
 * pending data) through the accessors, and back presses go to the current fragment's goPrevious.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransaction;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.ParentFragmentActivity;
import com.evtanix.plat.android.ganggukaihu.fragment.FirstPageFragment;
import com.evtanix.plat.android.ganggukaihu.fragment.GangguKaihuBaseFragment;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.BasicInfo2;
import unnamed.BundleExtras;
import unnamed.GangguKaihuHelper;
import unnamed.ResultData;

/**
 * 港股开户页面
 */
public class GangguKaihuActivity extends ParentFragmentActivity implements MeiguKaihuTitleBar.OnBackActionListener {
    /**
     * Cache of created page fragments by tag. An entry stays until removeOtherFragments drops it,
     * so revisiting a tag shows the same instance with whatever was entered in it.
     */
    private HashMap<String, GangguKaihuBaseFragment> fragments;
    /**
     * 当前页面的标识
     */
    private String currentPage;

    private MeiguKaihuTitleBar titleBar;
    /**
     * These stay empty strings when the launch intent carries no extras.
     */
    private String qsId = "", qsName = "", cbasId = "";                         // 券商id、券商名称、cbasid
    private ResultData openAccountInfo;            // 开户信息
    private String[] helpItems;

    /**
     * This stays null, and optionCount stays 0, when the intent has no extras; otherwise it is
     * filled once from the broker id during onCreate.
     */
    private ArrayList<String> options;
    /**
     * Fragments set this through setCurrentStep, and openPage forces it back to 0 whenever
     * "firstPage" is opened.
     */
    private int currentStep;        // 当前步数
    private int optionCount;         // 选项总数
    /**
     * The activity only stores this value and pendingKey; both are filled and read through their
     * accessor pairs.
     */
    private BasicInfo2 pendingData;
    private String pendingKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new HashMap<String, GangguKaihuBaseFragment>();
        // Extras must be read before initViews, because initViews opens the first page and its
        // fragment is built from qsId.
        readIntentExtras();
        initViews();
        initBackground();
    }

    /**
     * 解析从上一个页面传递过来的券商id 和 券商名称
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                qsId = BundleExtras.getString(bundle, "qsid");
                qsName = BundleExtras.getString(bundle, "qsname");
                cbasId = BundleExtras.getString(bundle, "cbasid");
                options = GangguKaihuHelper.getOptions(qsId);
                optionCount = options.size();
            }
        }
    }
    private void initViews() {
        setContentView(R.layout.activity_meigukaihu);
        titleBar = (MeiguKaihuTitleBar) findViewById(R.id.titleBar);
        titleBar.setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP()));
        titleBar.setOnBackActionOnTopListener(this);
        openPage("firstPage");
    }

    private void initBackground() {
        findViewById(R.id.meigukaihuLayout).setBackgroundColor(ThemeManager.getColor(this,
                R.color.mgkh_page_bg));
    }

    /**
     * 显示Fragment
     * 
     * @param fragment
     */
    private void showFragment(GangguKaihuBaseFragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // This is read before openPage updates currentPage, so it is still the page being
            // left. It is hidden in the same transaction that shows or adds the new one.
            GangguKaihuBaseFragment currentFragment = fragments.get(currentPage);
            // A fragment already in the container is only shown again, which keeps its view state;
            // a new one is added over the hidden old one.
            if (fragment.isAdded()) {
                if (currentFragment == null) {
                    transaction.show(fragment).commit();
                } else {
                    transaction.hide(currentFragment).show(fragment).commit();
                }
            } else if (currentFragment == null) {
                transaction.add(R.id.fragment_container, fragment).commit();
            } else {
                transaction.hide(currentFragment).add(R.id.fragment_container, fragment).commit();
            }
        }
    }

    public void openPage(String page) {
        openPage(page, null);
    }

    /**
     * 打开指定的页面，并把标题栏交给该页面
     * 
     * @param page
     *            打开的页面的tag，是一个String常量
     */
    public void openPage(String page, Bundle args) {
        // Arguments are applied only when the fragment is first created, so args are ignored when
        // a cached tag is reopened.
        GangguKaihuBaseFragment fragment = fragments.get(page);
        if (fragment == null) {
            fragment = GangguKaihuHelper.createFragment(page, qsId);
            if (args != null) {
                fragment.setArguments(args);
            }
            fragments.put(page, fragment);
        }
        // The fragment is handed the title bar on every open, so the page shown last is the one
        // that sets up the bar.
        fragment.setTitleBar(titleBar);
        
                    
        // 打开页面
        showFragment(fragment);
        // This must come after showFragment, which still needs the old tag to find the fragment to
        // hide.
        currentPage = page;

        if ("firstPage".equals(currentPage)) {
            currentStep = 0;    // 只有在第一个页面时要重置为0
        }
        // Closes any soft keyboard left open from the page just hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleBar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Returning to the first page drops every other cached fragment, so a later visit to any
        // step starts with a fresh fragment.
        if ("firstPage".equals(page)) {
            resetState();
            removeOtherFragments();
        }
    }

    /**
     * 移除当前页面以外的所有fragment
     */
    private void removeOtherFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Entries are removed through the iterator so the map can change while it is walked. Each
        // removed fragment is also queued for removal in the one transaction committed after the
        // loop.
        for (Iterator<Map.Entry<String, GangguKaihuBaseFragment>> it = fragments.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, GangguKaihuBaseFragment> entry = it.next();
            if (!currentPage.equals(entry.getKey())) {
                transaction.remove(entry.getValue());
                it.remove();
            }
        }
        transaction.commit();
    }

    /**
     * 获取首页输入的手机号，首页不存在时返回null
     * @return
     */
    public String getFirstPageInput() {
        String phone = null;
        // removeOtherFragments runs only while the first page is current, so this entry is null
        // only before the first page was ever opened. The cast relies on the helper building a
        // FirstPageFragment for this tag; any other type would throw ClassCastException.
        GangguKaihuBaseFragment fragment = fragments.get("firstPage");
        if (fragment != null) {
            phone = ((FirstPageFragment)fragment).getInputPhone();
        }
        return phone;
    }

    /**
     * 返回
     */
    private void goBack() {
        // With no cached fragment for the current tag, navigation restarts at the first page;
        // otherwise the fragment decides where back leads.
        GangguKaihuBaseFragment fragment = fragments.get(currentPage);
        if (fragment == null) {
            openPage("firstPage");
        } else {
            fragment.goPrevious();
        }
    }

    private void resetState() {
        // 暂无需要重置的状态
    }

    @Override
    public void onBackAction() {
        goBack();
    }

    
    @Override
    public void onPause() {
        super.onPause();
        resetState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops the title bar from calling back into this finished
        // activity.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleBar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        titleBar.removeOnBackActionOnTopListener();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A recreated instance closes itself at once instead of continuing from restored state.
        finish();
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title bar's back button.
        // super.onKeyDown is never called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    public ResultData getResultData(){
        return openAccountInfo;
    }
    public void setResultData(ResultData openAccountInfo) {
        this.openAccountInfo = openAccountInfo;
    }




    public void setHelpItems(String[] helpItems) {
        this.helpItems = helpItems;
    }
    public String[] getHelpItems() {
        return helpItems;
    }

    public String getQsId() {
        return qsId;
    }
    public String getQsName() {
        return qsName;
    }
    public String getCbasId() {
        return cbasId;
    }

    public ArrayList<String> getOptions() {
        return options;
    }
    public int getCurrentStep() {
        return currentStep;
    }
    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }
    public int getOptionCount() {
        return optionCount;
    }
    public BasicInfo2 getPendingData() {
        return pendingData;
    }
    public void setPendingData(BasicInfo2 pendingData) {
        this.pendingData = pendingData;
    }
    /** The phone entered on the first page: the key of this applicant's saved pictures and drafts. */
    public String getAccountKey() {
        return getFirstPageInput();
    }

    public String getPendingKey() {
        return pendingKey;
    }
    public void setPendingKey(String pendingKey) {
        this.pendingKey = pendingKey;
    }
}
