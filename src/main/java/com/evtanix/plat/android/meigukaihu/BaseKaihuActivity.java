/*
 * Hosts a multi-step account-opening flow for subclasses. A subclass lists its step tags in
 * initSteps and builds pages in createFragment. openPage reuses or creates a fragment for each
 * tag, keeps it in fragmentCache, shows it in fragment_container and sets currentTag. goNext and
 * goPrevious walk stepTags, and the progress bar follows the step index. Opening "verify" or
 * "result" clears the other pages, the static cachedResult and filterTags. An activity recreated
 * by the system finishes at once instead of rebuilding pages.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import unnamed.ImagePicker;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.ParentFragmentActivity;
import com.evtanix.plat.android.meigukaihu.fragment.HandWrittenSignatureFragment;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradeSignFragment;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import unnamed.A50CodeList;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.BrokerInfoManager;
import unnamed.BundleExtras;
import unnamed.HttpPoster;
import unnamed.QsConfig;
import unnamed.QsInfo;
import unnamed.ResourceManager;
import unnamed.ResponseResult;

/**
 * 美股开户
 * Base class 美股开户
 */

public abstract class BaseKaihuActivity extends ParentFragmentActivity implements
        MeiguKaihuTitleBar.OnBackActionListener, HandWrittenSignatureFragment.SignatureSaveListener,
        FirstTradeSignFragment.SignStateListener {

    /**
     * 开户参数
     */
    protected String qsid;

    protected String qsName;

    private String productName;
    private String productCode;
    private String extraInfo;

    /**
     * Static, so it is shared by every instance. It is cleared when "verify" or "result" opens and
     * in onDestroy. getUserName reads basic_info.client_name from it.
     */
    public static JSONObject cachedResult;

    /**
     * A single flag backs setSigned, isSigned and onSaveResult, so a successful signature save
     * also reports the state as signed.
     */
    boolean busy;

    protected MeiguKaihuTitleBar titleBar;
    protected ProgressBar progressBar;

    /**
     * Holds one fragment per tag. It is created in onCreate and set to null in onDestroy.
     */
    protected HashMap<String, BaseKaihuFragment> fragmentCache;

    /**
     * 当前页面的标识
     */
    protected String currentTag;

    /**
     * 每一步的页面标识
     */
    protected ArrayList<String> stepTags;

    /**
     * When null, containsFilter returns false for every tag.
     */
    private ArrayList<String> filterTags;

    /**
     * Called from onCreate after stepTags is created and before the progress maximum is taken from
     * its size, so all steps must be added here.
     */
    protected abstract void initSteps();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored state only gives back qsid. The activity then finishes, so initSteps, the
        // layout and fragmentCache are never set up.
        if (savedInstanceState != null) {// 页面被系统重建
            qsid = BundleExtras.getString(savedInstanceState, "qsid");
            finish();
            return;
        }
        fragmentCache = new HashMap<String, BaseKaihuFragment>();
        stepTags = new ArrayList<String>();
        initSteps();
        setContentView(R.layout.activity_meigukaihu);
        titleBar = (MeiguKaihuTitleBar) findViewById(R.id.titleBar);
        titleBar.setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP()));
        titleBar.setOnBackActionOnTopListener(this);
        progressBar = (ProgressBar) findViewById(R.id.open_account_progress);
        progressBar.setProgressDrawable(getResources()
                .getDrawable(ThemeManager.getDrawableRes(this, R.drawable.mgkh_progress)));
        // The maximum is the last step index, so the final step fills the bar. Example: four steps
        // give a maximum of 3, and "sign" at index 3 shows a full bar.
        progressBar.setMax(stepTags.size() - 1);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                qsid = BundleExtras.getString(extras, "qsid");
                qsName = BundleExtras.getString(extras, "qsname");
                QsInfo qsInfo = A50CodeList.getQsInfo(qsid);
                if(qsInfo != null){
                    productName = ResourceManager.getInstance().getString(qsInfo.nameKey);
                }
            }
        }
        // Example: qsid "xyz" logs the page "page.xyz.meigukaihu".
        HttpPoster.logPage(this, String.format("page.%s.meigukaihu", qsid));
    }

    /**
     * Called only on a cache miss in openPage. It must return a fragment for any tag passed in.
     */
    protected abstract BaseKaihuFragment createFragment(String tag);

    public void openPage(String tag) {
        openPage(tag, null);
    }

    /**
     * currentTag changes only after showFragment, because showFragment uses the old currentTag to
     * find the page being left. Non-null args replace the arguments of a cached fragment too.
     */
    public void openPage(String tag, Bundle args) {
        BaseKaihuFragment fragment = fragmentCache.get(tag);
        if (fragment == null) {
            fragment = createFragment(tag);
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        fragmentCache.put(tag, fragment);
        showFragment(fragment);

        currentTag = tag;
        // "verify" and "result" are reset points. Every other cached page except "verify" is
        // removed and the shared answers and filters are dropped. Opening "verify" also marks the
        // user as not verified.
        if ("verify".equals(currentTag) || "result".equals(currentTag)) {
            clearFragmentsExceptCurrent();
            cachedResult = null;
            filterTags = null;
            if ("verify".equals(currentTag)) {
                setVerified(false);
            }
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(titleBar.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Tags outside stepTags give -1, and the first step gives 0. Both hide the bar. Example:
        // "personInfo" at index 1 shows progress 1.
        int stepIndex = currentStepIndex();
        if (stepIndex > 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(stepIndex);
        } else {
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * cached is the page being left. When that page is "browser" it is removed instead of hidden,
     * in its own transaction, so the next openBrowser creates a fresh browser fragment with its
     * new arguments.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            BaseKaihuFragment cached = fragmentCache.get(currentTag);
            if (fragment.isAdded()) {
                if (cached == null || cached == fragment) {
                    ft.show(fragment).commitAllowingStateLoss();
                } else if ("browser".equals(currentTag)) {
                    // 从浏览器页面离开时先移除浏览器页面
                    removeFragment(currentTag);
                    ft.show(fragment).commitAllowingStateLoss();
                } else {
                    ft.hide(cached).show(fragment).commitAllowingStateLoss();
                }
            } else {
                if (cached == null) {
                    ft.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
                } else if ("browser".equals(currentTag)) {
                    removeFragment(currentTag);
                    ft.add(R.id.fragment_container, fragment).commitAllowingStateLoss();
                } else {
                    ft.hide(cached).add(R.id.fragment_container, fragment)
                            .commitAllowingStateLoss();
                }
            }
        }
    }

    /** Hides the cached page of this tag. */
    public void hideFragment(String tag) {
        // currentTag is left unchanged, so this does not affect step navigation.
        BaseKaihuFragment f = fragmentCache.get(tag);
        if (f != null && f.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(f).commitAllowingStateLoss();
        }
    }

    /** Shows the cached page of this tag (opens it when it isn't cached) and makes it current. */
    public void showFragment(String tag) {
        // Unlike openPage, this neither hides the page on screen nor updates the progress bar.
        BaseKaihuFragment f = fragmentCache.get(tag);
        if (f == null || !f.isAdded()) {
            openPage(tag);
        } else {
            getSupportFragmentManager().beginTransaction().show(f).commitAllowingStateLoss();
            currentTag = tag;
        }
    }

    /**
     * Removes only the first cache entry with this tag. The transaction is committed even when
     * nothing matched.
     */
    public void removeFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Iterator<Map.Entry<String, BaseKaihuFragment>> iterator = fragmentCache.entrySet().iterator();
        while (iterator != null && iterator.hasNext()) {
            Map.Entry<String, BaseKaihuFragment> item = iterator.next();
            if (tag.equals(item.getKey())) {
                ft.remove(item.getValue());
                iterator.remove();
                break;
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Does nothing when the current page is not a step or is already the last one. Example: index
     * 3 of four steps stays put.
     */
    public void goNext() {
        int index = currentStepIndex();
        if (index > -1 && stepTags != null && index < stepTags.size() - 1) {
            openPage(stepTags.get(index + 1));
        }
    }

    protected int currentStepIndex() {
        return indexOfStep(currentTag);
    }

    /**
     * Returns -1 for a null tag or a tag that is not a step.
     */
    protected int indexOfStep(String tag) {
        if (stepTags != null && tag != null) {
            for (int i = 0; i < stepTags.size(); i++) {
                if (tag.equals(stepTags.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. It goes through onBackAction, and every other key returns
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAction();
            return true;
        }
        return false;
    }

    /**
     * Returns false on the first step and on pages outside stepTags, such as "verify", "result" or
     * "browser". onBackAction then hands the key to the page itself.
     */
    public boolean goPrevious() {
        boolean processed = false;
        int index = currentStepIndex();
        if (index > 0 && stepTags != null && index < stepTags.size()) {
            openPage(stepTags.get(index - 1));
            processed = true;
        }
        return processed;
    }

    /**
     * Keeps the current page and "verify", so the verify page is still cached when a result is
     * shown.
     */
    protected void clearFragmentsExceptCurrent() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Iterator<Map.Entry<String, BaseKaihuFragment>> iterator = fragmentCache.entrySet().iterator();
        while (iterator != null && iterator.hasNext()) {
            Map.Entry<String, BaseKaihuFragment> item = iterator.next();
            if (!currentTag.equals(item.getKey())
                    && !"verify".equals(item.getKey())) {
                ft.remove(item.getValue());
                iterator.remove();
            }
        }
        ft.commitAllowingStateLoss();
    }

    protected String accountNo;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * @return 客户是否已经验证
     */
    private boolean verified;

    /**
     * When the intent gave no name, falls back to the broker configuration for qsid. If that is
     * also missing, returns qsName as it is.
     */
    public String getQsName() {
        if (TextUtils.isEmpty(qsName)) {
            QsConfig qsConfig = BrokerInfoManager.getInstance().getQsConfig(qsid);
            if (qsConfig != null && qsConfig.info != null) {
                return qsConfig.info.name;
            }
        }
        return qsName;
    }

    public String getQsid() {
        return qsid;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public MeiguKaihuTitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onDestroy() {
        // Clearing the static cachedResult here keeps one run's answers from reaching the next
        // activity.
        super.onDestroy();
        if (titleBar != null) {
            titleBar.removeOnBackActionOnTopListener();
        }
        if (fragmentCache != null) {
            fragmentCache.clear();
            fragmentCache = null;
        }
        cachedResult = null;
    }

    @Override
    public void onBackAction() {
        // When the page is not a step past the first, the current cached fragment handles back
        // itself, so currentTag must have a cached fragment.
        if (!goPrevious()) {
            BaseKaihuFragment current = fragmentCache.get(currentTag);
            current.goBack();
        }
    }

    /** The name of the signature picture, the file that the sign page reads (ImagePicker.getSignFile). */
    public String getFileName() {
        return ImagePicker.getSignFile(this, getAccountNo()).getName();
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Only qsid is saved, and onCreate reads it before finishing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("qsid", qsid);
    }

    /**
     * A null result is ignored. Otherwise the result page opens and, through openPage, clears the
     * other pages and filters.
     */
    public void showResult(ResponseResult result) {
        if (result != null) {
            Bundle args = result.toBundle();
            openPage("result", args);
        }
    }

    /** The applicant's name from the saved answer's basic_info (client_name); empty when there is none. */
    public String getUserName() {
        JSONObject basicInfo = cachedResult == null ? null : cachedResult.optJSONObject("basic_info");
        return basicInfo == null ? "" : basicInfo.optString("client_name");
    }

    /**
     * previousTag records the page the browser was opened from. The browser page is removed when
     * the user leaves it.
     */
    public void openBrowser(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        args.putString("previousTag", currentTag);
        openPage("browser", args);
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 删除步骤
     */
    public void removeStep(String current) {
        if (stepTags != null) {
            stepTags.remove(current);
            progressBar.setMax(stepTags.size() - 1);
        }
    }

    /**
     * 插入步骤
     */
    public void insertStep(String tag, int index) {
        // The index must be between 0 and the list size, as ArrayList.add requires. The progress
        // maximum grows to match.
        if (stepTags != null) {
            stepTags.add(index, tag);
            progressBar.setMax(stepTags.size() - 1);
        }
    }

    public void setFilterTags(ArrayList<String> newTags) {
        filterTags = newTags;
    }

    public boolean containsFilter(String filter) {
        boolean contains = false;
        if (filterTags != null) {
            contains = filterTags.contains(filter);
        }
        return contains;
    }

    @Override
    public void setSigned(boolean signed) {
        busy = signed;
    }

    @Override
    public boolean isSigned() {
        return busy;
    }

    @Override
    public void onSaveResult(boolean success) {
        busy = success;
    }
    
    public void finishWithAccount(String account) {
        // Sends qsid and account to the middleware as an ActionRequest and then closes the
        // activity.
        Action2 action = new ActionRequest(0, 2628);
        Bundle data = new Bundle();
        data.putString("qsid", qsid);
        data.putString("account", account);
        
        action.addParam(new EQParam(58, data));
        if (action != null) {
            MiddlewareProxy.executorAction(action);
        }
        finish();
    }
}
