/*
 * A form page that collects employment and affiliation answers (three choice lists, three on/off
 * switches and three text fields) and keeps a "next" button enabled only while no required text is
 * left blank. onCreateView binds the widgets and listeners, applies theme colours, then restores
 * any stored answers for the current account; the order matters because each later step uses
 * fields set by the earlier one. Every choice, switch or text change shows or hides the matching
 * inputs and calls showNoOpenAccountDialog() again to restyle the button. On click the page saves
 * a draft through CompanyInfoStore, then either moves to the next page or submits the answers.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.monitrade.R;

import unnamed.CompanyInfoData;
import unnamed.CompanyInfoStore;
import unnamed.PersonalInfoData;
import unnamed.InputValidator;

/**
 * Listens to its own widgets: text edits (TextWatcher), switch flips (OnChangedListener), list
 * choices (ChoiceListener) and button clicks.
 */
public class DriveWealthCompanyInfoFragment extends DriveWealthBaseFragment implements TextWatcher, View.OnClickListener, HXSwitchButtonNew.OnChangedListener, SelectView.ChoiceListener {
    /**
     * Choice lists whose selected index is what gets stored and submitted; index 0 of q1Select is
     * the case that needs a company name.
     */
    public SelectView q1Select;
    public SelectView q2Select;
    public SelectView q3Select;
    /**
     * A nonzero stored flag turns each switch on. culturalSwitch guards stockNameText and soSwitch
     * guards culturalText and q3Select.
     */
    public HXSwitchButtonNew companySwitch;
    public HXSwitchButtonNew culturalSwitch;
    public HXSwitchButtonNew soSwitch;
    /**
     * Free-text answers; each is required only while its controlling choice or switch is active.
     */
    public EditText companyText;
    public EditText stockNameText;
    public EditText culturalText;
    public Button nextButton;
    public RelativeLayout companyLayout;
    public RelativeLayout qsCompanyLayout;
    public RelativeLayout culturalLayout;
    public RelativeLayout shareholderLayout;
    public RelativeLayout stockNameLayout;
    public RelativeLayout soLayout;
    public TextView companyTv;
    public TextView culturalTv;
    public TextView stockTv;
    public TextView soTv;
    public TextView culturalTextaTv;
    public TextView stockNameTv;
    public TextView culturalLabelTv;
    /**
     * Divider lines, shown and tinted only under theme 0; some of them are shown and hidden again
     * with the inputs they separate.
     */
    public View lineView1;
    public View lineView2;
    public View lineView3;
    public View lineView4;
    public View lineView5;
    public View lineView6;
    public View lineView7;
    public View lineView8;
    public View lineView9;
    public View lineView10;
    public View lineView11;
    /**
     * Stored record read once in initData; saveCompanyInfo builds a fresh object and does not
     * reuse this one.
     */
    private CompanyInfoData companyInfoData;
    /**
     * Used only to pick the q3Select item list that matches the stored sex code.
     */
    private PersonalInfoData mPersonalInfoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the fragment framework adds the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_drivewealth_companyinfo, container, false);

        // Must run first: the two calls below dereference the widget fields it assigns.
        initViews(rootView);

        // Runs before initData, so hideStock and the switch restores there can still hide dividers
        // that theme 0 made visible here.
        updateThemeAndStyle(rootView);

        // Its listeners are already registered, so setText on the edit texts here fires
        // afterTextChanged, which restyles the button from the restored values.
        initData();


        return rootView;
    }


    private void updateThemeAndStyle(View rootView) {
        // These first button styles are replaced by the isPending branch at the end of this
        // method.
        nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
        nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_disable_bg));
        companyText.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        stockNameText.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        culturalText.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));


        companyLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));
        qsCompanyLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));
        culturalLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));
        stockNameLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));
        shareholderLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));
        soLayout.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));

        companySwitch.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));
        culturalSwitch.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));
        soSwitch.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));

        q1Select.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));
        q2Select.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));
        q3Select.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_edit_text_bg));

        companyText.setHintTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_hint));
        stockNameText.setHintTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_hint));
        culturalText.setHintTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_hint));

        companyTv.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        culturalTv.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        culturalTextaTv.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_blue));
        stockTv.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        stockNameTv.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        soTv.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));
        culturalLabelTv.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_normal));

        // 主题 0 下显示分割线
        if (ThemeManager.getCurrentTheme() == 0) {
            lineView1.setVisibility(View.VISIBLE);
            lineView2.setVisibility(View.VISIBLE);
            lineView3.setVisibility(View.VISIBLE);
            lineView4.setVisibility(View.VISIBLE);
            lineView5.setVisibility(View.VISIBLE);
            lineView6.setVisibility(View.VISIBLE);
            lineView7.setVisibility(View.VISIBLE);
            lineView8.setVisibility(View.VISIBLE);
            lineView9.setVisibility(View.VISIBLE);
            lineView10.setVisibility(View.VISIBLE);
            lineView11.setVisibility(View.VISIBLE);
            lineView1.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            lineView2.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            lineView3.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            lineView4.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            lineView5.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            lineView6.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            lineView7.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            lineView8.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            lineView9.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            lineView10.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));
            lineView11.setBackgroundColor(ThemeManager.getColor(this.activity, R.color.mgkh_divide_color));

        }

        // isPending comes from the base class. When it is set, the button starts enabled;
        // otherwise it starts disabled until a listener finds the form complete.
        if (isPending) {
            nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
            nextButton.setClickable(true);
        } else {
            nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn_disable));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_disable_bg));
            nextButton.setClickable(false);
        }
    }

    /**
     * 初始化关联UI元素
     *
     * @param rootView 根View
     */
    private void initViews(View rootView) {
        // Binds every widget; the later theme, restore and listener code all assume these lookups
        // found their views.
        nextButton = (Button) rootView.findViewById(R.id.btnNextStep);
        nextButton.setOnClickListener(this);

        q1Select = (SelectView) rootView.findViewById(R.id.selectView1);
        q2Select = (SelectView) rootView.findViewById(R.id.selectView2);
        q3Select = (SelectView) rootView.findViewById(R.id.selectView3);
        companySwitch = (HXSwitchButtonNew) rootView.findViewById(R.id.switch_qscompany);
        culturalSwitch = (HXSwitchButtonNew) rootView.findViewById(R.id.switch_gudong);
        soSwitch = (HXSwitchButtonNew) rootView.findViewById(R.id.switch_guanyuan);

        qsCompanyLayout = (RelativeLayout) rootView.findViewById(R.id.qscompany);
        companyLayout = (RelativeLayout) rootView.findViewById(R.id.company_name);
        culturalLayout = (RelativeLayout) rootView.findViewById(R.id.gudong);
        shareholderLayout = (RelativeLayout) rootView.findViewById(R.id.guanyuan);
        stockNameLayout = (RelativeLayout) rootView.findViewById(R.id.stcokcode_stcokname);
        soLayout = (RelativeLayout) rootView.findViewById(R.id.qingqi);

        companyTv = (TextView) rootView.findViewById(R.id.text_company);
        culturalTv = (TextView) rootView.findViewById(R.id.text_qscompany);
        culturalTextaTv = (TextView) rootView.findViewById(R.id.text_showreason);
        stockTv = (TextView) rootView.findViewById(R.id.text_gudong);
        stockNameTv = (TextView) rootView.findViewById(R.id.text_stcokcode_stcokname);
        soTv = (TextView) rootView.findViewById(R.id.text_guanyuan);
        culturalLabelTv = (TextView) rootView.findViewById(R.id.text_qingqi);
        companyText = (EditText) rootView.findViewById(R.id.input_company);
        culturalText = (EditText) rootView.findViewById(R.id.input_qingqi);
        stockNameText = (EditText) rootView.findViewById(R.id.input_stcokcode_stcokname);
        lineView1 = rootView.findViewById(R.id.divider_line1);
        lineView2 = rootView.findViewById(R.id.divider_line2);
        lineView3 = rootView.findViewById(R.id.divider_line3);
        lineView4 = rootView.findViewById(R.id.divider_line4);
        lineView5 = rootView.findViewById(R.id.divider_line5);
        lineView6 = rootView.findViewById(R.id.divider_line6);
        lineView7 = rootView.findViewById(R.id.divider_line7);
        lineView8 = rootView.findViewById(R.id.divider_line8);
        lineView9 = rootView.findViewById(R.id.divider_line9);
        lineView10 = rootView.findViewById(R.id.divider_line10);
        lineView11 = rootView.findViewById(R.id.divider_line11);

        // Registered before initData restores the switch states.
        companySwitch.setOnChangedListener(this);
        culturalSwitch.setOnChangedListener(this);
        soSwitch.setOnChangedListener(this);

        // 初始化显示数据
        q1Select.setTip(getString(R.string.drivewealth_company_question1));
        q2Select.setTip(getString(R.string.drivewealth_company_question2));
        q3Select.setTip(getString(R.string.drivewealth_company_question3));
        // Loads the default question-3 list; initData may replace it with a list chosen by sex
        // code.
        q1Select.setItemsAndSelect(getResources().getStringArray(R.array.select_drivewealth_question1));
        q2Select.setItemsAndSelect(getResources().getStringArray(R.array.select_drivewealth_question2));
        q3Select.setItemsAndSelect(getResources().getStringArray(R.array.select_drivewealth_question3));
        // Routes each list choice to updateChoiceView.
        q1Select.setSwitchLister(this);
        q2Select.setSwitchLister(this);
        q3Select.setSwitchLister(this);
        // 初始化用户选择
        initUserSelects();
        //TextWatcher监听
        addTextChangedWatcher();
    }

    /**
     * All three edit texts share one watcher, so any edit re-checks the whole form.
     */
    private void addTextChangedWatcher() {
        companyText.addTextChangedListener(this);
        stockNameText.addTextChangedListener(this);
        culturalText.addTextChangedListener(this);
    }

    /**
     * Restores the stored answers for activity.getAccountId(). If nothing is stored, the index-0
     * selections from initUserSelects stay in place.
     */
    private void initData() {
        companyInfoData = CompanyInfoStore.loadCompanyInfo(activity, activity.getAccountId());
        if (companyInfoData != null) {
            int q1 = companyInfoData.getQuestion1();
            // Positions larger than totalSize() are skipped and the current selection stays.
            if (q1 <= q1Select.totalSize()) {
                q1Select.setDefaultPosition(q1);
            }

            // q1 == 0 shows the company block and restores q2 and the company name. Any other
            // value hides the block and leaves both unrestored.
            if (q1 == 0) {
                // 显示公司输入框
                showStock();
                int q2 = companyInfoData.getQuestion2();
                if (q2 <= q2Select.totalSize()) {
                    q2Select.setDefaultPosition(q2);
                }
                companyText.setText(companyInfoData.getCompanyName());
            } else {
                hideStock();
            }
            // Flag 0 means off and any other value means on, e.g. a stored 2 still turns the
            // switch on.
            if (companyInfoData.getCompanyFlag() == 0) {
                companySwitch.setChecked(false);
            } else {
                companySwitch.setChecked(true);
            }

            // The stock name is restored only when the flag is nonzero, matching what onClick
            // submits.
            if (companyInfoData.getShareholderFlag() == 0) {
                culturalSwitch.setChecked(false);
            } else {
                culturalSwitch.setChecked(true);
                stockNameText.setText(companyInfoData.getStockName());
            }

            // The official-relative text and q3 are restored only with a nonzero flag.
            if (companyInfoData.getOfficialFlag() == 0) {
                soSwitch.setChecked(false);
            } else {
                soSwitch.setChecked(true);
                culturalText.setText(companyInfoData.getOfficialRelative());
                int q3 = companyInfoData.getQuestion3();
                if (q3 <= q3Select.totalSize()) {
                    q3Select.setDefaultPosition(q3);
                }
            }
        }

        // A null result leaves q3Select on its default item list.
        mPersonalInfoData = CompanyInfoStore.loadPersonalInfo(activity, activity.getAccountId());
        if (mPersonalInfoData != null) {
            String sex = mPersonalInfoData.getSex();
            // A code of "M" loads the wife list and "F" loads the husband list; any other code
            // keeps the list set in initViews.
            if ("M".equals(InputValidator.toSexCode(sex))) {
                q3Select.setItemsAndSelect(getResources().getStringArray(R.array.select_drivewealth_question3_wife));
            } else if ("F".equals(InputValidator.toSexCode(sex))) {
                q3Select.setItemsAndSelect(getResources().getStringArray(R.array.select_drivewealth_question3_husband));
            }
        }
    }


    /**
     * 初始化用户选择
     */
    private void initUserSelects() {
        // Gives every list a defined starting index before initData may override it.
        q1Select.setDefaultPosition(0);
        q2Select.setDefaultPosition(0);
        q3Select.setDefaultPosition(0);
    }

    @Override
    public void onClick(View view) {
        // The button is the only view that registers this fragment as its click listener, so other
        // views never reach this branch.
        if (view == nextButton) {

            // Sends a broadcast tagged with this fixed event string before saving or navigating.
            sendCbasBroadcast("kaihu4.90004.meigukaihu");
            // The draft is saved on both paths, so a later visit to this page can restore it.
            saveCompanyInfo();
            // In pending mode the page moves straight to "investment_page" without submitting.
            if (isPending) {
                activity.showPage("investment_page");
            } else {
                int q1 = q1Select.getSelectedPosition();
                int q2 = q2Select.getSelectedPosition();
                // Blank unless q1 is index 0. For example, q1 = 2 with "X" typed still submits "",
                // while the saved draft keeps "X".
                String companyName = "";
                if (q1Select.getSelectedPosition() == 0) {
                    companyName = companyText.getText().toString();
                }
                int companyFlag = 0;
                if (companySwitch.isChecked()) {
                    companyFlag = 1;
                }
                int shareholderFlag = 0;
                if (culturalSwitch.isChecked()) {
                    shareholderFlag = 1;
                }
                // As with the company name, the text is sent only while its switch is on, even if
                // the field still holds text.
                String stockName = "";
                if (culturalSwitch.isChecked()) {
                    stockName = stockNameText.getText().toString();
                }

                int officialFlag = 0;
                if (soSwitch.isChecked()) {
                    officialFlag = 1;
                }
                // soSwitch gates the culturalText value; this pairing matches initData and
                // showNoOpenAccountDialog.
                String officialRelative = "";
                if (soSwitch.isChecked()) {
                    officialRelative = culturalText.getText().toString();
                }
                int q3 = q3Select.getSelectedPosition();
                // The argument order must match the submitJobInfo signature: the flags are 0 or 1
                // and q1, q2 and q3 are list indexes.
                submitJobInfo(q1, q2, companyName, companyFlag, shareholderFlag,
                        stockName, officialFlag, officialRelative, q3);
            }
        }

    }


    /**
     * Stores the raw widget state: texts are saved even when their block is hidden or switched
     * off, unlike the filtered values onClick submits.
     */
    private void saveCompanyInfo() {
        CompanyInfoData companyInfoData = new CompanyInfoData();
        companyInfoData.setQuestion1(q1Select.getSelectedPosition());
        companyInfoData.setQuestion2(q2Select.getSelectedPosition());
        // Saved unfiltered, so turning q1 back to index 0 later restores the text.
        companyInfoData.setCompanyName(companyText.getText().toString());
        if (companySwitch.isChecked()) {
            companyInfoData.setCompanyFlag(1);
        } else {
            companyInfoData.setCompanyFlag(0);
        }
        if (culturalSwitch.isChecked()) {
            companyInfoData.setShareholderFlag(1);
        } else {
            companyInfoData.setShareholderFlag(0);
        }
        // Saved regardless of culturalSwitch, but initData reads it back only when the shareholder
        // flag is nonzero.
        companyInfoData.setStockName(stockNameText.getText().toString());
        if (soSwitch.isChecked()) {
            companyInfoData.setOfficialFlag(1);
        } else {
            companyInfoData.setOfficialFlag(0);
        }
        companyInfoData.setOfficialRelative(culturalText.getText().toString());
        companyInfoData.setQuestion3(q3Select.getSelectedPosition());

        // Keyed by account id, the same key initData loads with.
        CompanyInfoStore.saveCompanyInfo(activity, activity.getAccountId(), companyInfoData);
    }

    @Override
    public void updateChoiceView(View view) {
        // Only q1Select changes layout here; choices in the other lists fall through to the button
        // check alone.
        if (view.equals(q1Select)) {
            if (q1Select.getSelectedPosition() == 0) {
                // 显示公司输入框
                showStock();
            } else {
                hideStock();
            }
        }
        // Any choice re-checks completeness, since q1 can make the company name required or not.
        if (showNoOpenAccountDialog()) {
            nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
            nextButton.setClickable(true);
        } else {
            nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn_disable));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_disable_bg));
            nextButton.setClickable(false);
        }
    }

    /**
     * Hides the company name row, q2Select and the two dividers around them as one group.
     * showStock reverses exactly these four.
     */
    private void hideStock() {
        companyLayout.setVisibility(View.GONE);
        q2Select.setVisibility(View.GONE);
        lineView3.setVisibility(View.GONE);
        lineView4.setVisibility(View.GONE);
    }

    /**
     * Counterpart of hideStock, used when q1 is at index 0.
     */
    private void showStock() {
        companyLayout.setVisibility(View.VISIBLE);
        q2Select.setVisibility(View.VISIBLE);
        lineView3.setVisibility(View.VISIBLE);
        lineView4.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Despite its name this shows no dialog: it returns true when no required field is blank, and
     * every caller uses that to enable the button.
     */
    public boolean showNoOpenAccountDialog() {
        boolean flagSelect1 = false;
        boolean flagSelect2 = false;
        boolean flagSelect3 = false;
        boolean showDialog = false;
        // Fails only when q1 is index 0 and the company name is empty. For example, q1 = 1 with an
        // empty field still passes.
        if (!(q1Select.getSelectedPosition() == 0 && TextUtils.isEmpty(companyText.getText().toString()))) {
            flagSelect1 = true;
        }

        // Fails only when culturalSwitch is on and the stock name is empty.
        if (!(culturalSwitch.isChecked() && TextUtils.isEmpty(stockNameText.getText().toString()))) {
            flagSelect2 = true;
        }

        // Fails only when soSwitch is on and culturalText is empty.
        if (!(soSwitch.isChecked() && TextUtils.isEmpty(culturalText.getText().toString()))) {
            flagSelect3 = true;
        }
        // All three checks must pass: one blank required field leaves the result false and the
        // button unclickable.
        if (flagSelect1 && flagSelect2 && flagSelect3) {
            showDialog = true;
        }
        return showDialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit in any of the three fields, so the button follows the text as it is
        // typed or cleared.
        if (showNoOpenAccountDialog()) {
            nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
            nextButton.setClickable(true);
        } else {
            nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn_disable));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_disable_bg));
            nextButton.setClickable(false);
        }
    }

    @Override
    public void onChanged(HXSwitchButtonNew switchView, boolean checkState) {
        // companySwitch only shows or hides the culturalTextaTv text and adds no required field.
        if (switchView.equals(companySwitch)) {
            if (checkState) {
                culturalTextaTv.setVisibility(View.VISIBLE);
            } else {
                culturalTextaTv.setVisibility(View.GONE);
            }
        } else if (switchView.equals(culturalSwitch)) {
            // Turning this off hides the stock name row, which also stops that field from being
            // required in showNoOpenAccountDialog.
            if (checkState) {
                stockNameLayout.setVisibility(View.VISIBLE);
                lineView8.setVisibility(View.VISIBLE);
            } else {
                stockNameLayout.setVisibility(View.GONE);
                lineView8.setVisibility(View.GONE);
            }
        } else if (switchView.equals(soSwitch)) {
            // soSwitch shows or hides its text row and q3Select together, along with dividers 9
            // and 10.
            if (checkState) {
                soLayout.setVisibility(View.VISIBLE);
                q3Select.setVisibility(View.VISIBLE);
                lineView10.setVisibility(View.VISIBLE);
                lineView9.setVisibility(View.VISIBLE);
            } else {
                soLayout.setVisibility(View.GONE);
                q3Select.setVisibility(View.GONE);
                lineView10.setVisibility(View.GONE);
                lineView9.setVisibility(View.GONE);

            }
        }


        // Switching can add or remove a required field, so the button state is recomputed after
        // the layout change.
        if (showNoOpenAccountDialog()) {
            nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_bg));
            nextButton.setClickable(true);
        } else {
            nextButton.setTextColor(ThemeManager.getColor(this.activity, R.color.mgkh_text_btn_disable));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(this.activity, R.drawable.mgkh_btn_disable_bg));
            nextButton.setClickable(false);
        }
    }
}
