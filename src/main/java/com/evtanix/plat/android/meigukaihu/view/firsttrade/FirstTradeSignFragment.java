/*
 * Collects a handwritten signature and two agreement confirmations before an application is
 * submitted. A SignPresenter, created in onCreate with this fragment as its SignView, may download
 * a signature already on record and deliver it through onSignatureBitmap; results of submission
 * come back through onSignResult. The create...Params methods build the apply, picture-upload and
 * user-status requests. Drawing happens on the "sign_sub" page. When this fragment is shown again
 * and the host's SignStateListener reports a fresh signature, the local signature file is loaded
 * and from then on takes precedence over any downloaded bitmap. The signed flag, set by either
 * path, decides together with the two checkboxes what getErrorMessage returns.
 */
package com.evtanix.plat.android.meigukaihu.view.firsttrade;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.BitmapDecoder;
import unnamed.HttpPoster;
import unnamed.HttpRequest3.RequestParams;
import unnamed.ImagePicker;
import unnamed.Logger2;
import unnamed.ResponseParser;
import unnamed.ResponseResult;
import unnamed.SignPresenter;
import unnamed.SignView;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;

public class FirstTradeSignFragment extends BaseKaihuFragment implements
        OnClickListener,SignView {

    protected Button nextButton;
    protected TextView signHintText;
    protected ImageView signImage;
    protected CheckBox openAccountCheck;
    protected TextView openAccountText;
    protected View openAccountWrapper;
    protected CheckBox signCheck;
    protected TextView signText;
    protected View signWrapper;
    protected ImageView signatureError;
    /**
     * True once a signature image is shown, whether from the local file or from onSignatureBitmap;
     * getErrorMessage reports an error while it is false.
     */
    protected boolean signed;
    /**
     * Cleared once a local signature is loaded, so a later downloaded bitmap cannot overwrite it;
     * nothing in this class sets it back to true.
     */
    private boolean acceptBitmap = true;
    /**
     * Stays null unless the host context implements SignStateListener; every use checks for null.
     */
    protected SignStateListener signListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SignStateListener) {
            signListener = (SignStateListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId is set in onCreate, so it is in place before the base class builds the view.
        helper=new SignPresenter(activity,this);
        layoutId = R.layout.hkus_handwritensign_protocol;
    }

    @Override
    public void initView(View rootView) {
        signImage = (ImageView) rootView.findViewById(R.id.digital_sign_image);
        signHintText = (TextView) rootView.findViewById(R.id.digital_sign_hint);
        signImage.setOnClickListener(this);
        signHintText.setOnClickListener(this);
        signatureError = (ImageView) rootView.findViewById(R.id.signature_error);
        nextButton = (Button) rootView.findViewById(R.id.btnNextStep);
        nextButton.setOnClickListener(this);
        openAccountCheck = (CheckBox) rootView.findViewById(R.id.confirm_openaccount);
        openAccountText = (TextView) rootView.findViewById(R.id.confirm_openaccount_text);
        openAccountWrapper = rootView.findViewById(R.id.confirm_openaccount_wrapper);
        signCheck = (CheckBox) rootView.findViewById(R.id.confirm_sign);
        signText = (TextView) rootView.findViewById(R.id.confirm_sign_text);
        signWrapper = rootView.findViewById(R.id.confirm_sign_wrapper);
        openAccountWrapper.setOnClickListener(this);
        signWrapper.setOnClickListener(this);
    }

    @Override
    public void initListener(View rootView) {
        signHintText.setTextColor(ThemeManager.getColor(activity,
                R.color.mgkh_text_hint));
        ((TextView) rootView.findViewById(R.id.digital_sign_label))
                .setTextColor(ThemeManager.getColor(activity,
                        R.color.mgkh_text_normal));
        setupConfirmText();
        // Both confirmations start unchecked whenever the view is set up.
        openAccountCheck.setChecked(false);
        signCheck.setChecked(false);
        int closeId = ThemeManager.getDrawableRes(activity,
                R.drawable.drivewealth_cancel);
        signatureError.setBackgroundResource(closeId);
        nextButton.setTextColor(ThemeManager.getColor(activity,
                R.color.mgkh_text_btn));
        nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,
                R.drawable.mgkh_btn_bg));
        TextView signtitle = (TextView) rootView.findViewById(R.id.signtitle);
        TextView signdoc = (TextView) rootView.findViewById(R.id.signdoc);
        int edittextBgId = ThemeManager.getDrawableRes(activity,
                R.drawable.mgkh_edit_text_bg);
        signtitle.setBackgroundResource(edittextBgId);
        signdoc.setBackgroundResource(edittextBgId);
        int normalColor = ThemeManager.getColor(activity,
                R.color.mgkh_text_normal);
        signtitle.setTextColor(normalColor);
        signdoc.setTextColor(normalColor);
        openAccountCheck.setTextColor(normalColor);
        openAccountText.setTextColor(normalColor);
        signCheck.setTextColor(normalColor);
        signText.setTextColor(normalColor);
        int checkBoxBgId = ThemeManager.getDrawableRes(activity,
                R.drawable.ggkh_checkbox_bg);
        openAccountCheck.setButtonDrawable(checkBoxBgId);
        signCheck.setButtonDrawable(checkBoxBgId);
        int dividerColor = ThemeManager.getColor(activity,
                R.color.mgkh_divide_color);
        rootView.findViewById(R.id.divider_line1).setBackgroundColor(
                dividerColor);
        rootView.findViewById(R.id.divider_line2).setBackgroundColor(
                dividerColor);
        rootView.findViewById(R.id.divider_line3).setBackgroundColor(
                dividerColor);
        rootView.findViewById(R.id.divider_line4).setBackgroundColor(
                dividerColor);
        // Runs last, after the theme colors, so the invalid mark or the download starts once the
        // views are ready.
        initSignImage();
    }

    /**
     * The invalid mark and the download are exclusive: a signature flagged invalid is never
     * downloaded. An enabled image and hint let the user re-sign.
     */
    private void initSignImage() {
        boolean isInvalid = isSignInvalid();
        // display the red cross if needed
        if (isInvalid) {
            signatureError.setVisibility(View.VISIBLE);
        } else if (BaseKaihuActivity.cachedResult != null) {
            // download signature when it's not invalid
            JSONObject checkInfo = BaseKaihuActivity.cachedResult.optJSONObject("check_info");
            // A cached result without check_info yields no url.
            String url = checkInfo != null ? checkInfo.optString("image_signature") : null;
            if (!TextUtils.isEmpty(url)) {
                // The download carries the current HttpPoster cookie as a Cookie header.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Cookie", HttpPoster.getCookie());
                ((SignPresenter)helper).loadSignature(url, headers);
            }
        }
        // once verified with a valid signature, the image is not editable
        if (activity.isVerified() && !isInvalid) {
            signImage.setEnabled(false);
            signHintText.setEnabled(false);
        }
    }

    /**
     * Any one of the three filters on the activity marks the signature as invalid.
     */
    private boolean isSignInvalid() {
        return activity.containsFilter("sig_empty")
                || activity.containsFilter("sig_diff")
                || activity.containsFilter("sig_cmpl");
    }

    private void setupConfirmText() {
        // The broker name fills both placeholders of the format string.
        openAccountText.setText(String.format(
                getString(R.string.hkus_confirm_opeenaccount),
                activity.getQsName(), activity.getQsName()));
        String key = "account_agreement_url_";
        // When the id is 0 the link step is skipped, and signText keeps its layout text with no
        // clickable part.
        int linkResId = getResId(key, "string");
        if (linkResId != 0) {
            // The activity's extra info is appended as the tradingType query parameter of the
            // agreement link.
            String link = getString(linkResId) + "?tradingType=" + activity.getExtraInfo();
            String text = getString(R.string.firsttrade_confirm_sign);
            String keyword = getString(R.string.firsttrade_confirm_sign_clickable);
            setProtocolLink(signText, text, keyword, link);
        }
    }

    @Override
    public String getErrorMessage() {
        // Returns null only when both boxes are checked and a signature is present. An unchecked
        // box is reported before a missing signature: with one box checked and no signature, the
        // message is sign_confirm_error.
        String errorMessage = null;
        if (openAccountCheck.isChecked() && signCheck.isChecked()) {
            if (!signed) {
                errorMessage = getString(R.string.digital_signature_error);
            } else {
                return errorMessage;
            }
        } else {
            errorMessage = getString(R.string.sign_confirm_error);
        }
        return errorMessage;
    }

    @Override
    public RequestParams createApplyParams() {
        RequestParams params = createRequestParams();
        params.url += "action=Apply";
        params.message = getString(R.string.progress_text_openaccount_apply);
        try {
            params.params.put("qsid", new StringBody(activity.getQsid()));
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
        return params;
    }

    @Override
    public String getTitle() {
        return getString(R.string.drivewealth_title_signature);
    }

    /**
     * Back does nothing on this page.
     */
    @Override
    public void goBack() {
    }

    @Override
    public TitleStruct getTitleBarStruct() {
        return null;
    }

    @Override
    public RequestParams createUserStatusParams() {
        RequestParams params = createRequestParams();
        params.url += "action=GetUserStatus";
        try {
            params.params.put("qsid", new StringBody(activity.getQsid()));
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
        // The progress message is set after the qsid field, so it is present even if building that
        // field fails.
        params.message = getString(R.string.waiting_dialog_title);
        return params;
    }

    @Override
    public void onSignResult(String data) {
        // The parsed response is handed to the activity as is, with no status check here.
        ResponseResult result = ResponseParser.parse(data);
        activity.showResult(result);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page becomes visible, both confirmations are reset, so the user must
        // confirm again after returning from the sign page.
        if (!hidden) {
            setupConfirmText();
            signCheck.setChecked(false);
            openAccountCheck.setChecked(false);
            // The listener's flag marks a signature just drawn on the sign page;
            // refreshSignedState clears it, so the file is loaded only once per signing.
            if (signListener != null && signListener.isSigned()) {
                refreshSignedState();
            }
        }
    }

    protected void refreshSignedState() {
        // signed follows the local load result. On success the fresh-signature flag is consumed,
        // and the presenter is told the state is signed.
        signed = loadLocalSignature();
        if (signed) {
            // Stops onSignatureBitmap from replacing the local signature with a downloaded one.
            acceptBitmap = false;
            signHintText.setVisibility(View.GONE);
            signatureError.setVisibility(View.GONE);
            if (signListener != null) {
                signListener.setSigned(false);
            }
            ((SignPresenter)helper).saveSigned(true);
        } else {
            // On failure the hint comes back, and signed is now false even if a downloaded image
            // is still displayed.
            signHintText.setVisibility(View.VISIBLE);
        }
    }

    private boolean loadLocalSignature() {
        boolean loaded = false;
        // The file is keyed by the account number the activity holds, which FirstTradeQuery sets
        // from the typed phone.
        File file = ImagePicker.getSignFile(activity, activity.getAccountNo());
        if (file != null) {
            // Decoding is scaled to the image view's current width and height, so the view needs
            // to have been laid out for a sensible size.
            Bitmap bmp = BitmapDecoder.decodeScaled(file.getPath(),
                    signImage.getWidth(), signImage.getHeight());
            if (bmp != null) {
                signImage.setImageBitmap(bmp);
                loaded = true;
            }
        }
        return loaded;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the image and its hint open the sign page.
            case R.id.digital_sign_image:
                activity.openPage("sign_sub");
                break;

            case R.id.digital_sign_hint:
                activity.openPage("sign_sub");
                break;

            // Tapping anywhere on a row toggles its checkbox.
            case R.id.confirm_openaccount_wrapper:
                openAccountCheck.toggle();
                break;

            case R.id.confirm_sign_wrapper:
                signCheck.toggle();
                break;

            case R.id.btnNextStep:
                HttpPoster.report(activity,
                        String.format("zhanghuqianming.%s.meigukaihu", activity.getQsid()));
                // The tap is reported before the presenter submits.
                helper.submit();
                break;
            default:
                break;
        }
    }

    @Override
    public RequestParams createSendPicParams() {
        RequestParams params = createRequestParams();
        params.url += "action=SendPic";
        try {
            params.params.put("qsid", new StringBody(activity.getQsid()));
            params.params.put("image_no", new StringBody("signature"));
            // ImagePicker derives the upload file from the stored signature file; the null and
            // existence check below covers either step yielding nothing.
            File oldSignFile = ImagePicker.getSignFile(getActivity(), activity.getAccountNo());
            File sign = ImagePicker.getUploadFile(activity, oldSignFile);
            if (sign != null && sign.exists()) {
                params.params.put("upload_image", new FileBody(sign));
            } else {
                ToastUtil2.makeToast(activity,
                        getString(R.string.request_upload_photo_localfailed),
                        4000, 3).show();
                // Returning null means no upload request can be built; the toast has already told
                // the user that the local file failed.
                params = null;
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
        return params;
    }

    @Override
    public void onSignatureBitmap(final Bitmap bitmap) {
        // The bitmap is ignored before the image view exists, or once a local signature has been
        // loaded.
        if (signImage != null && acceptBitmap) {
            // The update is posted to the view's message queue, so the UI changes run on the main
            // thread even if the bitmap arrives elsewhere.
            signImage.post(new Runnable() {
                @Override
                public void run() {
                    signImage.setImageBitmap(BitmapDecoder.scale(bitmap,
                            signImage.getWidth(), signImage.getHeight()));
                    // A downloaded signature counts as signed, the same as a local one, and any
                    // pending fresh-signature flag is cleared.
                    signed = true;
                    signHintText.setVisibility(View.GONE);
                    if (signListener != null) {
                        signListener.setSigned(false);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host context to carry a fresh-signature flag from the sign page back to
     * this one; this fragment reads it with isSigned and clears it with setSigned(false).
     */
    public interface SignStateListener {
        void setSigned(boolean signed);
        boolean isSigned();
    }
}
