/*
 * Shows the detail page for one Qs loaded by the qsId intent extra. onCreateExtra sends the
 * request and shows a loading dialog. When message 8451 arrives with the result, the Qs is cached,
 * the tab count is set from hasAward, the indicator line is sized, the requested tab is checked,
 * and the header views are filled. Checking a tab slides the indicator and shows that tab's
 * fragment, which is created on first use and hidden, not removed, afterwards. tel: links from the
 * web view are dialed and other links open in BrowserActivity.
 */
package com.evtanix.plat.kaihu.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evtanix.plat.kaihu.common.ActivityStatistics;
import com.evtanix.plat.kaihu.fragment.AwardFragment;
import com.evtanix.plat.kaihu.fragment.FragmentBackHandler;
import com.evtanix.plat.kaihu.fragment.KaihuGuideFragment;
import com.evtanix.plat.kaihu.fragment.UserCommentFragment;
import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.view.MyRatingBar;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityTaskHandler;
import unnamed.FileUtils2;
import com.bumptech.glide.Glide;
import unnamed.KaihuWebView;
import unnamed.Logger;
import unnamed.QsCache;
import unnamed.QsService;
import unnamed.R;
import unnamed.TaskHandler;

/**
 * 券商详情页面
 */
public class QsDetailActi extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Maps the tab intent extra to a tag in tabTags; any other value gives null, and the first tab
     * is chosen.
     */
    private static final Map<String, String> tabKeyMap = new HashMap<String, String>();

    static {
        tabKeyMap.put("profile", "Kaihu");
        tabKeyMap.put("comment", "Comment");
        tabKeyMap.put("activity", "Award");
    }

    /**
     * tabTags[i], tabIds[i] and createTabFragment(i) describe the same tab, so the three must stay
     * in the same order.
     */
    private static final String[] tabTags;
    private static final int[] tabIds;

    static {
        tabTags = new String[]{"Kaihu", "Comment", "Award"};
        tabIds = new int[]{R.id.kaihuGuide, R.id.userComment, R.id.actiDetail};
    }

    private int currentTab;
    /**
     * Set to 2 or 3 from qs.hasAward() once details arrive; it sets the tab width and limits the
     * initial tab search.
     */
    private int tabCount = 3;

    private RadioGroup tabGroup;

    private Qs qs;

    private String phone;
    private QsService qsRequester;
    //tab指示线
    private View indicateLine;
    private int tabWidth;//Tab宽度
    //指示器偏移
    private int indicateOffset;
    /**
     * Stays true until the first onCheckedChanged, so the initial programmatic check sends no
     * click statistic.
     */
    private boolean firstCheck = true;

    /**
     * The listener is set before setChecked, so checking a button that was not already checked
     * fires onCheckedChanged and shows that tab. Example: extra comment maps to Comment, index 1,
     * and userComment is checked. With two tabs the loop stops before index 2, so activity falls
     * back to index 0.
     */
    private void requestWithRetry() {
        tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
        tabGroup.setOnCheckedChangeListener(this);
        if (tabCount == 2) {
            // The group's third child is hidden when only two tabs are used.
            tabGroup.getChildAt(2).setVisibility(View.GONE);
        }
        int index = 0;
        String tag = tabKeyMap.get(getCurrentStringExtra("tab"));
        for (int i = 0; i < tabCount; i++) {
            if (tabTags[i].equals(tag)) {
                index = i;
            }
        }
        RadioButton radioButton = (RadioButton) tabGroup.findViewById(tabIds[index]);
        if (radioButton != null)
            radioButton.setChecked(true);
    }

    private void initViews() {
        setMidText(qs.getName());
        ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
        Glide.with(this).load(qs.getLogoUrl()).placeholder(R.drawable.kaihu_qs_logo_def).into(iv_logo);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tvScore = (TextView) findViewById(R.id.tv_prize_score);
        MyRatingBar ratingBar = (MyRatingBar) findViewById(R.id.ratingbar);
        ratingBar.initStars(getResources().getDimensionPixelSize(R.dimen.dimen_32_dip));
        TextView tv_tabs = (TextView) findViewById(R.id.tv_tabs);
        findViewById(R.id.kaihuBtn).setOnClickListener(this);
        tv_name.setTextColor(getResources().getColor(R.color.kaihu_text_black));
        tv_name.setText(qs.getName());
        ratingBar.setRating(qs.getScore());
        tvScore.setText(getString(R.string.kaihu_entrance_score, qs.getScore()));
        tv_tabs.setText(qs.getTags());
    }

    private int requestId;
    private TaskHandler qsHandler;

    /**
     * Creates the handler on first use and reuses it for every loadQsDetail call, reloads
     * included.
     */
    private TaskHandler crashForTest() {
        if (qsHandler == null) {
            qsHandler = new ActivityTaskHandler(this) {
                @Override
                public void handleError(int id, int errId, Object errMsg) {
                    super.handleError(id, errId, errMsg);
                    // The dialog is shown only when errId equals the id of the latest detail
                    // request.
                    if (errId == requestId) {
                        //网络错误提示.
                        QsDetailActi.this.showDataLoadingDialog(errMsg);
                    }
                }

                @Override
                public void handleMessage(int id, int requestId, Object result) {
                    super.handleMessage(id, requestId, result);
                    // The loaded Qs is cached first; tabs are built before the header views, and
                    // both read qs.
                    if (id == 8451) {
                        QsDetailActi.this.dismissProgressDialog();
                        qs = (Qs) result;
                        QsCache.save(QsDetailActi.this, qs);
                        isFragmentBlocking();
                        initViews();
                    }
                }
            };
        }
        return qsHandler;
    }

    //初始化指示线的位置和宽度
    private void preloadSampleBitmaps() {
        indicateLine = findViewById(R.id.qs_detail_indicate_line);
        int indicateWidth = (int) getResources().getDimension(R.dimen.dimen_90_dip);
        tabWidth = getResources().getDisplayMetrics().widthPixels / tabCount;
        indicateOffset = (tabWidth - indicateWidth) / 2;
        // Reset to 0 to match the margin set below, before requestWithRetry checks the requested
        // tab.
        currentTab = 0;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) indicateLine.getLayoutParams();
        layoutParams.setMargins((indicateOffset + tabWidth * currentTab), 0, 0, 0);
        layoutParams.width = indicateWidth;
        indicateLine.requestLayout();
    }

    /**
     * 显示指定的tab页，其余tab页隐藏.
     */
    private void showTab(int index) {
        String tag = tabTags[index];
        // Returns without any transaction once the activity is finishing or destroyed.
        if (TextUtils.isEmpty(tag) || isDestroyed() || isFinishing())
            return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 隐藏掉所有tab
        for (String tabTag : tabTags) {
            Fragment fragment = fm.findFragmentByTag(tabTag);
            if (fragment != null)
                ft.hide(fragment);
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            ft.show(fragment);
        } else {
            // A tab's fragment is created only on its first show and added under its tag, so later
            // calls find it by tag.
            FragmentBackHandler newFragment = createTabFragment(index);
            ft.add(R.id.content, newFragment, tag);
        }
        try {
            // If the commit throws, the stack trace is printed and the page closes.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void loadQsDetail(String qsId) {
        // The id is kept so handleError can match it, and it is registered as pending before the
        // loading dialog appears.
        requestId = qsRequester.requestQsDetail(crashForTest(), qsId);
        addPendingId(requestId);
        showLoadingDialog(R.string.kaihu_get_qs_detail_ing);
    }

    /**
     * Index follows tabTags (0 guide, 1 comments, 2 award); each fragment is attached to this
     * activity before it is returned.
     */
    private FragmentBackHandler createTabFragment(int index) {
        FragmentBackHandler fragment = null;
        switch (index) {
            case 0:
                fragment = new KaihuGuideFragment();
                break;
            case 1:
                fragment = new UserCommentFragment();
                break;
            case 2:
                fragment = new AwardFragment();
                break;
        }
        fragment.attachActivity(this);
        return fragment;
    }

    private void isFragmentBlocking() {
        //没有活动时只显示两个tab.
        if (qs.hasAward()) {
            tabCount = 3;
        } else {
            tabCount = 2;
        }
        preloadSampleBitmaps();
        requestWithRetry();
    }

    /**
     * Returns false only for an empty url. Example: tel:%2B86-10-1234 decodes to tel:+86-10-1234,
     * loses the tel: prefix, then its dashes and plus sign, and 86101234 is dialed.
     */
    public KaihuWebView.UrlHandler phoneLinkHandler = new KaihuWebView.UrlHandler() {
        @Override
        public boolean handleUrl(KaihuWebView view, String url) {
            boolean handled = true;
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("tel:")) {
                    String phoneLink = URLDecoder.decode(url);
                    phone = phoneLink.substring(4);
                    //去掉手机号中的"-","+"字符.
                    phone = phone.replace("-", "");
                    phone = phone.replace("+", "");
                    Logger.debug("QsDetailActi", "phone=" + phone);
                    if (!TextUtils.isEmpty(phone)) {
                        FileUtils2.callPhone(QsDetailActi.this, phone);
                    }
                } else {
                    Intent intent = BrowserActivity.createIntent(QsDetailActi.this, "", url);
                    startIntent(intent);
                }
            } else {
                handled = false;
            }
            return handled;
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup arg0, int index) {
        Logger.debug("QsDetailActi", "onCheckedChanged " + index);
        if (isDestroyed()) {
            return;
        }
        int currentTabTemp = currentTab;
        if (index == R.id.actiDetail) {
            currentTab = 2;
            animateIndicator(currentTabTemp, currentTab);
            if (!firstCheck) {
                showMessage("g_click_qsxq_seg_ljlj");
            }
        } else if (index == R.id.kaihuGuide) {
            currentTab = 0;
            animateIndicator(currentTabTemp, currentTab);
            if (!firstCheck) {
                showMessage("g_click_qsxq_seg_makh");
            }
        } else if (index == R.id.userComment) {
            currentTab = 1;
            animateIndicator(currentTabTemp, currentTab);
            if (!firstCheck) {
                showMessage("g_click_qsxq_seg_rmpl");
            }
        }
        // firstCheck clears after any call, and showTab runs even for an unknown id, so the
        // current tab is shown again.
        firstCheck = false;
        showTab(currentTab);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.kaihuBtn) {
            FileUtils2.openKaihu(this, qs, "");
            showMessage("g_click_qsxq_btn_kh");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityStatistics.onPageResume(this);
        showMessage("g_page_qsxq");
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        String qsId = getCurrentStringExtra("qsId");
        loadQsDetail(qsId);
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        setContentView(R.layout.kaihu_page_qs_detail);
        qsRequester = QsService.getInstance(this);
        String qsId = getCurrentStringExtra("qsId");
        FileUtils2.init(this);
        loadQsDetail(qsId);
    }

    /**
     * 获取券商详情页面的Intent
     */
    public static Intent createIntent(Context context, String qsId, String tab) {
        Intent intent = new Intent(context, QsDetailActi.class);
        intent.putExtra("qsId", qsId);
        intent.putExtra("tab", tab);
        return intent;
    }

    /**
     * Moves the x property between the same positions used in preloadSampleBitmaps over 300 ms;
     * nothing animates when the tab is unchanged or the line view has not been found.
     */
    private void animateIndicator(int from, int to) {
        if (from == to) {
            return;
        }

        int fromPosition = (indicateOffset + tabWidth * from);
        int toPosition = (indicateOffset + tabWidth * to);
        if (indicateLine != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(indicateLine, "x", fromPosition, toPosition);
            animator.setDuration(300);
            animator.start();
        }
    }
}
