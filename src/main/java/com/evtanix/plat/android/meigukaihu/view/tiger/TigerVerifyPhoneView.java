/*
 * Extends the phone-verification widget with a password field and two modes. Unregistered mode
 * shows the verify-code row and asks the user to set a password. Registered mode starts when the
 * check-phone reply carries "login": it hides that row and asks for the trading password. The
 * visibility of verifyCodeLayout is the only record of the mode; isUnregistered and onFocusChange
 * read it, and onPhoneChanged switches it as the number is edited. registeredPhone keeps the last
 * number reported as registered, and any VerifyStateListener is told of each switch.
 */
package com.evtanix.plat.android.meigukaihu.view.tiger;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.meigukaihu.MobileVerifyView;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.UserManager;

public class TigerVerifyPhoneView extends MobileVerifyView implements View.OnFocusChangeListener{
	/**
	 * Phone last reported as registered by onCheckPhoneResult; it stays null until then.
	 */
	private String registeredPhone;
	private EditText passwordEdit;
	private ImageView passwordVisibleImage;
	private TextView passwordTip;
	private TextView passwordLabel;
	private VerifyStateListener verifyStateListener; 
	
	public TigerVerifyPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutId = R.layout.tiger_kaihu_verify;
	}

	@Override
	public void initView() {
		super.initView();
		passwordEdit = (EditText) findViewById(R.id.trade_password_edit);
		passwordVisibleImage = (ImageView) findViewById(R.id.img_password_visible);
		passwordVisibleImage.setOnClickListener(this);
		passwordTip = (TextView) findViewById(R.id.password_tip);
		passwordEdit.setOnFocusChangeListener(this);
		passwordLabel = (TextView)findViewById(R.id.trade_password_label);
		passwordEdit.setTypeface(Typeface.SANS_SERIF);
	}

	@Override
	public void initTheme() {
		super.initTheme();
		int text_normal = ThemeManager.getColor(getContext(), R.color.mgkh_text_normal);
		int divider_color=ThemeManager.getColor(getContext(), R.color.mgkh_divide_color);
		passwordLabel.setTextColor(text_normal);
		findViewById(R.id.divider_line4).setBackgroundColor(divider_color);
		passwordEdit.setTextColor(text_normal);
		passwordEdit.setHintTextColor(ThemeManager.getColor(getContext(), R.color.mgkh_text_hint));
		passwordVisibleImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.drivewealth_invisiable));
		passwordTip.setTextColor(ThemeManager.getColor(getContext(), R.color.mgkh_text_blue));
		
		int edit_bg=ThemeManager.getDrawableRes(getContext(), R.drawable.mgkh_edit_text_bg);
		findViewById(R.id.password_layout).setBackgroundResource(edit_bg);
	}

	@Override
	public void onCheckPhoneResult(String data, String phone) {
		JSONObject object;
		try {
			object = new JSONObject(data);
			// A JSON parse failure is only logged and leaves the mode unchanged, and so does any
			// error_info other than "login".
			String errorInfo = object.optString("error_info");
			// "login" means the phone is already registered
			if("login".equals(errorInfo)){
				hideVerifyLayout();
				onVerifyLayoutChanged();
				registeredPhone=phone;
			}
		} catch (JSONException e) {
			Logger2.log(e);
		}
	}
	
	public void hideVerifyLayout() {
		// Switches to registered mode: it hides the code row and clears any entered code. It also
		// detaches the focus listener, so the password tip stays visible instead of hiding on
		// blur.
		verifyCodeLayout.setVisibility(View.GONE);
		verifyCodeDivider.setVisibility(View.GONE);
		resetVerifyCode();
		passwordTip.setText(R.string.tiger_password_registed_tip);
		passwordLabel.setText(R.string.trade_password);
		passwordTip.setVisibility(View.VISIBLE);
		passwordEdit.setOnFocusChangeListener(null);
		if(verifyStateListener!=null){
			verifyStateListener.onRegisteredChanged(true);
		}
	}

	@Override
	public void onPhoneChanged() {
		super.onPhoneChanged();
		String text = phoneEdit.getText().toString();
		// Retyping the remembered registered phone while in unregistered mode switches straight
		// back to registered mode without another server check. Otherwise, if the code row is
		// hidden, the unregistered labels, hidden tip and focus listener are restored.
		if(!TextUtils.isEmpty(text) && text.equals(registeredPhone) && verifyCodeLayout.getVisibility() == View.VISIBLE){
			hideVerifyLayout();
			onVerifyLayoutChanged();
		}else if(verifyCodeLayout.getVisibility() == View.GONE){
			verifyCodeLayout.setVisibility(View.VISIBLE);
			verifyCodeDivider.setVisibility(View.VISIBLE);
			passwordTip.setText(R.string.tiger_password_unregisted_tip);
			passwordLabel.setText(R.string.set_password);
			// The tip stays invisible until the password field gains focus.
			passwordTip.setVisibility(View.INVISIBLE);
			passwordEdit.setOnFocusChangeListener(this);
			if(verifyStateListener != null){
				verifyStateListener.onRegisteredChanged(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(R.id.get_verify_code == v.getId()){
			// While login is needed or the session flag is set, a get-code tap opens the login
			// screen and returns early, so super.onClick never handles it.
			if(UserManager.instance.needLogin() || HexinApplication.getInstance().getSessionFlag()){
				MiddlewareProxy.gotoLoginActivity();
				return;
			}
		}else if(v.getId() == R.id.img_password_visible){
			// Comparing with the shared PasswordTransformationMethod instance tells whether the
			// text is masked; the method and the eye icon are then swapped together.
			if(passwordEdit.getTransformationMethod() == PasswordTransformationMethod.getInstance()){ 
				passwordVisibleImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.drivewealth_visiable));
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); 
			} else { 
				passwordVisibleImage.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.drivewealth_invisiable));
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance()); 
			}
			// Puts the cursor back at the end after the swap, so typing continues after the last
			// character.
			if(passwordEdit.isFocused()){
				Editable text = passwordEdit.getText();
				if(text!=null) passwordEdit.setSelection(text.length());
			}
		}
		// Any other click, and a get-code tap that is not blocked, also reaches the base class.
		super.onClick(v);
	}

	@Override
	public void addRequestParams(HashMap<String, ContentBody> params, String phoneNum)
			throws UnsupportedEncodingException {
		super.addRequestParams(params, phoneNum);
		String userId = null;
		// ths_userid is added only when the user id is non-empty, after the base class has added
		// its own params.
		if(UserManager.instance.getUserId() != null){
			userId=UserManager.instance.getUserId();
		}
		if(!TextUtils.isEmpty(userId)){
			params.put("ths_userid", new StringBody(userId));
		}
	}
	
	public String getPassword(){
		// Returns "" rather than null, so callers can wrap the result in StringBody directly.
		return TextUtils.isEmpty(passwordEdit.getText())?"":passwordEdit.getText().toString();
	}
	
	public boolean isUnregistered(){
		return verifyCodeLayout.getVisibility()==View.VISIBLE;
	}

	public void hideViewWhenQuery() {
		// Forces the registered layout, then hides all three tips; this has to follow
		// hideVerifyLayout, which makes passwordTip visible. Removing this view as phoneEdit's
		// text watcher stops text-change callbacks to it.
		hideVerifyLayout();
		phoneTip.setVisibility(View.INVISIBLE);
		verifyTip.setVisibility(View.INVISIBLE);
		passwordTip.setVisibility(View.INVISIBLE);
		phoneEdit.removeTextChangedListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch(v.getId()){
		case R.id.trade_password_edit:
			if(hasFocus){
				passwordTip.setVisibility(View.VISIBLE);
			}else{
				// On blur the tip hides only in unregistered mode; in registered mode it stays
				// visible.
				if(verifyCodeLayout.getVisibility() == View.VISIBLE){
					passwordTip.setVisibility(View.INVISIBLE);
				}
			}
			break;
		}
	}
	
	public void setVerifyCodeListener(VerifyStateListener l) {
		this.verifyStateListener=l;
	}
	
	/**
	 * Receives true on entering registered mode and false on returning to unregistered mode.
	 */
	public interface VerifyStateListener{
		void onRegisteredChanged(boolean registered);
	}
	
	public TextView getPasswordTip() {
		return passwordTip;
	}
	
	public EditText getPassEdit() {
		return passwordEdit;
	}
	
	public TextView getPasswordLabel() {
		return passwordLabel;
	}
	
	@Override
	public void clear() {
		super.clear();
		// Drops the listener, so later mode switches notify nobody.
		verifyStateListener= null;
	}
}
