/*
 * Shows the outcome of an application status query, chosen by an integer result type passed in the
 * fragment arguments. onCreate copies the arguments into fields, so resultType is set before
 * onCreateView inflates and fills the views. Types 1 and 2 show a waiting or submitted message
 * with the commit time and forecast time. Type 3 adds the account number and name in orange and
 * marks the last step finished. Type 4 shows the refusal reason in red and turns the finish button
 * into a link to the basic info page. Any other button press finishes the activity.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.HttpPoster;
import unnamed.BundleExtras;

/**
 * 查询状态结果
 */
public class QueryResultFragment extends MeiguKaihuBaseFragment implements View.OnClickListener {
    /**
     * Selects the display in initViews: 1 waiting, 2 submitted, 3 opened, 4 refused; any other
     * value leaves the texts as the layout sets them.
     */
    private int resultType;
    private String timeCommit;
    private String timeFinish;
    private String refuseReason;//审核被拒绝的原因
    /**
     * accountNumber and applicantName are filled only when resultType is 3, and refuseReason only
     * when it is 4; otherwise they stay null.
     */
    private String accountNumber;
    private String applicantName;

    private TextView mainText;
    private TextView timeCommitText;
    private TextView timeFinishText;
    private ImageView dotImage;
    private ImageView finishedImage;
    private Button finishButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here guarantees resultType and the times are ready when
        // onCreateView calls initViews.
        showBookSuccessDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mgkh_query_result, container, false);
        initViews(view);
        applyTheme(view);
        return view;
    }

    /**
     * Copies the arguments into fields and shows nothing itself; the extra keys read depend on
     * resultType.
     */
    private void showBookSuccessDialog() {
        Bundle data = getArguments();

        resultType = BundleExtras.getInt(data, "resultType");
        timeCommit = BundleExtras.getString(data, "timeCommit");
        timeFinish = BundleExtras.getString(data, "timeFinish");

        if (3 == resultType) {
            accountNumber = BundleExtras.getString(data, "accountNumber");
            applicantName = BundleExtras.getString(data, "name");
        }
        if (4 == resultType) {
            refuseReason = BundleExtras.getString(data, "refusereason");
        }
    }

    private void initViews(View view) {
        mainText = (TextView)view.findViewById(R.id.mainText);
        timeCommitText = (TextView)view.findViewById(R.id.timeCommit);
        timeFinishText = (TextView)view.findViewById(R.id.timeFinish);
        dotImage = (ImageView)view.findViewById(R.id.imgDot2);
        finishedImage = (ImageView)view.findViewById(R.id.imgFinished);
        finishButton = (Button)view.findViewById(R.id.btnFinish);
        // Centred is the default; type 4 switches mainText to left alignment below.
        mainText.setGravity(Gravity.CENTER);
        finishButton.setOnClickListener(this);

        // Only type 3 shows the finished dot and image; types 1, 2 and 4 show the unfinished ones.
        updateStepImages(3 == resultType);

        if (1 == resultType) {
            mainText.setText(R.string.text_waitting_for_verifying);
            timeCommitText.setText(getString(R.string.query_time_commit, timeCommit));
            timeFinishText.setText(getString(R.string.query_time_forecast, timeFinish));
        } else if (2 == resultType) {
            mainText.setText(R.string.text_commit_success);
            timeCommitText.setText(getString(R.string.query_time_commit, timeCommit));
            timeFinishText.setText(getString(R.string.query_time_forecast, timeFinish));
        } else if (3 == resultType) {
            mainText.setText(R.string.text_already_open_account);
            // append keeps the status text set on the line above and adds the orange account block
            // after it.
            mainText.append(notifyResultCommitSuccess());
            timeCommitText.setText(getString(R.string.query_time_commit, timeCommit));
            timeFinishText.setText(getString(R.string.query_time_finished, timeFinish));
        } else if (4 == resultType) {
            mainText.setGravity(Gravity.LEFT);
            mainText.setText(R.string.open_account_refused_and_the_reason_is);
            mainText.append(showBookFailDialog(refuseReason));
            TextView textFinishVerify =  (TextView)view.findViewById(R.id.textFinishVerify);
            textFinishVerify.setText(getString(R.string.text_fail_verify));
            timeCommitText.setText(getString(R.string.query_time_commit, timeCommit));
            // Unlike the other types, the finish time is shown as the raw string, without the
            // format resource.
            timeFinishText.setText(timeFinish);
            finishButton.setText(getString(R.string.text_modify_apply));
        }
    }

    /**
     * Runs after initViews, since it colours finishButton and the text fields that initViews
     * assigns. The second dot and finished image are left to updateStepImages.
     */
    private void applyTheme(View view) {
        View infoLayout = view.findViewById(R.id.infoLayout);
        infoLayout.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_query_result_bg));

        View line = view.findViewById(R.id.line);
        line.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));

        finishButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));

        mainText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        timeCommitText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_orange));
        timeFinishText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_orange));

        TextView textCommit = (TextView)view.findViewById(R.id.textCommit);
        textCommit.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));

        TextView textOnVerify = (TextView)view.findViewById(R.id.textOnVerify);
        textOnVerify.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));

        TextView textFinishVerify = (TextView)view.findViewById(R.id.textFinishVerify);
        textFinishVerify.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));

        ImageView imgCommit = (ImageView)view.findViewById(R.id.imgCommit);
        imgCommit.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_query_commit));

        ImageView imgDot1 = (ImageView)view.findViewById(R.id.imgDot1);
        imgDot1.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_dots_do));

        ImageView imgVerifying = (ImageView)view.findViewById(R.id.imgVerifying);
        imgVerifying.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_query_verifying));
    }

    private void updateStepImages(boolean finished) {
        if(finished) {
            dotImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_dots_do));
            finishedImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_query_finished));
        } else {
            dotImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_dots_undo));
            finishedImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_query_not_finished));
        }
    }

    /**
     * Builds two blank lines, the account label and number, a newline, then the name label and
     * name; for account "A1" and name "N" the orange span covers the whole string from 0 to its
     * length.
     */
    private SpannableString notifyResultCommitSuccess() {

        String text = "\n\n" + getString(R.string.account_is) + accountNumber + "\n" + getString(R.string.name_is) + applicantName;
        SpannableString spannable = new SpannableString(text);
        int color = ThemeManager.getColor(activity, R.color.mgkh_text_orange);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span from taking the
        // colour.
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    private SpannableString showBookFailDialog(String refuseReason) {
        // Wraps the reason in two blank lines on each side so it stands apart from the heading and
        // what follows; the red span covers all of it.
        String text = "\n\n" + refuseReason + "\n\n";
        SpannableString spannable = new SpannableString(text);
        int color = ThemeManager.getColor(activity, R.color.mgkh_text_red);
        spannable.setSpan(new ForegroundColorSpan(color), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnFinish) {
            // For a refusal the button reopens the basic info page so the user can change the
            // application and reports an event; for other types it closes the activity.
            if (4 == resultType) {
                activity.openPage("basicInfo");
                HttpPoster.sendCbas(activity, "xiugaishenqing.rt.meigukaihu");
            } else {
                activity.finish();
            }
        }
    }
}
