/*
 * Collects the login details for an account-opening flow: an email, an email confirmation, a login
 * name, a password and a password confirmation. It themes these inputs and enables the next button
 * only while live checks pass. onCreateView binds the views and attaches listeners, applies theme
 * colours, then pre-fills from the stored LoginAccount, so the pre-fill already passes through
 * afterTextChanged. Focus changes run per-field checks that show toasts, and afterTextChanged
 * re-checks the email and both passwords on every edit. On next, the email is stored, then the
 * host either shows the person page or the entries go to submitLoginInfo.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.CompanyInfoStore;
import unnamed.LoginAccount;
import unnamed.InputValidator;
import unnamed.ToastUtil2;

/**
 * The fragment is its own click, focus and text listener, so each callback tells fields apart by
 * comparing the passed view with the bound fields.
 */
public class DriveWealthLoginInfoFragment extends
        DriveWealthBaseFragment implements TextWatcher,OnClickListener,OnFocusChangeListener{

    public Button nextButton;
    public RelativeLayout emailLayout;
    public RelativeLayout doubleCheckEmailLayout;
    public RelativeLayout loginNameLayout;
    public RelativeLayout passwordLayout;
    public RelativeLayout doubleCheckPasswordLayout;
    public EditText emailEdit;
    public EditText doubleCheckEmailEdit;
    public EditText loginNameEdit;
    public EditText passwordEdit;
    public EditText doubleCheckPasswordEdit;
    public TextView emailTip;
    public ImageView emailRightIcon;
    public ImageView passwordVisibleIcon;
    public ImageView passwordRightIcon;
    public LinearLayout inputLayout;

    public ImageView loginErrorIcon;
    public ImageView passwordErrorIcon;
    public ImageView doublePasswordErrorIcon;

    public TextView emailText;
    public TextView doubleCheckEmailText;
    public TextView loginNameText;
    public TextView passwordText;
    public TextView doubleCheckPasswordText;

    /**
     * Holds what CompanyInfoStore returned in fillSavedAccount and stays null when nothing was
     * stored; saveAccount builds a new LoginAccount instead of writing to this one.
     */
    public LoginAccount account;

    /**
     * Divider views, made visible and coloured in initColors only under theme 0; under other
     * themes they keep the visibility the layout gives them.
     */
    public View dividerLine1;
    public View dividerLine3;
    public View dividerLine4;
    public View dividerLine5;
    public View dividerLine6;
    public View dividerLine7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: bindViews also attaches listeners, initColors resets the button to its
        // disabled look, and fillSavedAccount runs last. Its setText calls therefore reach
        // afterTextChanged, and since no password is filled that pass leaves the button disabled.
        View view = inflater.inflate(R.layout.fragment_drivewealth_login, container, false);
        bindViews(view);
        initColors(view);
        fillSavedAccount();
        return view;
    }

    private void initColors(View view){
        // This runs after initListeners, so it overwrites the enabled look that initListeners
        // applies when isPending; afterTextChanged is what switches the look back.
        nextButton.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_btn_disable));
        nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.mgkh_btn_disable_bg));

        emailEdit.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_normal));
        doubleCheckEmailEdit.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_normal));
        loginNameEdit.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_normal));
        passwordEdit.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_normal));
        doubleCheckPasswordEdit.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_normal));
        emailRightIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_wrong_uncheck));
        loginErrorIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_cancel));
        passwordErrorIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_cancel));
        passwordVisibleIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_invisiable));
        doublePasswordErrorIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_cancel));
        passwordRightIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_wrong_uncheck));
        emailEdit.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));
        doubleCheckEmailEdit.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));
        loginNameEdit.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));
        passwordEdit.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));
        doubleCheckPasswordEdit.setHintTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_hint));

        inputLayout.setBackgroundColor(ThemeManager.getColor(activity, R.color.global_bg));
        emailLayout.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.mgkh_edit_text_bg));
        doubleCheckEmailLayout.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        loginNameLayout.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        passwordLayout.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        doubleCheckPasswordLayout.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));

        emailText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        doubleCheckEmailText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        emailTip.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_blue));
        loginNameText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        passwordText.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_normal));
        doubleCheckPasswordText.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        // Only theme 0 shows and colours the dividers; any other theme leaves their layout
        // visibility unchanged.
        if(ThemeManager.getCurrentTheme()== 0) {
            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine3.setVisibility(View.VISIBLE);
            dividerLine4.setVisibility(View.VISIBLE);
            dividerLine5.setVisibility(View.VISIBLE);
            dividerLine6.setVisibility(View.VISIBLE);
            dividerLine7.setVisibility(View.VISIBLE);
            dividerLine1.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine3.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine4.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine5.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine6.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
            dividerLine7.setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
        }
        // The login name can be edited only when the host reports the logo-page flag;
        // onHiddenChanged repeats this whenever the fragment is shown again.
        refreshLoginNameEnabled();
    }

    private void bindViews(View view) {

        nextButton = (Button)view.findViewById(R.id.btnNextStep);
        emailEdit  = (EditText)view.findViewById(R.id.email_edit);
        doubleCheckEmailEdit = (EditText)view.findViewById(R.id.doublecheck_email_edit);
        loginNameEdit = (EditText)view.findViewById(R.id.input_login_name);
        passwordEdit = (EditText)view.findViewById(R.id.input_password);
        doubleCheckPasswordEdit = (EditText)view.findViewById(R.id.input_doublecheck_password);
        emailRightIcon = (ImageView)view.findViewById(R.id.img_email_right);
        passwordVisibleIcon = (ImageView)view.findViewById(R.id.img_password_visible);
        passwordRightIcon = (ImageView)view.findViewById(R.id.img_password_right);
        inputLayout= (LinearLayout) view.findViewById(R.id.inputLayout);
        loginErrorIcon = (ImageView)view.findViewById(R.id.login_img_error);
        passwordErrorIcon = (ImageView)view.findViewById(R.id.password_img_error);
        doublePasswordErrorIcon = (ImageView)view.findViewById(R.id.dbpassword_img_error);

        emailLayout = (RelativeLayout)view.findViewById(R.id.email_layout);
        doubleCheckEmailLayout = (RelativeLayout)view.findViewById(R.id.doublecheck_email_layout);
        loginNameLayout = (RelativeLayout)view.findViewById(R.id.login_name_layout);
        passwordLayout = (RelativeLayout)view.findViewById(R.id.password_layout);
        doubleCheckPasswordLayout = (RelativeLayout)view.findViewById(R.id.doublecheck_password_layout);
        emailText = (TextView)view.findViewById(R.id.email_text);
        doubleCheckEmailText = (TextView)view.findViewById(R.id.doublecheck_email_text);
        loginNameText = (TextView)view.findViewById(R.id.text_login_name);
        passwordText = (TextView)view.findViewById(R.id.text_password);
        doubleCheckPasswordText = (TextView)view.findViewById(R.id.text_doublecheck_password);
        emailTip = (TextView)view.findViewById(R.id.email_tip);

        dividerLine1 = view.findViewById(R.id.divider_line1);
        dividerLine3 = view.findViewById(R.id.divider_line3);
        dividerLine4 = view.findViewById(R.id.divider_line4);
        dividerLine5 = view.findViewById(R.id.divider_line5);
        dividerLine6 = view.findViewById(R.id.divider_line6);
        dividerLine7 = view.findViewById(R.id.divider_line7);

        // Listeners are attached here, before fillSavedAccount sets any text, so programmatic text
        // changes also reach afterTextChanged.
        initListeners();
    }

    private void fillSavedAccount() {
        // The stored account is keyed by the host's page input, the same key saveAccount writes
        // under.
        account = CompanyInfoStore.loadLoginAccount(activity, activity.getPageInput());
        if(account != null ){
            String lastLoginName = account.getLoginName();
            emailEdit.setText(account.getEmail());
            doubleCheckEmailEdit.setText(account.getEmail());
            loginNameEdit.setText(lastLoginName);
            // Marks the email with drivewealth_wrong without re-running the email check;
            // afterTextChanged puts the same drawable on passwordRightIcon when the passwords
            // pass.
            emailRightIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_wrong));
            //判断是否使用logopage
            if (!activity.isLogoPageFlag()){
                //判断用户名是否输入错误,默认使用账号不能为空
                if(TextUtils.isEmpty(lastLoginName)){
                    loginErrorIcon.setVisibility(View.VISIBLE);
                }
                // Without the logo-page flag, both password error icons are shown on every
                // pre-fill, because passwords are never restored; each icon hides when its field
                // gains focus.
                passwordErrorIcon.setVisibility(View.VISIBLE);
                doublePasswordErrorIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListeners(){
        // Sets the button's first look from isPending; initColors, which runs after this, sets the
        // disabled look again.
        if(isPending){
            nextButton.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_btn));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.mgkh_btn_bg));
            nextButton.setClickable(true);
        }else{
            nextButton.setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_btn_disable));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.mgkh_btn_disable_bg));
        }

        nextButton.setOnClickListener(this);
        // Focus listeners drive the per-field toasts and the hiding of error icons; the email
        // confirmation field gets neither a focus listener nor a text listener.
        emailEdit.setOnFocusChangeListener(this);
        loginNameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        doubleCheckPasswordEdit.setOnFocusChangeListener(this);
        // All four watched fields share one TextWatcher, so an edit in any of them re-checks the
        // whole form in afterTextChanged.
        loginNameEdit.addTextChangedListener(this);
        emailEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        doubleCheckPasswordEdit.addTextChangedListener(this);
        passwordVisibleIcon.setOnClickListener(this);
        nextButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        // Views are compared with equals against the bound fields because this fragment listens to
        // every clickable view.
        if(v.equals(nextButton)){
            //发送cbas广播
            sendCbasBroadcast("kaihu2.90004.meigukaihu");
            //将用户输入的账户信息保存到登录信息里面
            saveAccount();
            // isPending skips submission and goes straight to the person page; the email has
            // already been saved in both cases.
            if(isPending){
                activity.showPage("person_page");
            }else{
                String email  = emailEdit.getText().toString();
                // The email and the confirmation field's own text are passed separately.
                submitLoginInfo(email, doubleCheckEmailEdit.getText().toString(), loginNameEdit.getText().toString(),
                        passwordEdit.getText().toString(), doubleCheckPasswordEdit.getText().toString());
            }
        }else if(v.equals(passwordVisibleIcon)){
            TransformationMethod method = passwordEdit.getTransformationMethod();
            // This is an identity check against the shared password instance. Any other method
            // counts as visible, so a click from that state hides both fields.
            if(method== PasswordTransformationMethod.getInstance()){
                //切换为密码可见
                passwordVisibleIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_visiable));
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Both password fields switch together, so the confirmation always displays the
                // same way as the password.
                doubleCheckPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                //切换为密码不可见
                passwordVisibleIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_invisiable));
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                doubleCheckPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor at the end of whichever password field has focus, so typing
            // continues after the existing characters once the display mode changes; a field
            // without focus is left alone.
            View focusView = getActivity().getCurrentFocus();
            if(passwordEdit.equals(focusView)){
                Editable editable = passwordEdit.getText();
                if(editable != null){
                    passwordEdit.setSelection(editable.length());
                }
            }else if(doubleCheckPasswordEdit.equals(focusView)){
                Editable editable = doubleCheckPasswordEdit.getText();
                if(editable != null){
                    doubleCheckPasswordEdit.setSelection(editable.length());
                }
            }
        }
    }
    /**
     * Only the email is set on the new LoginAccount; the login name and passwords are not passed
     * to the store.
     */
    private void saveAccount(){
        LoginAccount la = new LoginAccount();
        la.setEmail(emailEdit.getText().toString());
        CompanyInfoStore.saveLoginAccount(activity, activity.getPageInput(), la);
    }

    /**
     * Returns the raw login-name text, possibly empty, with no validation.
     */
    public String showNoOpenAccountDialog(){
        return loginNameEdit.getText().toString();
    }

    /**
     * Returns the password as typed, without running checkPassword.
     */
    public String getPassword(){
        return passwordEdit.getText().toString();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(view.equals(emailEdit)){
            if(hasFocus){
                // The tip shows only while the email field has focus; INVISIBLE on blur keeps its
                // space, so the layout does not shift.
                emailTip.setVisibility(View.VISIBLE);
            }else{
                emailTip.setVisibility(View.INVISIBLE);
                String emailName = emailEdit.getText().toString();
                // Validation waits until the field loses focus, so a half-typed address raises no
                // toast.
                checkEmail(emailName);
            }
        }else if(view.equals(loginNameEdit)){
            if (!hasFocus) {
                String loginName = loginNameEdit.getText().toString();
                // An empty login name gets no toast here; afterTextChanged still decides whether
                // it blocks the button.
                if(!TextUtils.isEmpty(loginName)&& !InputValidator.isLettersOrDigits(loginName)){
                    ToastUtil2.makeText(activity,
                            getString(R.string.drivewealth_login_loginname_error),2000, 3).show();
                }
            } else {
                loginErrorIcon.setVisibility(View.INVISIBLE);
            }
        }else if(view.equals(passwordEdit)) {
            if (!hasFocus) {
                String userPassword = passwordEdit.getText().toString();
                checkPassword(userPassword);
            } else {
                passwordErrorIcon.setVisibility(View.INVISIBLE);
            }
        } else if(view.equals(doubleCheckPasswordEdit)){
            if(!hasFocus){
                String userPassword = passwordEdit.getText().toString();
                String userTwicePassword = doubleCheckPasswordEdit.getText().toString();
                // Runs only when both fields are filled. A mismatch shows a toast and stops, and
                // only a match goes on to the length and character rules of checkPassword.
                if(!TextUtils.isEmpty(userPassword)&&!TextUtils.isEmpty(userTwicePassword)){
                    if(!userPassword.equals(userTwicePassword)){
                        ToastUtil2.makeText(activity,getString(R.string.drivewealth_login_password_diffrent),2000, 3).show();
                    }else{
                        checkPassword(userTwicePassword);
                    }
                }
            }else{
                doublePasswordErrorIcon.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Shows a toast when a non-empty email fails InputValidator.isValidEmail; empty input passes
     * silently, and nothing is returned to the caller.
     */
    public void checkEmail(String email){
        if(!TextUtils.isEmpty(email)&& !InputValidator.isValidEmail(email)){
            ToastUtil2.makeText(activity,getString(R.string.email_invalid),2000, 3).show();
        }
    }

    /**
     * Length is checked first, so a 7-character entry gets only the too-short message; the
     * character tests run only from 8 characters up. Empty input gives no message. The method only
     * shows toasts and returns nothing, while checkPasswordsMatch applies the same rules and
     * returns the result.
     */
    public void checkPassword(String userPassword){
        if (!TextUtils.isEmpty(userPassword)) {
            if(userPassword.length()<8){
                ToastUtil2.makeText(activity,getString(R.string.drivewealth_login_password_error1),2000, 3).show();
            }else{
                // Rejected when InputValidator reports the text as only digits, only letters, or
                // not made of letters or digits; one message covers all three cases.
                if(InputValidator.isDigitsOnly(userPassword)||InputValidator.isLettersOnly(userPassword)||!InputValidator.isLettersOrDigits(userPassword)){
                    ToastUtil2.makeText(activity, getString(R.string.drivewealth_login_password_error2), 2000, 3).show();
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Recomputes the whole form on each edit of any watched field, whichever field changed.
        String email = emailEdit.getText().toString();
        boolean emailRight = false;
        // An empty email stays not-right without calling the validator.
        if(!TextUtils.isEmpty(email)){
            boolean emailAuth = InputValidator.isValidEmail(email);
            if(emailAuth){
                emailRight = true;
            }
        }
        String loginName = loginNameEdit.getText().toString();
        boolean loginNameRight = false;
        boolean passwordRight = false;
        // The login name is checked only inside this branch, so with unmatched passwords
        // loginNameRight stays false without being evaluated; checkPasswordsMatch may also show a
        // toast on this keystroke.
        if(checkPasswordsMatch()){
            passwordRight = true;
            passwordRightIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_wrong));
            if(InputValidator.isLettersOrDigits(loginName)){
                loginNameRight = true;
            }
        }else{
            passwordRightIcon.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.drivewealth_wrong_uncheck));
        }
        // All three flags must hold. Example: a valid email and a valid login name with passwords
        // that differ leave passwordRight false, so the button gets the disabled look and is made
        // not clickable.
        if(emailRight&&loginNameRight&&passwordRight){
            nextButton .setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_btn));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.mgkh_btn_bg));
            nextButton.setClickable(true);
        }else{
            nextButton .setTextColor(ThemeManager.getColor(activity,R.color.mgkh_text_btn_disable));
            nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity,R.drawable.mgkh_btn_disable_bg));
            nextButton.setClickable(false);
        }
    }

    /**
     * Returns true only when both passwords are non-empty, equal, at least 8 characters long and
     * pass the character tests. Each failing step shows its own toast, except empty input, which
     * returns false silently. afterTextChanged calls this on every edit, so these toasts can
     * appear while the user is typing.
     */
    public boolean checkPasswordsMatch(){
        String userPassword = passwordEdit.getText().toString();
        String userTwicePassword = doubleCheckPasswordEdit.getText().toString();
        if(!TextUtils.isEmpty(userPassword)&&!TextUtils.isEmpty(userTwicePassword)){
            if(!userPassword.equals(userTwicePassword)){
                ToastUtil2.makeText(activity,getString(R.string.drivewealth_login_password_diffrent),2000, 3).show();
            }else{
                // The length is taken from the confirmation, which equals the password at this
                // point, so either field gives the same result.
                if(userTwicePassword.length()<8){
                    ToastUtil2.makeText(activity, getString(R.string.drivewealth_login_password_error1), 2000, 3).show();
                }else{
                    if(InputValidator.isDigitsOnly(userPassword)||InputValidator.isLettersOnly(userPassword)||!InputValidator.isLettersOrDigits(userPassword)){
                        ToastUtil2.makeText(activity, getString(R.string.drivewealth_login_password_error2), 2000, 3).show();
                    }else{
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the host's logo-page flag each time the fragment becomes visible, so the
        // login-name field's enabled state follows the flag's current value.
        if(!hidden){
            refreshLoginNameEnabled();
        }
    }

    private void refreshLoginNameEnabled() {
        // The enabled state follows isLogoPageFlag directly; a disabled field keeps whatever text
        // fillSavedAccount put in it.
        loginNameEdit.setEnabled(activity.isLogoPageFlag());
    }
}
