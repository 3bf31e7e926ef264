/*
 * Lets the user change a password by typing the old password, a new one and a repeat, checking
 * them, then sending one of three middleware requests chosen by reviseType, which readPageTag
 * derives from the layout's pageTag attribute. onFinishInflate binds the views and registers with
 * InstanceRegistry, and the resulting instanceid goes with every request. Each onForeground
 * reapplies theme colors, tip text, mail-code mode, the custom keyboard and input limits, in that
 * order. Replies come back through receive as ErrorMessage, may trigger a navigation action, and
 * are shown in a dialog posted through handler. The eye toggles switch fields between masked and
 * plain text.
 */
package com.evtanix.android.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.A50CodeList;
import unnamed.AccountTypeUtil;
import unnamed.HexinKeyboard;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.DialogFactory;
import unnamed.ErrorMessage;
import unnamed.InstanceRegistry;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;

/**
 * 港美股交易修改密码界面
 * 
 */
public class HkUsRevisePassword extends WeiTuoActionbarFrame implements View.OnClickListener, PageLifecycle, DataReceiver {
	private LinearLayout rect = null;// 页面背景

	private EditText formerpassword = null;// 原密码

	private EditText newpassword = null;// 新密码

	private EditText repeatpassword = null;// 重复输入新密码

	private ImageView isFormerPassShow = null;// 原密码是否显示

	private ImageView isNewPassShow = null;// 新密码是否显示

	private FrameLayout controlFormerPassShow = null;// 控制原密码显示framelayout

	private FrameLayout controlNewPassShow = null;// 控制新密码显示framelayout

	/**
	 * Holds JIAOYI_XIUGAI, COMMUNICATION_XIUGAI or FORCE_XIUGAI as matched by readPageTag; it
	 * stays -1 when the tag text matches none of them, and then the confirm switch sends nothing
	 * and no statistics are recorded.
	 */
	private int reviseType = -1;

	/**
	 * Passed to every MiddlewareProxy.request so that replies reach receive; it stays -1 if
	 * registration throws QueueFullException.
	 */
	private int instanceid = -1;
	/**
	 * receive shows its dialog by posting through this Handler, which is bound to the thread that
	 * built the view.
	 */
	private Handler handler = new Handler();
	private boolean inited = false;

	/**
	 * Read once in initData; 4 selects the HK tip text and page id, 3 the US ones, and both take
	 * part in routing replies in receive.
	 */
	private int pageType = -1;
	/**
	 * A value of 1 turns on mail-code mode, changes the empty-old-password message, and is sent as
	 * ctrlvalue_3 in the trade request.
	 */
	private int loginMode = -1;
	private Button confirm;

	private Button sendMail;// 发送邮件

	private HexinKeyboard keyboard;// 键盘
	private TextView password_tip;// 描述文本

	public HkUsRevisePassword(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public HkUsRevisePassword(Context context) {
		this(context, null);

	}

	public HkUsRevisePassword(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readPageTag(attrs);
	}

	public int getFlag() {
		return reviseType;
	}

	// 检查页面类型
	private void readPageTag(AttributeSet attrs) {
		String strJiaoyi = getContext().getResources().getString(R.string.weituo_revise_password_jiaoyi);
		String strCom = getContext().getResources().getString(R.string.weituo_revise_password_communication);
		String strForce = getContext().getResources().getString(R.string.weituo_revise_password_force);
		// pageTag is read as a string resource reference: substring(1) drops the first character,
		// and the rest is parsed as the id of a string whose text is compared with the three known
		// labels.
		String pageTag = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "pageTag");
		String text = getContext().getResources().getString(Integer.parseInt(pageTag.substring(1)));
		// The three checks are independent, so reviseType is set only on a match and otherwise
		// keeps -1.
		if (strJiaoyi != null && strJiaoyi.equals(text)) {
			reviseType = JIAOYI_XIUGAI;// 交易修改密码
		}
		if (strCom != null && strCom.equals(text)) {
			reviseType = COMMUNICATION_XIUGAI;// 通讯修改密码
		}
		if (strForce != null && strForce.equals(text)) {
			reviseType = FORCE_XIUGAI;// 强制修改密码
		}
	}

	@Override
	protected void onFinishInflate() {
		// Views are bound and the instance registered before the superclass finishes its own
		// inflate handling.
		initViews();
		initData();
		super.onFinishInflate();
	}

	/**
	 * Reapplies theme colors on every onForeground and picks the tip text: pageType 4 uses the HK
	 * text, or the six-digit text when the account code is "90003"; pageType 3 uses the US text,
	 * or the strong-password text when A50CodeList.needsStrongPassword(). Any other pageType
	 * leaves the tip text unchanged.
	 */
	private void ensureSupportedAccount() {
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));

		rect.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_login_round_rectangle_normal));

		int textHintColor = ThemeManager.getColor(getContext(), R.color.text_light_color);

		TextView splt1 = (TextView) findViewById(R.id.splt1);
		splt1.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
		TextView splt2 = (TextView) findViewById(R.id.splt2);
		splt2.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));

		formerpassword.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		formerpassword.setHintTextColor(textHintColor);
		newpassword.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		newpassword.setHintTextColor(textHintColor);
		repeatpassword.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		repeatpassword.setHintTextColor(textHintColor);
		confirm.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_blue_button));
		sendMail.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_blue_button));
		password_tip.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		if (pageType == 4) {// 港股
			String modifypassword_tip = getResources().getString(R.string.weituo_modifypassword_hk);// 描述文字
			String accountCode = AccountTypeUtil.getAccountCode();
			if (!TextUtils.isEmpty(accountCode)) {
				if (TextUtils.equals(accountCode, "90003")) {
					modifypassword_tip = getResources().getString(R.string.weituo_modifypassword_hk_6_number);// 六位数提示
				}
			}

			password_tip.setText(modifypassword_tip);// 设置描述文字
		} else if (pageType == 3) {// 美股
			String modifypassword_tip = getResources().getString(R.string.weituo_modifypassword_us);// 描述文字
			password_tip.setText(modifypassword_tip);// 设置描述文字

			if (A50CodeList.needsStrongPassword()) {
				modifypassword_tip = getResources().getString(R.string.weituo_modifypassword_us_rj);// 描述文字
				password_tip.setText(modifypassword_tip);// 设置描述文字

			}
		}
		// Both eye icons are set to the hidden icon each time the page comes to the foreground.
		int icon_drawableRes = ThemeManager.getDrawableRes(getContext(), R.drawable.drivewealth_invisiable);

		isFormerPassShow.setBackgroundResource(icon_drawableRes);
		isNewPassShow.setBackgroundResource(icon_drawableRes);

	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		// The guard makes view lookup and listener setup run only once.
		if (!inited) {
			rect = (LinearLayout) findViewById(R.id.rect);
			formerpassword = (EditText) findViewById(R.id.formerpassword);
			newpassword = (EditText) findViewById(R.id.newpassword);
			repeatpassword = (EditText) findViewById(R.id.repeatpassword);
			confirm = (Button) findViewById(R.id.confirm);
			sendMail = (Button) findViewById(R.id.btn_sendmail);

			isFormerPassShow = (ImageView) findViewById(R.id.isFormerPassShow);
			isNewPassShow = (ImageView) findViewById(R.id.isNewPassShow);

			controlFormerPassShow = (FrameLayout) findViewById(R.id.controlFormerPassShow);
			controlNewPassShow = (FrameLayout) findViewById(R.id.controlNewPassShow);

			controlFormerPassShow.setOnClickListener(this);
			controlNewPassShow.setOnClickListener(this);

			if (confirm != null) {
				confirm.setOnClickListener(this);
			}

			if (sendMail != null) {
				sendMail.setOnClickListener(this);
			}

			// A touch-down anywhere on the layout hides the custom keyboard; returning false lets
			// the touch still reach the child views.
			findViewById(R.id.layout).setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
						if (keyboard != null) {
							keyboard.hideKeyboard();

						}
					}
					return false;
				}
			});

			// The last field gets a Done action labelled with the OK text, which
			// handleOnImeActionEvent treats as pressing confirm.
			repeatpassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
			String text = getResources().getString(R.string.label_ok_key);
			repeatpassword.setImeActionLabel(text, EditorInfo.IME_ACTION_DONE);

			inited = true;

			password_tip = (TextView) findViewById(R.id.password_tip);// 描述文字
		}

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// pageType and loginMode are fixed at inflate time and are not read again on later
		// foregrounds.
		pageType = AccountTypeUtil.getPageType();
		loginMode = AccountTypeUtil.getLoginMode();
		try {
			instanceid = InstanceRegistry.register(this);
		} catch (QueueFullException e) {
			Logger2.printStackTrace(e);
		}
	}

	/**
	 * 输入法初始化
	 */
	private void initKeyboard() {
		// A keyboard is built only when none exists or the old one reports it is no longer valid,
		// so repeated foregrounds reuse one instance; onRemove sets it to null so the next call
		// builds a new one.
		if (keyboard == null || !keyboard.isValid()) {
			keyboard = new HexinKeyboard(getContext());
			HexinKeyboard.KeyboardEventListener listener = new HexinKeyboard.KeyboardEventListener() {

				@Override
				public void onImeAction(int callbackCode, View view) {
					handleOnImeActionEvent(callbackCode, view);
				}
			};
			keyboard.setOnImeActionListener(listener);
			// All three password fields are registered with the same config value, 7, and the
			// keyboard's IME actions are routed to handleOnImeActionEvent.
			HexinKeyboard.KeyboardConfig passConfig = new HexinKeyboard.KeyboardConfig(formerpassword, 7);
			keyboard.addConfig(passConfig);
			HexinKeyboard.KeyboardConfig newPassConfig = new HexinKeyboard.KeyboardConfig(newpassword, 7);
			keyboard.addConfig(newPassConfig);
			HexinKeyboard.KeyboardConfig repeatPass = new HexinKeyboard.KeyboardConfig(repeatpassword, 7);
			keyboard.addConfig(repeatPass);
			MiddlewareProxy.registeHexinKeyboardToCurrentPage(keyboard);

		}
	}

	@Override
	public void onClick(View v) {
		handleClick(v);
	}

	private void handleClick(View v) {
		if (v == null) {
			return;
		}
		// The checks run in order and stop at the first failure: empty old password (with a
		// message that depends on loginMode), empty new password, empty repeat, mismatch, then the
		// digit-letter rule and the strong rule. A request is sent only if all of them pass.
		if (v == confirm) {
			String _formerPassword = formerpassword.getText().toString();// 原密码
			String _newPassword = newpassword.getText().toString();// 新密码
			String _repeatPassword = repeatpassword.getText().toString();// 重复密码
			if (_formerPassword == null || "".equals(_formerPassword)) {
				if (loginMode == 1) {
					showNoticeDialog(R.string.revise_notice_remind0);
				} else {
					showNoticeDialog(R.string.revise_notice_remind1);
				}
			} else {
				if (_newPassword == null || "".equals(_newPassword)) {
					showNoticeDialog(R.string.revise_notice_remind2);
				} else {
					if (_repeatPassword == null || "".equals(_repeatPassword)) {
						showNoticeDialog(R.string.revise_notice_remind3);
					} else {
						if (!_newPassword.equals(_repeatPassword)) {
							showNoticeDialog(R.string.revise_notice_remind4);
						} else {// 检查密码格式
							// Both format rules can be on at once; the digit-letter rule is
							// checked first, and each failure returns before any request is made.
							if (A50CodeList.needsDigitLetterPassword() && !isDigitLetterPassword(_newPassword)) {
								showNoticeDialog(R.string.invalidpassword);
								return;
							}
							if (A50CodeList.needsStrongPassword() && !isStrongPassword(_newPassword)) {
								showNoticeDialog(R.string.invalidpassword_RUIJIN);
								return;
							}
							// Each body is a set of CRLF-separated key=value lines: ctrlcount
							// gives the number of ctrlid/ctrlvalue pairs that follow, and reqctrl
							// ends it. The trade change sends 4 pairs, the fourth being loginMode,
							// while the communication and forced changes send 3.
							switch (reviseType) {
							case JIAOYI_XIUGAI:
								String text = "ctrlcount=4\r\n" + "ctrlid_0=36630\r\n" + "ctrlvalue_0=" + _formerPassword + "\r\n" + "ctrlid_1=36631\r\n" + "ctrlvalue_1=" + _newPassword + "\r\n" + "ctrlid_2=36632\r\n" + "ctrlvalue_2=" + _repeatPassword + "\r\n" + "ctrlid_3=36633\r\n" + "ctrlvalue_3="
										+ loginMode + "\r\n" + "reqctrl=4554";
								// The page id comes from getModifyPasswordPageId and is -1 when
								// pageType is neither 3 nor 4 and this is not the alternate
								// version.
								MiddlewareProxy.request(2613, getModifyPasswordPageId(), instanceid, text);
								break;
							case COMMUNICATION_XIUGAI:
								String text2 = "ctrlcount=3\r\n" + "ctrlid_0=36630\r\n" + "ctrlvalue_0=" + _formerPassword + "\r\n" + "ctrlid_1=36631\r\n" + "ctrlvalue_1=" + _newPassword + "\r\n" + "ctrlid_2=36632\r\n" + "ctrlvalue_2=" + _repeatPassword + "\r\n" + "reqctrl=4558";
								MiddlewareProxy.request(2614, 1815, instanceid, text2);
								break;
							case FORCE_XIUGAI:
								String text3 = "ctrlcount=3\r\n" + "ctrlid_0=36630\r\n" + "ctrlvalue_0=" + _formerPassword + "\r\n" + "ctrlid_1=36631\r\n" + "ctrlvalue_1=" + _newPassword + "\r\n" + "ctrlid_2=36632\r\n" + "ctrlvalue_2=" + _repeatPassword + "\r\n" + "reqctrl=3810";
								MiddlewareProxy.request(2614, 1833, instanceid, text3);
								break;
							default:
								break;
							}
						}
					}
				}
			}
		} else if (v == sendMail) {
			// Requesting the mail code sends an empty body.
			MiddlewareProxy.request(3318, 22031, instanceid, "");
		} else if (v == controlFormerPassShow) {
			EditText[] txts = { formerpassword };
			// The current state is read from the transformation method: if it is the shared
			// PasswordTransformationMethod instance, the text is masked and gets shown; otherwise
			// it is masked again.
			if (formerpassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
				showPassword(isFormerPassShow, txts);
			} else {
				hidePassword(isFormerPassShow, txts);
			}

		} else if (v == controlNewPassShow) {
			// One toggle drives both new-password fields, using only newpassword's current state
			// to decide.
			EditText[] txts = { newpassword, repeatpassword };
			if (newpassword.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
				showPassword(isNewPassShow, txts);
			} else {
				hidePassword(isNewPassShow, txts);
			}

		}
	}

	/**
	 * 显示密码
	 * 
	 * @param img
	 * @param txts
	 */
	private void showPassword(ImageView img, EditText[] txts) {
		img.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.drivewealth_visiable));
		for (EditText txt : txts) {
			// HideReturnsTransformationMethod shows the characters as typed; the caret is then put
			// back at the end of the focused field.
			txt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			moveCursorToEnd(txt);
		}
	}

	/**
	 * 隐藏密码
	 * 
	 * @param img
	 * @param txts
	 */
	private void hidePassword(ImageView img, EditText[] txts) {
		img.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.drivewealth_invisiable));
		for (EditText txt : txts) {
			txt.setTransformationMethod(PasswordTransformationMethod.getInstance());
			moveCursorToEnd(txt);
		}
	}

	/**
	 * 游标移动到字符串末尾
	 */
	private void moveCursorToEnd(EditText editText) {
		// Only a focused field gets its selection moved; for the others the call does nothing.
		if (editText.isFocused()) {
			Editable etext = editText.getText();
			if (etext != null) {
				editText.setSelection(etext.length());
			}
		}

	}

	@Override
	public boolean getBottomVisiable() {

		return false;
	}

	@Override
	public TitleStruct getTitleStruct() {
		// The alternate version gets its own title view; every other case uses the title from the
		// superclass.
		if (A50CodeList.isAlternateVersion()) {
			TitleStruct ts = new TitleStruct();
			ts.setTitleView(TitleBarViewFactory.createTitleView(getContext(), getResources().getString(R.string.weituo_firstpage_jymm_gy_text)));
			return ts;
		}
		return super.getTitleStruct();
	}

	/**
	 * 判断密码去掉首尾空白后是否至少8位且同时包含数字和字母
	 * 
	 * @param password
	 * @return
	 */
	private boolean isDigitLetterPassword(String password) {
		// Length is measured after trim, and the scan returns as soon as it has seen both a digit
		// and a letter; other characters are allowed. For example "abc12345" returns true at index
		// 3, while "abcdefgh" scans to the end and returns false.
		if (password != null && password.trim().length() >= 8) {
			String trimmed = password.trim();
			boolean hasDigit = false;
			boolean hasLetter = false;
			for (int i = 0; i < trimmed.length(); i++) {
				if (Character.isDigit(trimmed.charAt(i))) {
					hasDigit = true;
				} else if (Character.isLetter(trimmed.charAt(i))) {
					hasLetter = true;
				}
				if (hasLetter && hasDigit) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean isStrongPassword(String password) {
		if (password == null) {
			return false;
		}
		// 密码不能包含空格
		if (password.contains(" ")) {
			return false;
		}
		// Requires a trimmed length of 8 to 20 that includes a digit, a lowercase letter and an
		// uppercase letter. For example "Abcdefg1" passes on its last character, and "abcdefg1"
		// fails because it has no uppercase letter.
		if (password != null && password.trim().length() >= 8 && password.trim().length() <= 20) {
			String trimmed = password.trim();
			boolean hasDigit = false;
			boolean hasLowercase = false;
			boolean hasUppercase = false;
			for (int i = 0; i < trimmed.length(); i++) {
				if (Character.isDigit(trimmed.charAt(i))) {
					hasDigit = true;
				} else if (Character.isLowerCase(trimmed.charAt(i))) {
					hasLowercase = true;
				} else if (Character.isUpperCase(trimmed.charAt(i))) {
					hasUppercase = true;
				}

				if (hasLowercase && hasUppercase && hasDigit) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		// Order matters: mail-code mode runs after ensureSupportedAccount so its tip text replaces
		// the tip set there. applyHkPasswordHints runs last, so on the alternate version its
		// length-8 filter replaces any length-6 filter, because setFilters replaces the whole
		// array.
		ensureSupportedAccount();
		if (loginMode == 1) {// 页面为邮箱验证码模式
			setupMailCodeMode();
		}

		initKeyboard();

		applySixDigitRules();

		applyHkPasswordHints();

	}

	/**
	 * 设置原密码、新密码提示文字，新密码限8位
	 */
	private void applyHkPasswordHints() {

		// Only the alternate version changes hints and limits the new-password fields to 8
		// characters.
		if (A50CodeList.isAlternateVersion()) {

			formerpassword.setHint(getResources().getString(R.string.weituo_gy_xgymm_text));
			newpassword.setHint(getResources().getString(R.string.weituo_gy_xgxmm_text));
			newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			newpassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			repeatpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			repeatpassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		}
	}

	/**
	 * 修改密码页面6位数限制：账户代码为90003时，新密码限6位数字
	 */
	private void applySixDigitRules() {
		// For account code "90003", both new-password fields take numbers only and at most 6
		// characters. The mask is set after setInputType so the fields stay masked whatever the
		// number type sets.
		String accountCode = AccountTypeUtil.getAccountCode();
		if (!TextUtils.isEmpty(accountCode)) {
			if ("90003".equals(accountCode)) {
				newpassword.setInputType(InputType.TYPE_CLASS_NUMBER);
				newpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				newpassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
				repeatpassword.setInputType(InputType.TYPE_CLASS_NUMBER);
				repeatpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				repeatpassword.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			}
		}
	}

	/**
	 * 设置邮件验证码模式 修改邮件验证码模式的描述文字 隐藏原密码显示切换图标
	 */
	private void setupMailCodeMode() {
		// The old-password field turns into a text field for the mail code, and its eye icon is
		// hidden.
		sendMail.setVisibility(View.VISIBLE);// 显示发送邮件验证码按钮
		formerpassword.setHint(getResources().getString(R.string.hkustrade_transaction_inputmailcode));// 设置hint文本
		formerpassword.setInputType(InputType.TYPE_CLASS_TEXT);// 设置为字符输入模式
		String dw_pwtip = getResources().getString(R.string.weituo_modifypassword_dw);
		password_tip.setText(dw_pwtip);
		isFormerPassShow.setVisibility(View.GONE);// 不需要控制原密码是否显示
	}

	@Override
	public void onRemove() {
		// Unregisters from InstanceRegistry and drops the keyboard so the next foreground builds a
		// new one.
		InstanceRegistry.unregister(this);
		keyboard = null;

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(EQParam eQParam) {
		// The value is cast to ActionParam only when its type is 30; a frame id of 6812 then runs
		// action 1722.
		if (eQParam.getValueType() == 30 && ((ActionParam) eQParam.getValue()).getFrameId() == 6812) {
			MiddlewareProxy.executorAction(new ActionRequest(1, 1722));
		}
	}

	private int getModifyPasswordPageId() {
		int pageId;
		// The alternate version is checked first, so it maps to 22029 whatever pageType holds;
		// otherwise pageType 4 gives 1814, 3 gives 22029, and any other value gives -1.
		if (A50CodeList.isAlternateVersion()) {
			pageId = 22029;
		} else if (pageType == 4) {
			pageId = 1814;
		} else if (pageType == 3) {
			pageId = 22029;
		} else {
			pageId = -1;
		}
		return pageId;
	}

	@Override
	public void receive(final DataStruct dataStruct) {
		// Only ErrorMessage replies are handled; any other DataStruct is ignored.
		if (dataStruct instanceof ErrorMessage) {
			final String title;
			final String context;
			ErrorMessage errormessage = (ErrorMessage) dataStruct;
			title = errormessage.getTitle();
			context = errormessage.getContent();
			// An HK reply is matched by frame id 2602 and a US reply by page id 3096. Either one
			// triggers navigation that carries the reply along, does not record history, and first
			// clears ListUtils.
			boolean isHk = errormessage.getFrameId() == 2602 && pageType == 4;
			boolean isUs = errormessage.getPageId() == 3096 && (pageType == 3 || A50CodeList.isAlternateVersion());
			if (isHk || isUs) {
				ActionRequest acr = new ActionRequest(0, 2628);
				EQGotoParam param = new EQGotoParam(3, dataStruct);
				param.mUsedPageId = 1803;
				param.mUsedFrameId = 2602;
				param.setUsedForAllCtrl();
				acr.setParam(param);
				acr.setRecordHistory(false);
				ListUtils.clear();
				MiddlewareProxy.executorAction(acr);
			}

			// The result dialog is posted whether or not navigation happened, using the title and
			// content captured above.
			handler.post(new Runnable() {
				@Override
				public void run() {
					showResultDialog(title, context);
				}
			});

		}
	}

	@Override
	public void request() {

	}

	private void showNoticeDialog(int r_id) {
		// A message resource with empty text shows no dialog. Dismissal records statistics with a
		// second argument of 0 for the trade and communication types and 1 for the forced type.
		String _ok_text = getContext().getResources().getString(R.string.label_ok_key);
		String _revise_remind = getContext().getResources().getString(R.string.notice);
		String _text = getContext().getResources().getString(r_id);
		if (_text == null || "".equals(_text)) {
			return;
		}
		final Dialog dialog = DialogFactory.createDialog(getContext(), _revise_remind, (CharSequence) _text, _ok_text);
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				switch (reviseType) {
				case JIAOYI_XIUGAI:
					StatisticsUtil.record(2613, 0);
					break;
				case COMMUNICATION_XIUGAI:
					StatisticsUtil.record(2614, 0);
					break;
				case FORCE_XIUGAI:
					StatisticsUtil.record(2614, 1);
					break;
				default:
					break;
				}
			}

		});

		dialog.show();
	}

	private void showResultDialog(final String title, final String context) {
		String newTitle = null;
		String newContext = null;
		// An empty title or content falls back to resource text, and the title always gets a ":"
		// appended. Dismissal records a second argument of 1 for all three types.
		if (TextUtils.isEmpty(title)) {
			newTitle = getContext().getResources().getString(R.string.system_info);
		} else {
			newTitle = title;
		}

		if (TextUtils.isEmpty(context)) {

			newContext = getContext().getResources().getString(R.string.not_support_modify_success);
		} else {
			newContext = context;
		}

		String _ok_text = getContext().getResources().getString(R.string.label_ok_key);

		final Dialog dialog = DialogFactory.createDialog(getContext(), newTitle + ":", (CharSequence) newContext, _ok_text);
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				switch (reviseType) {
				case JIAOYI_XIUGAI:
					StatisticsUtil.record(2613, 1);
					break;
				case COMMUNICATION_XIUGAI:
					StatisticsUtil.record(2614, 1);
					break;
				case FORCE_XIUGAI:
					StatisticsUtil.record(2614, 1);
					break;
				default:
					break;
				}
			}

		});

		dialog.show();
	}

	public int getInstanceid() {
		// Registers this view with InstanceRegistry again on every call and returns the id; if
		// registration throws QueueFullException, the previous id is returned.
		try {
			instanceid = InstanceRegistry.register(this);
		} catch (QueueFullException e) {
			Logger2.printStackTrace(e);
		}
		return instanceid;
	}

	/**
	 * These values are matched in readPageTag, handleClick and both dialog dismiss listeners.
	 */
	public static final int JIAOYI_XIUGAI = 1;// 交易修改密码
	public static final int COMMUNICATION_XIUGAI = 2;// 通讯修改密码
	public static final int FORCE_XIUGAI = 3;// 强制修改密码

	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String action) {
		return 0;
	}

	public void handleOnImeActionEvent(int callbackCode, View view) {
		// Only callback code -101 is handled. Done on the repeat field goes through
		// handleClick(confirm), so it passes the same checks; on the earlier fields it moves focus
		// to the next one.
		if (callbackCode == -101) {// 确定触发事件
			if (view == repeatpassword) {
				handleClick(confirm);

			} else if (view == formerpassword) {
				newpassword.requestFocus();
			} else if (view == newpassword) {
				repeatpassword.requestFocus();
			}

		}
	}

}
