/*
 * Runs the US-stock account-opening flow in one activity. It is launched with an entry type that
 * opens the first, query or appointment page, and the steps run basic info, photo upload, more
 * info and confirmation, then one of several result pages. Each page is a fragment cached by tag
 * and shown by openPage, which also sets the title bar text and, only for the first page, a help
 * action. goBack encodes the reverse order of the steps, which depends on the entry page that
 * started the flow. Entered data is saved as a draft keyed by phone number whenever the activity
 * pauses or returns to the first or query page, with the values read straight from the cached
 * fragments.
 */
package com.evtanix.plat.android.meigukaihu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.ParentFragmentActivity;
import com.evtanix.plat.android.meigukaihu.bean.BasicInfo;
import com.evtanix.plat.android.meigukaihu.fragment.BasicInfoFragment;
import com.evtanix.plat.android.meigukaihu.fragment.ConfirmInfoFragment;
import com.evtanix.plat.android.meigukaihu.fragment.FirstPageFragment;
import com.evtanix.plat.android.meigukaihu.fragment.HelpFragment;
import com.evtanix.plat.android.meigukaihu.fragment.MeiguKaihuBaseFragment;
import com.evtanix.plat.android.meigukaihu.fragment.MoreInfoFragment;
import com.evtanix.plat.android.meigukaihu.fragment.PersonOpenAccountFragment;
import com.evtanix.plat.android.meigukaihu.fragment.QueryFragment;
import com.evtanix.plat.android.meigukaihu.fragment.QueryResultFragment;
import com.evtanix.plat.android.meigukaihu.fragment.UploadPhotoFragment;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.BundleExtras;
import unnamed.HttpPoster;
import unnamed.KaihuInfoCache;
import unnamed.MoreInfoAnswer;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * 美股开户页面
 */
public class MeiguKaihuActivity extends ParentFragmentActivity implements MeiguKaihuTitleBar.OnBackActionListener {

    ////////////全局记录数据/////////////
    private BasicInfo cachedBasicInfo;
    /////////////////////////

    private HashMap<String, Fragment> fragments;
    /**
     * Page tags are also the keys of the fragment cache. The other pages use string literals,
     * which must match exactly across openPage and goBack.
     */
    public static final String FIRST_PAGE = "firstPage";            // 第一个页面
    public static final String QUERY_PAGE = "query";                    // 查询页面
    /**
     * 当前页面的标识
     */
    private String currentPage;

    private MeiguKaihuTitleBar titleBar;

    /**
     * Any value other than 1, 2 or 3 makes initView open no page at all.
     */
    private int entryType;  // 进入类型：1 首页，2 查询页，3 预约开户页

    /**
     * setFlags replaces any existing flags on the intent with FLAG_ACTIVITY_NO_USER_ACTION, which
     * suppresses onUserLeaveHint for the activity being left.
     */
    public static void start(Context context, int entryType) {
        Intent intent = new Intent();
        intent.putExtra("entryType", entryType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.setClass(context, MeiguKaihuActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If there is no intent at all, entryType keeps its field default of 0.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // 1 is passed as the fallback, which matches the no-extras branch, so a plain
                // launch starts at the first page.
                entryType = BundleExtras.getInt(bundle, "entryType", 1);
            } else {
                entryType = 1;
            }
        }
        fragments = new HashMap<String, Fragment>();
        initView(entryType);
        initBackground();
    }

    private void initView(int entryType) {
        setContentView(R.layout.activity_meigukaihu);
        titleBar = (MeiguKaihuTitleBar) findViewById(R.id.titleBar);
        titleBar.setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP()));
        titleBar.setOnBackActionOnTopListener(this);
        // For example, start(context, 2) stores entryType 2, so the query page is shown first and
        // entryType later decides where back leads from the result and basic-info pages.
        if (1 == entryType) {
            openPage(FIRST_PAGE);
        } else if (2 == entryType) {
            openPage(QUERY_PAGE);
        } else if (3 == entryType) {
            openPage("person_open_account");
        }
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
    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // This is read before currentPage changes, so it is the page being left; it is hidden
            // in the same transaction that shows or adds the new one.
            Fragment currentFragment = fragments.get(currentPage);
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
     * 打开指定的页面，并设置标题栏
     *
     * @param page 打开的页面的tag，是一个String常量
     */
    public void openPage(String page, Bundle args) {
        // An unknown tag gets a plain MeiguKaihuBaseFragment and leaves the title unchanged. Each
        // of the four result tags gets its own QueryResultFragment instance.
        Fragment fragment = fragments.get(page);
        if (fragment == null) {
            if (FIRST_PAGE.equals(page)) {
                fragment = new FirstPageFragment();
            } else if (QUERY_PAGE.equals(page)) {
                fragment = new QueryFragment();
            } else if ("basicInfo".equals(page)) {
                fragment = new BasicInfoFragment();
            } else if ("uploadPhoto".equals(page)) {
                fragment = new UploadPhotoFragment();
            } else if ("moreInfo".equals(page)) {
                fragment = new MoreInfoFragment();
            } else if ("confirmInfo".equals(page)) {
                fragment = new ConfirmInfoFragment();
            } else if ("resultAlreadyOpened".equals(page)) {
                fragment = new QueryResultFragment();
            } else if ("resultCommitSuccess".equals(page)) {
                fragment = new QueryResultFragment();
            } else if ("resultVerifying".equals(page)) {
                fragment = new QueryResultFragment();
            } else if ("resultRefused".equals(page)) {
                fragment = new QueryResultFragment();
            } else if ("help".equals(page)) {
                fragment = new HelpFragment();
            } else if ("person_open_account".equals(page)) {   // 预约开户
                fragment = new PersonOpenAccountFragment();
            } else {
                fragment = new MeiguKaihuBaseFragment();
            }
            // Arguments are applied only on creation; a cached tag reopened with new args keeps
            // its old ones.
            if (args != null) {
                fragment.setArguments(args);
            }
            fragments.put(page, fragment);
        }

        // 打开页面
        showFragment(fragment);
        // This must come after showFragment, which still needs the old tag to find the fragment to
        // hide.
        currentPage = page;

        // 设置标题栏(标题+左侧按钮+右侧按钮)
        if (FIRST_PAGE.equals(page)) {
            // Only the first page gets a right-side help action. Every other page passes a null
            // struct, which restores the default back button and empties the right slot.
            titleBar.setTitleBarStruct(buildHelpAction(), getString(R.string.title_meigukaihu));
        } else if (QUERY_PAGE.equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_query));
        } else if ("basicInfo".equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_basic_info));
        } else if ("uploadPhoto".equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_upload_photo));
        } else if ("moreInfo".equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_more_info));
        } else if ("confirmInfo".equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_confirm_info));
        } else if ("resultAlreadyOpened".equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_query));
        } else if ("resultCommitSuccess".equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_wait_verify));
        } else if ("resultVerifying".equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_query));
        } else if ("resultRefused".equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_query));
        } else if ("help".equals(page)) {
            titleBar.setTitleBarStruct(null, getString(R.string.title_help));
        } else if ("person_open_account".equals(page)) {  // 预约开户
            titleBar.setTitleBarStruct(null, getString(R.string.title_yykh));
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(titleBar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // saveDraft must run before removeOtherFragments, because it reads the basic-info and
        // more-info fragments from the map; after removal it would save nulls for them.
        if (FIRST_PAGE.equals(page) || QUERY_PAGE.equals(page)) {
            saveDraft();        // 保存一次用户填写的信息
            removeOtherFragments();
        } else if ("resultAlreadyOpened".equals(page) || "resultCommitSuccess".equals(page) || "resultVerifying".equals(page)) {
            removeOtherFragments();
        }
    }

    private TitleStruct buildHelpAction() {
        TitleStruct titleStruct = new TitleStruct();
        View helpActionView = TitleBarViewFactory.createActionView(this,
                getString(R.string.weituo_help), 1,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the help page first, then posts the statistic key through
                        // HttpPoster.
                        openPage("help");
                        HttpPoster.post(MeiguKaihuActivity.this, "bangzhu.rt.meigukaihu");
                    }
                });
        titleStruct.setRightView(helpActionView);
        return titleStruct;
    }

    /**
     * 移除当前页面以外的所有fragment
     */
    private void removeOtherFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Entries are removed through the iterator so the map can change while it is walked, and
        // each removal is queued in the single transaction committed afterward.
        for (Iterator<Map.Entry<String, Fragment>> it = fragments.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Fragment> entry = it.next();
            if (!currentPage.equals(entry.getKey())) {
                transaction.remove(entry.getValue());
                it.remove();
            }
        }
        transaction.commit();
    }

    /** The phone entered on the first or query page: the key of this applicant's pictures. */
    public String getAccountId() {
        return getPhoneInput();
    }

    /**
     * 获取首页或查询页输入的手机号
     *
     * @return
     */
    public String getPhoneInput() {
        String phone = null;
        // Entry type 1 reads the first page's input, and entry type 2 takes the String returned by
        // the query fragment's showBookSuccessDialog. Entry type 3 and any other value yield null,
        // so saveDraft never saves anything for them.
        if (1 == entryType) {
            if (fragments.get(FIRST_PAGE) != null) {
                phone = ((FirstPageFragment) fragments.get(FIRST_PAGE)).getInputPhone();
            }
        } else if (2 == entryType) {
            if (fragments.get(QUERY_PAGE) != null) {
                phone = ((QueryFragment) fragments.get(QUERY_PAGE)).showBookSuccessDialog();
            }
        }
        return phone;
    }

    /**
     * 获取基本信息页面填写的数据
     *
     * @return
     */
    public BasicInfo getBasicInfo() {
        // Returns null when no basic-info fragment is cached, for example after a return to the
        // first or query page dropped it. The cast holds because openPage creates this tag as a
        // BasicInfoFragment.
        return fragments.get("basicInfo") == null ? null : ((BasicInfoFragment) fragments.get("basicInfo")).notifyResultCommitSuccess();
    }

    public MoreInfoAnswer getMoreInfoData() {
        return fragments.get("moreInfo") == null ? null : ((MoreInfoFragment) fragments.get("moreInfo")).getMoreInfoAnswer();
    }

    /**
     * 返回
     */
    private void goBack() {
        // Back from an entry page closes the whole activity.
        if (FIRST_PAGE.equals(currentPage) || QUERY_PAGE.equals(currentPage) || "person_open_account".equals(currentPage)) {
            finish();
        } else if ("resultAlreadyOpened".equals(currentPage) || "resultCommitSuccess".equals(currentPage) || "resultVerifying".equals(currentPage) || "resultRefused".equals(currentPage)) {

            // After a query entry, back from a result closes the activity; otherwise it goes to
            // the first page, which saves a draft and drops the step fragments.
            if (2 == entryType) {
                finish();
            } else {
                openPage(FIRST_PAGE);
            }
        } else if ("basicInfo".equals(currentPage)) {
            // For example, with entryType 2 on basicInfo, this opens QUERY_PAGE, which saves the
            // draft and then discards basicInfo and the later step fragments.
            openPage(2 == entryType ? QUERY_PAGE : FIRST_PAGE);
        } else if ("uploadPhoto".equals(currentPage)) {
            openPage("basicInfo");
        } else if ("moreInfo".equals(currentPage)) {
            openPage("uploadPhoto");
        } else if ("confirmInfo".equals(currentPage)) {
            openPage("moreInfo");
            // Only the map entry is dropped, after openPage has hidden the fragment, so the next
            // openPage("confirmInfo") builds a fresh fragment.
            fragments.remove("confirmInfo"); // 返回后不保留确认页面
        } else if ("help".equals(currentPage)) {
            openPage(FIRST_PAGE);
        }
    }

    /**
     * 手机号有效时保存已填写的信息
     */
    private void saveDraft() {
        String phone = getPhoneInput();
        // The phone must be exactly 11 characters; a 10-character input skips saving. Basic info
        // and more info may each be null and are passed on as they are.
        if (phone != null && phone.length() == 11) {
            KaihuInfoCache.save(this, phone, getBasicInfo(), getMoreInfoData());
        }
    }

    @Override
    public void onBackAction() {
        goBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the draft current when the user leaves partway through the
        // form.
        saveDraft();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Detaching the listener stops the title bar from calling back into this finished
        // activity.
        imm.hideSoftInputFromWindow(titleBar.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        titleBar.removeOnBackActionOnTopListener();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A recreated instance closes itself at once instead of continuing from restored state.
        finish();
    }

    ;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title bar's back button.
        // super.onKeyDown is never called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    public int getEntryType() {
        return entryType;
    }

    /**
     * The activity only stores this value; it is filled and read through this accessor pair.
     */
    public BasicInfo getCachedBasicInfo() {
        return cachedBasicInfo;
    }

    public void setCachedBasicInfo(BasicInfo cachedBasicInfo) {
        this.cachedBasicInfo = cachedBasicInfo;
    }
}
