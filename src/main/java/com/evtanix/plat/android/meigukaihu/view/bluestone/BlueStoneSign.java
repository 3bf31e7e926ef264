/*
 * Drives a consent page where the user answers derivative-trading questions, ticks four
 * declarations and draws a digital signature before submitting. onCreate installs a
 * DerivativeSignPresenter, built with this fragment as its view, as the helper. initView binds the
 * widgets, and initListener themes them and pre-fills the derivative answers from
 * BaseKaihuActivity.cachedResult, which may also load a saved signature image. The next button
 * hands control to helper.submit. getErrorMessage and the three create*Params overrides supply the
 * validation text and the request bodies for the SignView interface.
 */
package com.evtanix.plat.android.meigukaihu.view.bluestone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.view.firsttrade.FirstTradeSignFragment;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.DerivativeSignPresenter;
import unnamed.HttpPoster;
import unnamed.HttpRequest3.RequestParams;
import unnamed.Logger2;
import unnamed.SignPresenter;
import unnamed.SignView;

/**
 *
 * 信息录入
 */
public class BlueStoneSign extends FirstTradeSignFragment implements SignView
{




    /**
     * Master derivative question. When it is checked, at least one of the three sub checkboxes
     * must also be checked for validation to pass.
     */
    private CheckBox hasDerivativeCheckbox;
    private CheckBox derivativeSub1Checkbox;
    private CheckBox derivativeSub2Checkbox;
    private CheckBox derivativeSub3Checkbox;

    /**
     * All four declarations must be checked, or getErrorMessage reports declare_confirm_error.
     */
    private CheckBox declareCheckbox1;
    private CheckBox declareCheckbox2;
    private CheckBox declareCheckbox3;
    private CheckBox declareCheckbox4;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before any click reaches helper.submit, and before
        // setupConfirmText casts it to SignPresenter.
        helper = new DerivativeSignPresenter(getActivity(),this);
        layoutId = R.layout.blue_stone_sign;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View view)
    {
        // nextButton, signImage, signHintText and signatureError are inherited fields. This
        // fragment is their click listener, and every tap other than the next button goes to
        // super.onClick.
        nextButton = (Button) view.findViewById(R.id.btnNextStep);
        nextButton.setOnClickListener(this);
        signImage = (ImageView) view.findViewById(R.id.digital_sign_image);
        signHintText = (TextView) view.findViewById(R.id.digital_sign_hint);
        signImage.setOnClickListener(this);
        signHintText.setOnClickListener(this);
        signatureError = (ImageView) view.findViewById(R.id.signature_error);


        hasDerivativeCheckbox = (CheckBox) view.findViewById(R.id.has_derivative_checkbox);
        derivativeSub1Checkbox = (CheckBox) view.findViewById(R.id.derivative_sub_checkbox1);
        derivativeSub2Checkbox = (CheckBox) view.findViewById(R.id.derivative_sub_checkbox2);
        derivativeSub3Checkbox = (CheckBox) view.findViewById(R.id.derivative_sub_checkbox3);

        declareCheckbox1 = (CheckBox) view.findViewById(R.id.declare_checkbox1);
        declareCheckbox2 = (CheckBox) view.findViewById(R.id.declare_checkbox2);
        declareCheckbox3 = (CheckBox) view.findViewById(R.id.declare_checkbox3);
        declareCheckbox4 = (CheckBox) view.findViewById(R.id.declare_checkbox4);
    }

    @Override
    public void initListener(View view)
    {
        nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
        nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
        signHintText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));
        ((TextView) view.findViewById(R.id.digital_sign_label)).setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        int normalColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);

        ((TextView) view.findViewById(R.id.derivative_title)).setTextColor(normalColor);
        ((TextView) view.findViewById(R.id.declare_title)).setTextColor(normalColor);
        hasDerivativeCheckbox.setTextColor(normalColor);
        derivativeSub1Checkbox.setTextColor(normalColor);
        derivativeSub2Checkbox.setTextColor(normalColor);
        derivativeSub3Checkbox.setTextColor(normalColor);

        declareCheckbox1.setTextColor(normalColor);
        declareCheckbox2.setTextColor(normalColor);
        declareCheckbox3.setTextColor(normalColor);
        declareCheckbox4.setTextColor(normalColor);
        ((TextView) view.findViewById(R.id.digital_sign_label)).setTextColor(normalColor);
        // Inserts the broker name from activity.getQsName() into declarations 2 and 4, so those
        // string resources need a format placeholder.
        declareCheckbox2.setText(String.format(getString(R.string.ggkh_post_question4),activity.getQsName()));
        declareCheckbox4.setText(String.format(getString(R.string.ggkh_post_question6),activity.getQsName()));
        setButtonIcon(hasDerivativeCheckbox,R.drawable.ggkh_checkbox_bg,R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(derivativeSub1Checkbox,R.drawable.ggkh_checkbox_bg,R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(derivativeSub2Checkbox,R.drawable.ggkh_checkbox_bg,R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(derivativeSub3Checkbox,R.drawable.ggkh_checkbox_bg,R.dimen.mgkh_default_320dp_of_15);

        setButtonIcon(declareCheckbox1,R.drawable.ggkh_checkbox_bg,R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(declareCheckbox2,R.drawable.ggkh_checkbox_bg,R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(declareCheckbox3,R.drawable.ggkh_checkbox_bg,R.dimen.mgkh_default_320dp_of_15);
        setButtonIcon(declareCheckbox4, R.drawable.ggkh_checkbox_bg, R.dimen.mgkh_default_320dp_of_15);

        int lineColor = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
        view.findViewById(R.id.divider_above_declare).setBackgroundColor(lineColor);
        view.findViewById(R.id.divider_above_sign).setBackgroundColor(lineColor);
        view.findViewById(R.id.divider_below_sign).setBackgroundColor(lineColor);

        // Runs last, after every checkbox is bound and themed, because it sets their checked
        // state.
        setupConfirmText();
    }

    /**
     * Leaves the checkboxes in their layout defaults when there is no cached result or no
     * derivative_info object.
     */
    private void setupConfirmText()
    {
        if (BaseKaihuActivity.cachedResult == null)
        {
            return;
        }
        JSONObject derivativeInfo = BaseKaihuActivity.cachedResult.optJSONObject("derivative_info");
        if (derivativeInfo == null)
        {
            return;
        }
        setCheckedFromJson(hasDerivativeCheckbox, derivativeInfo, "willing_trade");
        setCheckedFromJson(derivativeSub1Checkbox, derivativeInfo, "derivative_training");
        setCheckedFromJson(derivativeSub2Checkbox, derivativeInfo, "derivative_exp");
        setCheckedFromJson(derivativeSub3Checkbox, derivativeInfo, "derivative_num");

        // optString yields an empty string for a missing key, so the image is fetched only for a
        // non-empty value on an unverified activity. The request carries the current HttpPoster
        // cookie.
        String imgSignature = derivativeInfo.optString("image_signature");
        if (!TextUtils.isEmpty(imgSignature) && !activity.isVerified())
        {
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("Cookie", HttpPoster.getCookie());
            ((SignPresenter) helper).loadSignImage(imgSignature, header);
        }
    }

    /**
     * Only the exact value 1 checks the box. A missing key gives optInt's 0 and a value of 2 also
     * leaves it unchecked.
     */
    private void setCheckedFromJson(CheckBox checkbox, JSONObject json, String key)
    {
        checkbox.setChecked(json.optInt(key) == 1);
    }

    /**
     * The checks run in a fixed order and the first failure decides the message. An empty string
     * means every check passed.
     */
    @Override
    public String getErrorMessage()
    {
        // Despite its name, loadLocalSignature validates the derivative answers and has nothing to
        // do with the signature.
        if (!loadLocalSignature())
        {
            return getString(R.string.derivative_experience_error);
        }
        else if (!isDeclareValid())
        {
            return getString(R.string.declare_confirm_error);
        }
        else if (!signed)
        {
            // signed is inherited and is not set anywhere in this class.
            return getString(R.string.digital_signature_error);
        }
        return "";
    }

    /**
     * Tracing it: master unchecked returns true whatever the sub boxes show. Master checked with
     * no sub box checked returns false. Master checked with only sub box 3 checked returns true.
     */
    private boolean loadLocalSignature()
    {
        if (hasDerivativeCheckbox.isChecked())
        {
            return (derivativeSub1Checkbox.isChecked()
                    || derivativeSub2Checkbox.isChecked()
                    || derivativeSub3Checkbox.isChecked());
        }
        else
        {
            return true;
        }
    }

    private boolean isDeclareValid()
    {
        return declareCheckbox1.isChecked()
                && declareCheckbox2.isChecked()
                && declareCheckbox3.isChecked()
                && declareCheckbox4.isChecked();
    }


    @Override
    public RequestParams createDerivativeParams()
    {
        RequestParams param = createRequestParams();
        // The action is appended to whatever URL createRequestParams produced.
        param.url += "action=setderivativeinfo";
        param.message = getString(R.string.progress_text_openaccount_apply);
        try
        {
            param.params.put("qsid", new StringBody(activity.getQsid()));
            // Sends each answer as "1" or "0" under the same keys setupConfirmText reads back from
            // derivative_info.
            putCheckBoxValue(param.params, hasDerivativeCheckbox, "willing_trade");
            putCheckBoxValue(param.params, derivativeSub1Checkbox, "derivative_training");
            putCheckBoxValue(param.params, derivativeSub2Checkbox, "derivative_exp");
            putCheckBoxValue(param.params, derivativeSub3Checkbox, "derivative_num");
        }
        catch (UnsupportedEncodingException e)
        {
            // The error is only logged, and the partly filled params are still returned and used.
            Logger2.printStackTrace(e);
        }
        return param;
    }


    private void putCheckBoxValue(HashMap<String, ContentBody> mapping, CheckBox checkbox, String key)
            throws UnsupportedEncodingException
    {
        // Checked becomes "1" and unchecked becomes "0", wrapped as a multipart StringBody.
        int val = (checkbox.isChecked() ? 1 : 0);
        mapping.put(key, new StringBody(String.valueOf(val)));
    }


    @Override
    public RequestParams createRiskInfoParams()
    {
        RequestParams param = createRequestParams();
        param.url += "action=submitriskinfo";
        param.message = getString(R.string.progress_text_openaccount_apply);
        try
        {
            param.params.put("qsid", new StringBody(activity.getQsid()));
            // Sends op_type "1" when the activity is verified and "0" otherwise.
            String opType = activity.isVerified() ? "1" : "0";
            param.params.put("op_type", new StringBody(opType));
        }
        catch (UnsupportedEncodingException e)
        {
            Logger2.printStackTrace(e);
        }
        return param;
    }

    @Override
    public RequestParams createApplyParams()
    {
        // Builds the same body as createRiskInfoParams and differs only in the action name.
        RequestParams param = createRequestParams();
        param.url += "action=Apply";
        param.message = getString(R.string.progress_text_openaccount_apply);
        try
        {
            param.params.put("qsid", new StringBody(activity.getQsid()));
            String opType = activity.isVerified() ? "1" : "0";
            param.params.put("op_type", new StringBody(opType));
        }
        catch (UnsupportedEncodingException e)
        {
            Logger2.printStackTrace(e);
        }
        return param;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // Reads isHidden() rather than the hidden argument. The title is refreshed only when the
        // page becomes visible.
        if (!isHidden())
        {
            refreshTitleBar();
        }
        // The signed state is refreshed on every visibility change, shown or hidden, whenever the
        // listener reports a signature.
        if ((signListener != null && signListener.isSigned()))
        {
            refreshSignedState();
        }
    }

    @Override
    public String getTitle()
    {
        return getString(R.string.risk_disclosure);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btnNextStep)
        {
            // Records the click under a key that includes the qsid, then starts submission.
            HttpPoster.reportClick(activity, String.format("fengxianpilu.%s.lianxikefu", activity.getQsid()));
            helper.submit();
        }
        else
        {
            super.onClick(v);
        }
    }

}
