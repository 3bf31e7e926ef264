/*
 * Shows a page of three tick-box statements and three drop-down questions, and sends the answers
 * as the flow's test paper. Each row tap flips one tick flag and its image, and
 * updateNextButtonState re-enables the next button only when all three flags are true. Next turns
 * the current selections into a "question&answer|" string and passes it to the inherited
 * uploadTestPaper. When that upload succeeds, the base handler opens the confirmInfo page.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.SelectView;
import com.evtanix.plat.monitrade.R;

import unnamed.DialogFactory;
import unnamed.MoreInfoAnswer;
import unnamed.HttpPoster;

public class MoreInfoFragment extends MeiguKaihuBaseFragment implements View.OnClickListener {

    private RelativeLayout checkQuestion1Layout;
    private RelativeLayout checkQuestion2Layout;
    private RelativeLayout checkQuestion3Layout;
    private ImageView checkImage1;
    private ImageView checkImage2;
    private ImageView checkImage3;
    private ImageView checkImage3Tip;
    private SelectView question1Select;
    private SelectView question2Select;
    private SelectView question3Select;
    private Button nextButton;
    /**
     * The three flags start false and change only through row taps; they decide whether the next
     * button is enabled.
     */
    private boolean check1Checked = false;
    private boolean check2Checked = false;
    private boolean check3Checked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The super call is what sets the inherited activity field, which applyTheme and the click
        // handlers use.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mgkh_more_info, container, false);
        // Views are bound before the theme is applied, because applyTheme works through the fields
        // that initViews fills.
        initViews(root);
        applyTheme(root);
        return root;
    }

    /**
     * 收集三个选择题当前选中的位置
     */
    public MoreInfoAnswer getMoreInfoAnswer() {
        // Reports zero-based positions as the views hold them, whereas buildAnswerString adds 1 to
        // each.
        MoreInfoAnswer answer = new MoreInfoAnswer();
        answer.setQuestion1Selection(question1Select.getSelectedPosition());
        answer.setQuestion2Selection(question2Select.getSelectedPosition());
        answer.setQuestion3Selection(question3Select.getSelectedPosition());
        return answer;
    }

    private void initViews(View root) {
        checkQuestion1Layout = (RelativeLayout) root.findViewById(R.id.check_question1_layout);
        checkQuestion2Layout = (RelativeLayout) root.findViewById(R.id.check_question2_layout);
        checkQuestion3Layout = (RelativeLayout) root.findViewById(R.id.check_question3_layout);

        checkImage1 = (ImageView) root.findViewById(R.id.img_check1);
        checkImage2 = (ImageView) root.findViewById(R.id.img_check2);
        checkImage3 = (ImageView) root.findViewById(R.id.img_check3);
        checkImage3Tip = (ImageView) root.findViewById(R.id.img_check3_tip);

        question1Select = (SelectView) root.findViewById(R.id.selectView1);
        question2Select = (SelectView) root.findViewById(R.id.selectView2);
        question3Select = (SelectView) root.findViewById(R.id.selectView3);

        nextButton = (Button) root.findViewById(R.id.btnNextStep);

        question1Select.setTip(getString(R.string.select_question1_tip));
        question2Select.setTip(getString(R.string.select_question2_tip));
        question3Select.setTip(getString(R.string.select_question3_tip));

        question1Select.setItemsAndSelect(getResources().getStringArray(R.array.select_question1));
        question2Select.setItemsAndSelect(getResources().getStringArray(R.array.select_question2));
        question3Select.setItemsAndSelect(getResources().getStringArray(R.array.select_question3));

        // Each question starts on its first item, so an untouched question is sent as answer 1.
        resetSelections();

        checkQuestion1Layout.setOnClickListener(this);
        checkQuestion2Layout.setOnClickListener(this);
        checkQuestion3Layout.setOnClickListener(this);

        checkImage3Tip.setOnClickListener(this);

        nextButton.setOnClickListener(this);

        // This must run after setOnClickListener, because registering a listener makes an Android
        // view clickable again; calling it here puts the button back to unclickable while the
        // flags are false.
        updateNextButtonState();
    }

    private void applyTheme(View root) {
        // Every tick image starts in the off state, which matches the initial false flags.
        checkImage1.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_check_off));
        checkImage2.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_check_off));
        checkImage3.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_check_off));
        checkImage3Tip.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_question_tip));

        ((TextView) root.findViewById(R.id.more_info_tip)).setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_tip));
        ((TextView) root.findViewById(R.id.check_question1_text)).setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        ((TextView) root.findViewById(R.id.check_question2_text)).setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        ((TextView) root.findViewById(R.id.check_question3_text)).setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));

        root.findViewById(R.id.checkLayout).setBackgroundResource(
                ThemeManager.getDrawableRes(activity, R.drawable.mgkh_input_feild_bg));
        root.findViewById(R.id.selectLayout).setBackgroundResource(
                ThemeManager.getDrawableRes(activity, R.drawable.mgkh_input_feild_bg));
        root.findViewById(R.id.divider_line2).setBackgroundColor(
                ThemeManager.getColor(activity, R.color.mgkh_divide_color));
        root.findViewById(R.id.divider_line3).setBackgroundColor(
                ThemeManager.getColor(activity, R.color.mgkh_divide_color));
        root.findViewById(R.id.divider_line6).setBackgroundColor(
                ThemeManager.getColor(activity, R.color.mgkh_divide_color));
        root.findViewById(R.id.divider_line7).setBackgroundColor(
                ThemeManager.getColor(activity, R.color.mgkh_divide_color));
    }

    private void resetSelections() {
        question1Select.setDefaultPosition(0);
        question2Select.setDefaultPosition(0);
        question3Select.setDefaultPosition(0);
    }

    private void updateNextButtonState() {
        // All three statements must be ticked; any untick disables the button again.
        if (check1Checked && check2Checked && check3Checked) {
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(
                    activity, R.drawable.mgkh_btn_bg));
            nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
            nextButton.setClickable(true);
        } else {
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(
                    activity, R.drawable.mgkh_btn_disable_bg));
            nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn_disable));
            nextButton.setClickable(false);
        }
    }

    private void showQuestion3Tip() {
        // Each tap builds a new dialog, and its OK button only dismisses it.
        final Dialog dialog = DialogFactory.createDialogWithStyle(activity, getString(R.string.tip_str),
                getString(R.string.check_question3_tip), getString(R.string.button_ok), 4);
        Button btnOk = (Button) dialog.findViewById(R.id.ok_btn);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private String buildAnswerString() {
        StringBuilder sbf = new StringBuilder();
        // Questions 1 to 3 are the tick-box statements and are always sent with answer 1, since
        // next is only clickable once all three are ticked. Each entry is "number&answer" followed
        // by "|". For example, selections 0, 2 and 1 give "1&1|2&1|3&1|4&1|5&3|6&2|", trailing
        // pipe included.
        sbf.append("1&1|2&1|3&1|");
        // 题目4：
        if (question1Select != null) {
            int selection = question1Select.getSelectedPosition() + 1;
            sbf.append("4&").append(selection).append("|");
        }
        // 题目5
        if (question2Select != null) {
            int selection = question2Select.getSelectedPosition() + 1;
            sbf.append("5&").append(selection).append("|");
        }
        // 题目6
        if (question3Select != null) {
            int selection = question3Select.getSelectedPosition() + 1;
            sbf.append("6&").append(selection).append("|");
        }

        return sbf.toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_question1_layout) {
            // Each row tap flips its flag, swaps the tick image to match, and re-checks whether
            // the button can be enabled.
            check1Checked = !check1Checked;
            if (check1Checked) {
                checkImage1.setImageResource(ThemeManager.getDrawableRes(
                        activity, R.drawable.mgkh_check_on));
            } else {
                checkImage1.setImageResource(ThemeManager.getDrawableRes(
                        activity, R.drawable.mgkh_check_off));
            }

            updateNextButtonState();
        } else if (v.getId() == R.id.check_question2_layout) {
            check2Checked = !check2Checked;
            if (check2Checked) {
                checkImage2.setImageResource(ThemeManager.getDrawableRes(
                        activity, R.drawable.mgkh_check_on));
            } else {
                checkImage2.setImageResource(ThemeManager.getDrawableRes(
                        activity, R.drawable.mgkh_check_off));
            }
            updateNextButtonState();
        } else if (v.getId() == R.id.check_question3_layout) {
            check3Checked = !check3Checked;
            if (check3Checked) {
                checkImage3.setImageResource(ThemeManager.getDrawableRes(
                        activity, R.drawable.mgkh_check_on));
            } else {
                checkImage3.setImageResource(ThemeManager.getDrawableRes(
                        activity, R.drawable.mgkh_check_off));
            }
            updateNextButtonState();
        } else if (v.getId() == R.id.img_check3_tip) {
            showQuestion3Tip();
        } else if (v.getId() == R.id.btnNextStep) {
            // The event is sent right after the upload starts, without waiting for the result of
            // the upload.
            uploadTestPaper(buildAnswerString());
            HttpPoster.sendCbas(activity, "kaihu4.rt.meigukaihu");
        }
    }
}
