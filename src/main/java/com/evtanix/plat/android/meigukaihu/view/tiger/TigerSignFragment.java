/*
 * Shows the account-opening signature step: two confirmation checkboxes, a signature field
 * prefilled with the user name, and a next button. A SignPresenter created in onCreate handles
 * submission, and this fragment answers it through the SignView methods: the validation message,
 * the user-status and apply request parameters, and the sign result. initListener styles and fills
 * the widgets that initView looks up, so it has to run after initView. Tapping either wrapper row
 * toggles its checkbox, so the whole row acts as the checkbox's hit area.
 */
package com.evtanix.plat.android.meigukaihu.view.tiger;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.StringBody;

import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.Logger2;
import unnamed.ResponseParser;
import unnamed.ResponseResult;
import unnamed.SignPresenter;
import unnamed.SignView;
import unnamed.TitleStruct;

public class TigerSignFragment extends BaseKaihuFragment implements View.OnClickListener, SignView{
	private CheckBox confirmOpenAccountCheck;
	private TextView confirmOpenAccountText;
	private View confirmOpenAccountWrapper;
	private CheckBox confirmSignCheck;
	private TextView confirmSignText;
	private View confirmSignWrapper;
	private EditText signatureEdit;
	private Button nextStepButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Chooses the sign layout, then leaves view creation to the base class.
		layoutId=R.layout.tiger_openaccount_sign;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void initView(View contentView) {
		nextStepButton=(Button)contentView.findViewById(R.id.btnNextStep);
		nextStepButton.setOnClickListener(this);
		confirmOpenAccountCheck=(CheckBox)contentView.findViewById(R.id.confirm_openaccount);
		confirmOpenAccountText=(TextView)contentView.findViewById(R.id.confirm_openaccount_text);
		confirmOpenAccountWrapper=contentView.findViewById(R.id.confirm_openaccount_wrapper);
		confirmSignCheck=(CheckBox)contentView.findViewById(R.id.confirm_sign);		
		confirmSignText=(TextView)contentView.findViewById(R.id.confirm_sign_text);
		confirmSignWrapper=contentView.findViewById(R.id.confirm_sign_wrapper);
		signatureEdit=(EditText)contentView.findViewById(R.id.recheck_edit);
		

		// The wrapper rows, not the checkboxes themselves, get the click listener; onClick toggles
		// the matching checkbox.
		confirmOpenAccountWrapper.setOnClickListener(this);
		confirmSignWrapper.setOnClickListener(this);

	}
	

	@Override
	public void initListener(View contentView) {
		// Applies ThemeManager colours and drawables to each widget, then turns the agreement
		// phrase inside the confirm text into a link.
		nextStepButton.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_btn));
		nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
		int edit_bg=ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg);
		contentView.findViewById(R.id.recheck_layout).setBackgroundResource(edit_bg);
		TextView signTitle = (TextView) contentView.findViewById(R.id.signtitle);
		TextView doc_sign = (TextView) contentView.findViewById(R.id.signdoc);
		signTitle.setBackgroundResource(edit_bg);
		doc_sign.setBackgroundResource(edit_bg);
		int text_color=ThemeManager.getColor(activity,R.color.mgkh_text_normal);
		signatureEdit.setTextColor(text_color);
		signTitle.setTextColor(text_color);
		doc_sign.setTextColor(text_color);
		confirmOpenAccountCheck.setTextColor(text_color);
		confirmOpenAccountText.setTextColor(text_color);
		confirmSignCheck.setTextColor(text_color);
		confirmSignText.setTextColor(text_color);
		int checkbox_bg=ThemeManager.getDrawableRes(activity, R.drawable.ggkh_checkbox_bg);
		confirmOpenAccountCheck.setButtonDrawable(checkbox_bg);
		confirmSignCheck.setButtonDrawable(checkbox_bg);
		int divider_color=ThemeManager.getColor(activity,R.color.mgkh_divide_color);
		contentView.findViewById(R.id.divider_line1).setBackgroundColor(divider_color);
		contentView.findViewById(R.id.divider_line2).setBackgroundColor(divider_color);
		contentView.findViewById(R.id.divider_line3).setBackgroundColor(divider_color);
		contentView.findViewById(R.id.divider_line4).setBackgroundColor(divider_color);
		TextView recheck_dzqm = (TextView) contentView.findViewById(R.id.recheck_dzqm);
		recheck_dzqm.setTextColor(text_color);
		signatureEdit.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));

		String str=getString(R.string.tiger_confirm_sign);
		String clickStr = getString(R.string.tiger_confirm_sign_clickable);
		// Locates the clickable phrase inside the full sentence; for example, a phrase of length 8
		// starting at character 12 gives a span from 12 to 20, with the end exclusive.
		int index = str.indexOf(clickStr);
		if(index > 0){
			// make the agreement part of the text open the agreement page
			SpannableString spanableInfo = new SpannableString(str);
			spanableInfo.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					// Posts an event string built from the qsid before the agreement is opened.
					HttpPoster.post(activity,String.format("zhanghuxieyi.%s.meigukaihu",activity.getQsid()));
					// The agreement URL is only loaded when getResId returns a non-zero id, so a 0
					// result makes the tap do nothing.
					int id=getResId("account_agreement_url_","string");
						if(id != 0){
							String url=getString(id);
							activity.openBrowser(url, getString(R.string.drivewealth_logo_protocal));
						}
				}
				
				@Override
				public void updateDrawState(TextPaint ds) {
						// Colours the link and drops the default underline.
						ds.setColor(ThemeManager.getColor(activity, R.color.mgkh_text_blue));
						ds.setUnderlineText(false);
				}
			},index,index+clickStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod lets the ClickableSpan receive taps, and highlight colour 0
			// removes the tint drawn while the link is pressed.
			confirmSignText.setMovementMethod(LinkMovementMethod.getInstance());
			confirmSignText.setText(spanableInfo);
			confirmSignText.setHighlightColor(0);
			// Prefills the signature with the user's name; onHiddenChanged refreshes it each time
			// the fragment is shown again.
			signatureEdit.setText(activity.getUserName());
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is created here, before the view exists; it gets activity, so that
		// must already be set by the base class at this point.
		helper=new SignPresenter(activity, this);
	}

	@Override
	public String getTitle() {
		return getString(R.string.drivewealth_title_signature);
	}

	@Override
	public TitleStruct getTitleBarStruct() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnNextStep:
			// The event string is posted after submit on every tap, whatever submit does with the
			// input.
			helper.submit();
			HttpPoster.post(activity,String.format("zhanghuqianming.%s.meigukaihu",activity.getQsid()));
			break;
		case R.id.confirm_openaccount_wrapper:
			confirmOpenAccountCheck.toggle();
			break;
		case R.id.confirm_sign_wrapper:
			confirmSignCheck.toggle();
			break;
		}
	}

	
	@Override
	public String getErrorMessage() {
		// Returns null only when both boxes are ticked and the signature is non-empty. An unticked
		// box takes precedence over an empty signature: one box unticked with an empty signature
		// yields sign_confirm_error.
		boolean checked;
		if(confirmOpenAccountCheck.isChecked() && confirmSignCheck.isChecked()){
			checked=true;
		}else{
			checked=false;
		}
		String msg;
		if(checked){
			if(TextUtils.isEmpty(signatureEdit.getText().toString())){
				msg=getString(R.string.please_input_sign);
			}else{
				msg=null;
			}
		}else{
			msg=getString(R.string.sign_confirm_error);
		}
		return msg;
	}

	@Override
	public HttpRequest3.RequestParams createUserStatusParams() {
		HttpRequest3.RequestParams params = createRequestParams();
		// Appends the action to the request from createRequestParams. If building the StringBody
		// throws, the error is only logged and the params are returned without qsid.
		params.url+="action=GetUserStatus";
		try {
			params.params.put("qsid", new StringBody(activity.getQsid()));
		} catch (UnsupportedEncodingException e) {
			Logger2.log(e);
		}
		params.message=getString(R.string.waiting_dialog_title);
		return params;
	}

	@Override
	public void onSignResult(String data) {
		// Parses the server reply and hands the whole result to the activity to display, whether
		// it succeeded or not.
		ResponseResult result = ResponseParser.parse(data);
		activity.showResult(result);
	}

	@Override
	public HttpRequest3.RequestParams createApplyParams() {
		HttpRequest3.RequestParams params = createRequestParams();
		params.url+="action=Apply";
		params.message=getString(R.string.progress_text_openaccount_apply);
		try {
			params.params.put("qsid", new StringBody(activity.getQsid()));
			// The signature is free user text, so it is encoded as UTF-8 explicitly, while qsid
			// uses StringBody's default charset. If the qsid put throws, the signature is never
			// added.
			params.params.put("signature", new StringBody(signatureEdit.getText().toString(),Charset.forName("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			Logger2.log(e);
		}
		return params;
	}

	@Override
	public void goBack() {
		
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment becomes visible again, the signature is reset to the current user
		// name and any edit is discarded.
		if(!hidden){
			signatureEdit.setText(activity.getUserName());
		}
	}
}
