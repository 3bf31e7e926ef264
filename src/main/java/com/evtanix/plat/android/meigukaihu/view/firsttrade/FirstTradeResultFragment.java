/*
 * Shows the outcome of a submitted application, extending the shared result screen with a deposit
 * tip that carries the account number passed in the fragment arguments. Server status codes are
 * mapped to four categories, and updateStatusView and onClick branch on the category held in
 * statusCategory. Pending hides the deposit tip, the finish button and the tip message, and
 * replaces the top and status texts. Rejected lets the finish button resubmit through the
 * ResultPresenter, while approved or any other code turn the button into a link to the deposit
 * URL. Each time a result arrives, the "login" step is removed from the host activity.
 */
package com.evtanix.plat.android.meigukaihu.view.firsttrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.view.tiger.ResultFragment;
import com.evtanix.plat.monitrade.R;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.AccountTypeUtil;
import unnamed.BundleExtras;
import unnamed.HttpPoster;
import unnamed.ResourceManager;
import unnamed.ResultPresenter;

public class FirstTradeResultFragment extends ResultFragment {
    private TextView depositTipText;
    private TextView extraText;
    private String accountNum;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        helper=new ResultPresenter(getActivity(),this);
        // The account number is read once here, so the arguments must be set before onCreate;
        // later changes to them are not picked up.
        accountNum = getAccountNum();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        layoutId = R.layout.first_trade_result;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    private String getAccountNum() {
        // Looks for a HashMap under "extra_params" and returns its "accountnum" entry. A missing
        // bundle, an extra that is not a map, or a value that is not a String all give "".
        Bundle args = getArguments();
        if (args != null) {
            Serializable extra = BundleExtras.getSerializable(args,
                    "extra_params");
            if (extra != null && extra instanceof HashMap<?, ?>) {
                HashMap<String, Object> infos = (HashMap<String, Object>) extra;
                Object obj = infos.get("accountnum");
                if(obj !=null && obj instanceof String)
                {
                    return  (String)obj;
                }
            }
        }
        return "";
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        depositTipText = (TextView) rootView.findViewById(R.id.deposit_tip_text);
        extraText = (TextView) rootView.findViewById(R.id.extra_text);
    }

    @Override
    public void initListener(View rootView) {
        super.initListener(rootView);
        // Both added texts share the theme's normal text color so they match the base screen.
        int normalColor = ThemeManager.getColor(activity,
                R.color.mgkh_text_normal);
        depositTipText.setTextColor(normalColor);
        extraText.setTextColor(normalColor);
    }

    @Override
    public String mapStatus(String status) {
        // Comparison is exact: "5" gives STATUS_APPROVED, while "1", " 5" or null fall to
        // STATUS_DEFAULT.
        String statusCategory;
        if ("2".equals(status)) {
            statusCategory = STATUS_REJECTED;
        } else if ("5".equals(status)) {
            statusCategory = STATUS_APPROVED;
        } else if ("6".equals(status)) {
            statusCategory = STATUS_PENDING;
        } else {
            statusCategory = STATUS_DEFAULT;
        }
        return statusCategory;
    }

    @Override
    public void updateStatusView() {
        // super runs first, so each branch below overrides what it set on the shared views.
        super.updateStatusView();
        // Pending hides the deposit tip, the finish button, the tip message and the error message,
        // and grays the first connecting line.
        if (STATUS_PENDING.equals(statusCategory)) {
            depositTipText.setVisibility(View.GONE);
            topText.setText(username + CHINESE_COMMA
                    + getString(R.string.openaccopunt_absolute_reject));
            statusText.setText(getString(R.string.openaccount_stopped));
            int grayColor = ThemeManager.getColor(activity,
                    R.color.mgkh_text_gray);
            connectLine1.setBackgroundColor(grayColor);
            
            finishButton.setVisibility(View.GONE);
            tipMessage.setVisibility(View.GONE);
            
            warmTipsDrivewealth.setText(getString(R.string.openaccount_stopped_tip));
            errorMessage.setVisibility(View.GONE);
        } else if (STATUS_REJECTED.equals(statusCategory)) {

            // Rejected keeps the base class's tip and button texts, and only adds the deposit tip
            // and extra text.
            depositTipText.setVisibility(View.VISIBLE);
            extraText.setVisibility(View.VISIBLE);
            showDepositNum();
        } else if (STATUS_APPROVED.equals(statusCategory)) {

            depositTipText.setVisibility(View.VISIBLE);
            extraText.setVisibility(View.VISIBLE);
            tipMessage.setText(getString(R.string.deposit_tip_help));
            finishButton
                    .setText(getString(R.string.deposit_help_button));
            showDepositNum();
        } else {

            // Default is handled the same way as approved.
            depositTipText.setVisibility(View.VISIBLE);
            extraText.setVisibility(View.VISIBLE);
            tipMessage.setText(getString(R.string.deposit_tip_help));
            finishButton
                    .setText(getString(R.string.deposit_help_button));
            showDepositNum();
        }

    }

    private void showDepositNum() {
        // With an empty account number, the deposit tip keeps its layout text instead of having a
        // number appended.
        if (!TextUtils.isEmpty(accountNum)) {
            depositTipText.setText(getString(R.string.first_trade_deposit_num_tip)
                    + accountNum);
        }
    }

    @Override
    public void onResult(String data) {
        super.onResult(data);
        // The login step is removed after every result, whatever its status.
        activity.removeStep("login");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinish:
                // Default and approved open the deposit URL, and rejected resubmits. Pending
                // matches neither branch, so a tap there does nothing; the button is hidden in
                // that state anyway.
                if (STATUS_DEFAULT.equals(statusCategory)
                        || STATUS_APPROVED.equals(statusCategory)) {
                    activity.openBrowser(
                            ResourceManager.getInstance().getUrl(
                                    R.string.diyi_cunru_url), "");
                    HttpPoster.report(activity, String.format(
                            "dengluzhanghu.%s.meigukaihu", activity.getQsid()));
                } else if (STATUS_REJECTED.equals(statusCategory)) {
                    helper.submit();
                    HttpPoster.report(activity, String.format(
                            "ercixiugai.%s.meigukaihu", activity.getQsid()));
                }
                break;
            case R.id.weituo_churujin_kefu_phone:
                // After the call is placed, control falls into default, which only breaks.
                AccountTypeUtil.callHotline(activity.getQsid(), activity);
            default:
                break;
        }
    }
}
