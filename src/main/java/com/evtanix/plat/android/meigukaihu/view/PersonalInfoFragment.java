/*
 * Runs the personal-details step of the account-opening flow. It collects a Chinese name, English
 * first and last names (upper-cased as typed), an ID number, an email, and photos of the front and
 * back of the ID card. A photo arrives from the camera or the album through onActivityResult. It
 * is decoded to a preview size and shown, and its path is stored in shared prefs under
 * "sp_idcard_image" with the key accountNo_side, where side 1 is front and 2 is back.
 * buildUploadRequest later reads that path back to attach the file. validateInput checks the
 * fields and both per-side flags, and the next-button click is handed to the IdCardPresenter built
 * in onCreate.
 */
package com.evtanix.plat.android.meigukaihu.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.AlbumPicker;
import unnamed.BitmapDecoder;
import unnamed.BundleExtras;
import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.ImagePicker;
import unnamed.InputValidator;
import unnamed.IdCardPresenter;
import unnamed.KaihuStepCallback;
import unnamed.Logger2;
import unnamed.SharedPrefsHelper;
import unnamed.TitleStruct;
import unnamed.ToastUtil2;

public class PersonalInfoFragment extends BaseKaihuFragment implements View.OnClickListener, View.OnFocusChangeListener, KaihuStepCallback {

	/**
	 * Root of the form, passed to the presenter along with the pick dialog and the ID-card tip
	 * when a photo is first requested.
	 */
	private View contentLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must be assigned before the super call, because the base onCreateView works from
		// layoutId.
		layoutId = R.layout.tiger_openaccount_personinfo;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private Button nextButton;
	private EditText nameInput;
	private EditText firstNameInput;
	private EditText lastNameInput;
	private EditText idNumberInput;
	private EditText emailInput;
	private ImageView frontImage;
	private ImageView backImage;
	private ImageView frontErrorImage;
	private ImageView backErrorImage;
	private TextView emailTip;
	private TextView idcardTip;

	/**
	 * Set to true only after a preview for that side has been decoded and shown; nothing in this
	 * class resets them, and validateInput needs both to be true.
	 */
	private boolean frontUploaded;
	private boolean backUploaded;

	@Override
	protected void initView(View contentView) {
		nextButton = (Button) contentView.findViewById(R.id.btnNextStep);
		nameInput = (EditText) contentView.findViewById(R.id.input_name);
		firstNameInput = (EditText) contentView.findViewById(R.id.input_firstname_spelling);
		lastNameInput = (EditText) contentView.findViewById(R.id.input_lastname_spelling);

		frontErrorImage = (ImageView) contentView.findViewById(R.id.front_img_error);
		backErrorImage = (ImageView) contentView.findViewById(R.id.back_img_error);

		idNumberInput = (EditText) contentView.findViewById(R.id.input_id_number);
		frontImage = (ImageView) contentView.findViewById(R.id.img_idcard_front);
		backImage = (ImageView) contentView.findViewById(R.id.img_idcard_back);
		emailInput = (EditText) contentView.findViewById(R.id.input_email);

		emailTip = (TextView) contentView.findViewById(R.id.email_tip);
		idcardTip = (TextView) contentView.findViewById(R.id.idcard_tip);

		nextButton.setOnClickListener(this);
		frontImage.setOnClickListener(this);
		backImage.setOnClickListener(this);

		contentLayout = contentView.findViewById(R.id.content_layout);

		idNumberInput.setOnFocusChangeListener(this);
		emailInput.setOnFocusChangeListener(this);
		emailInput.setOnFocusChangeListener(this);

		nameInput.setOnFocusChangeListener(this);
		firstNameInput.setOnFocusChangeListener(this);
		lastNameInput.setOnFocusChangeListener(this);

		// The listener detaches itself before setText, because setText would fire afterTextChanged
		// again and recurse forever. It reattaches afterwards and moves the cursor to the end,
		// since setText resets the selection. For example, typing "li" leaves the field showing
		// "LI".
		firstNameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				firstNameInput.removeTextChangedListener(this);
				String result = s.toString().toUpperCase();
				firstNameInput.setText(result);
				firstNameInput.setSelection(result.length());

				firstNameInput.addTextChangedListener(this);
			}
		});

		// Same self-detaching upper-case watcher as the first-name field.
		lastNameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				lastNameInput.removeTextChangedListener(this);
				String result = s.toString().toUpperCase();
				lastNameInput.setText(result);
				lastNameInput.setSelection(result.length());

				lastNameInput.addTextChangedListener(this);
			}
		});
	}

	@Override
	protected void initListener(View contentView) {
		// Reads the fields assigned in initView, so initView must already have run; otherwise
		// these calls hit null views.
		nextButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
		nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));

		int textColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
		((TextView) contentView.findViewById(R.id.text_name)).setTextColor(textColor);
		((TextView) contentView.findViewById(R.id.text_firstname_spelling)).setTextColor(textColor);
		((TextView) contentView.findViewById(R.id.text_lastname_spelling)).setTextColor(textColor);
		((TextView) contentView.findViewById(R.id.text_id_number)).setTextColor(textColor);
		((TextView) contentView.findViewById(R.id.text_email)).setTextColor(textColor);

		nameInput.setTextColor(textColor);
		firstNameInput.setTextColor(textColor);
		lastNameInput.setTextColor(textColor);
		idNumberInput.setTextColor(textColor);
		emailInput.setTextColor(textColor);

		int hintColor = ThemeManager.getColor(activity, R.color.mgkh_text_hint);
		nameInput.setHintTextColor(hintColor);
		firstNameInput.setHintTextColor(hintColor);
		lastNameInput.setHintTextColor(hintColor);
		idNumberInput.setHintTextColor(hintColor);
		emailInput.setHintTextColor(hintColor);

		int drawableId = ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg);
		contentView.findViewById(R.id.name_layout).setBackgroundResource(drawableId);
		contentView.findViewById(R.id.firstname_spelling_layout).setBackgroundResource(drawableId);
		contentView.findViewById(R.id.lastname_spelling_layout).setBackgroundResource(drawableId);
		contentView.findViewById(R.id.id_number_layout).setBackgroundResource(drawableId);
		contentView.findViewById(R.id.email_layout).setBackgroundResource(drawableId);


		textColor = ThemeManager.getColor(activity, R.color.mgkh_text_tip);
		((TextView) contentView.findViewById(R.id.text_idcard_front)).setTextColor(textColor);
		((TextView) contentView.findViewById(R.id.text_idcard_back)).setTextColor(textColor);

		int dividerColor = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
		contentView.findViewById(R.id.divider_line1).setBackgroundColor(dividerColor);
		contentView.findViewById(R.id.divider_line2).setBackgroundColor(dividerColor);
		contentView.findViewById(R.id.divider_line3).setBackgroundColor(dividerColor);
		contentView.findViewById(R.id.divider_line4).setBackgroundColor(dividerColor);
		contentView.findViewById(R.id.divider_line5).setBackgroundColor(dividerColor);
		contentView.findViewById(R.id.divider_line6).setBackgroundColor(dividerColor);
		contentView.findViewById(R.id.divider_line7).setBackgroundColor(dividerColor);
		contentView.findViewById(R.id.divider_line8).setBackgroundColor(dividerColor);

		drawableId = ThemeManager.getDrawableRes(activity, R.drawable.drivewealth_cancel);
		frontErrorImage.setBackgroundResource(drawableId);
		backErrorImage.setBackgroundResource(drawableId);

		int tipColor = ThemeManager.getColor(activity, R.color.mgkh_text_blue);
		emailTip.setTextColor(tipColor);
		idcardTip.setTextColor(tipColor);

		// Runs last so that restored text and previews land on views that are already styled.
		loadSavedData();
	}

	private void loadSavedData() {
		// For a verified account, both error markers are shown and the stored photos are not
		// reloaded, so the flags stay false until new photos are picked; otherwise the saved
		// previews are restored.
		if (activity.isVerified()) {
			frontErrorImage.setVisibility(View.VISIBLE);
			backErrorImage.setVisibility(View.VISIBLE);

		} else {
			loadSavedIdCards();
		}

		// Uses the static cache shared through BaseKaihuActivity. optString returns "" for an
		// absent key, so a missing field clears its input.
		if (BaseKaihuActivity.cachedResult != null) {
			JSONObject basicInfo = BaseKaihuActivity.cachedResult.optJSONObject("basic_info");
			if (basicInfo != null) {
				nameInput.setText(basicInfo.optString("fullname_cn"));
				firstNameInput.setText(basicInfo.optString("firstname_en"));
				lastNameInput.setText(basicInfo.optString("lastname_en"));
				idNumberInput.setText(basicInfo.optString("id_no"));
				emailInput.setText(basicInfo.optString("email"));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new IdCardPresenter(activity, this);
	}

	@Override
	public String validateInput() {
		// Checks run in a fixed order and the first failure's message is returned; null means
		// everything passed. For example, if every field is filled and only the front photo is
		// picked, the result is please_set_idcard_back.
		if (TextUtils.isEmpty(nameInput.getText().toString()) ||
			TextUtils.isEmpty(firstNameInput.getText().toString()) ||
			TextUtils.isEmpty(lastNameInput.getText().toString())) {
			return getString(R.string.name_can_not_null);

		} else if (!InputValidator.isValidIdNumber(idNumberInput.getText().toString())) {
			return getString(R.string.id_number_error);

		} else if (!InputValidator.isValidEmail(emailInput.getText().toString())) {
			return getString(R.string.email_invalid);

		} else if (!frontUploaded) {
			return getString(R.string.please_set_idcard_front);

		} else if (!backUploaded) {
			return getString(R.string.please_set_idcard_back);
		}

		return null;
	}

	@Override
	public HttpRequest3.RequestParams buildUploadRequest(int type) {
		HttpRequest3.RequestParams params = createRequestParams();
		// The action is appended directly to the URL from createRequestParams, with no separator
		// added here.
		params.url += "action=SendPic";
		try {
			params.params.put("qsid", new StringBody(activity.getQsid()));
			// Type 1 maps to "6A" and every other type maps to "6B".
			String imageType = type == 1 ? "6A" : "6B";
			params.params.put("image_no", new StringBody(imageType)); // '6A'：身份证正面、6B：身份证反面

			// Reads the path written by saveCapturedImage or handleImageResult; for account 12345
			// and type 2 the key is "12345_2".
			String imagePath = SharedPrefsHelper.getString("sp_idcard_image", activity.getAccountNo() + "_" + type);
			File f = ImagePicker.resolveFile(activity, new File(imagePath));
			// When the file cannot be resolved or no longer exists, the user sees a toast and null
			// is returned instead of a request.
			if (f == null || !f.exists()) {
				ToastUtil2.make(activity, getString(R.string.request_upload_photo_localfailed), 4000, 3).show();
				return null;
			}
			params.params.put("upload_image", new FileBody(f)); // 要上传的图片

		} catch (UnsupportedEncodingException e) {
			Logger2.e(e);
		}
		return params;
	}

	@Override
	public void onPhotoPicked(Bitmap bitmap, int type) {
	}

	@Override
	public void onSubmitSuccess(String response) {
		// The name field's text is passed to setProductCode before the flow advances.
		activity.setProductCode(nameInput.getText().toString());

		activity.goNext();
	}

	@Override
	public String getTitle() {
		return getString(R.string.drivewealth_title_person);
	}

	@Override
	public TitleStruct getTitleBarStruct() {
		return null;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// When any EditText gains focus, its cursor moves to the end of the text.
		if (v instanceof EditText) {
			if (hasFocus) {
				((EditText) v).setSelection(((EditText) v).getText().length());
			}
		}

		// Only the email field toggles a tip. INVISIBLE keeps the tip's space in the layout, so
		// the form does not shift on focus.
		switch (v.getId()) {
			case R.id.input_email:
				if (hasFocus) {
					emailTip.setVisibility(View.VISIBLE);
				} else {
					emailTip.setVisibility(View.INVISIBLE);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnNextStep:
				// Each report tag embeds the current qsid, for example
				// "gerenziliao.<qsid>.meigukaihu".
				HttpPoster.report(activity, String.format("gerenziliao.%s.meigukaihu", activity.getQsid()));
				helper.onNextClick();
				break;

			case R.id.img_idcard_front:
				HttpPoster.report(activity, String.format("IDzhengmian.%s.meigukaihu", activity.getQsid()));
				// If this side already has a photo, the picker opens directly; otherwise a pick
				// dialog is built and passed to the presenter with the tip and the content layout.
				// The second argument selects the side (1 front, 2 back).
				if (frontUploaded) {
					ImagePicker.pickImage(this, activity.getAccountNo(), 1, 4);
				} else {
					Dialog dialog = ImagePicker.showPickDialog(this, activity.getAccountNo(), 1, 4);
					((IdCardPresenter) helper).showDialog(dialog, idcardTip, contentLayout);
				}
				break;

			case R.id.img_idcard_back:
				HttpPoster.report(activity, String.format("IDfanmian.%s.meigukaihu", activity.getQsid()));
				if (backUploaded) {
					ImagePicker.pickImage(this, activity.getAccountNo(), 2, 4);
				} else {
					Dialog dialog = ImagePicker.showPickDialog(this, activity.getAccountNo(), 2, 4);
					((IdCardPresenter) helper).showDialog(dialog, idcardTip, contentLayout);
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped before any request code is examined.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// Code 2005 carries the real request code in the extra "rechoosePhotoReqCode". If the
		// extra is missing it defaults to 0, which matches no branch in dispatchActivityResult, so
		// nothing happens.
		if (requestCode == 2005) {
			int rechoosePhotoReqCode = BundleExtras.getInt(data, "rechoosePhotoReqCode", 0);
			dispatchActivityResult(rechoosePhotoReqCode, data);

		} else {
			dispatchActivityResult(requestCode, data);
		}
	}

	// 2003/2004: photo taken by camera, 2001/2002: photo chosen from album (front/back)
	private void dispatchActivityResult(int requestCode, Intent data) {
		// Camera results are read from the file ImagePicker reports for the account and side;
		// album results take their path from the returned Intent.
		if (requestCode == 2003) {
			saveCapturedImage(1);

		} else if (requestCode == 2004) {
			saveCapturedImage(2);

		} else if (requestCode == 2001 && data != null) {
			handleImageResult(data, 1);

		} else if (requestCode == 2002) {
			handleImageResult(data, 2);
		}
	}

	/**
	 * The path is saved only when a preview decodes, so an undecodable capture never overwrites a
	 * previously stored path.
	 */
	private void saveCapturedImage(int type) {
		File capturedFile = ImagePicker.getCapturedFile(activity, activity.getAccountNo(), type);
		if (capturedFile != null) {
			String path = capturedFile.getPath();
			if (showIdCardPreview(path, type)) {
				SharedPrefsHelper.putString("sp_idcard_image", activity.getAccountNo() + "_" + type, path);
			}
		}
	}

	/**
	 * Same decode-then-persist rule as saveCapturedImage, with the path taken from the album
	 * result Intent.
	 */
	public void handleImageResult(Intent data, int type) {
		String path = AlbumPicker.getPathFromIntent(data, activity);
		if (showIdCardPreview(path, type)) {
			SharedPrefsHelper.putString("sp_idcard_image", activity.getAccountNo() + "_" + type, path);
		}
	}

	/**
	 * The image is decoded down to the preview dimensions. A null bitmap returns false and leaves
	 * the views and flags untouched. A type other than 1 or 2 returns true without changing
	 * anything.
	 */
	private boolean showIdCardPreview(String path, int type) {
		Resources res = getResources();
		int dstWidth = res.getDimensionPixelSize(R.dimen.mgkh_id_card_preview_width);
		int dstHeight = res.getDimensionPixelSize(R.dimen.mgkh_id_card_preview_height);
		Bitmap b = BitmapDecoder.decodeSampled(path, dstWidth, dstHeight);

		if (b == null) {
			return false;
		}

		// Showing a preview marks this side as uploaded and passes false to the presenter's
		// matching setter.
		if (1 == type) {
			frontImage.setImageBitmap(b);
			frontUploaded = true;
			((IdCardPresenter) helper).setFrontUploaded(false);

			// On a verified account, a newly picked image hides that side's error marker.
			if (activity.isVerified()) {
				if (frontErrorImage.getVisibility() == View.VISIBLE) {
					frontErrorImage.setVisibility(View.INVISIBLE);
				}
			}

		} else if (2 == type) {
			backImage.setImageBitmap(b);
			backUploaded = true;
			((IdCardPresenter) helper).setBackUploaded(false);

			if (activity.isVerified()) {
				if (backErrorImage.getVisibility() == View.VISIBLE) {
					backErrorImage.setVisibility(View.INVISIBLE);
				}
			}
		}

		return true;
	}

	/**
	 * Restores both previews at startup. A side whose decode yields null stays not uploaded.
	 */
	private void loadSavedIdCards() {
		showIdCardPreview(SharedPrefsHelper.getString("sp_idcard_image", this.activity.getAccountNo() + "_1"), 1);
		showIdCardPreview(SharedPrefsHelper.getString("sp_idcard_image", this.activity.getAccountNo() + "_2"), 2);
	}

	@Override
	public void goBack() {
	}

	@Override
	public HttpRequest3.RequestParams buildSaveBasicInfoRequest() {
		HttpRequest3.RequestParams params = createRequestParams();
		// params.message holds the text shown while the save request is in progress.
		params.url += "action=setBasicInfo";
		params.message = getString(R.string.progress_text_upload_data);
		try {
			params.params.put("qsid", new StringBody(activity.getQsid()));
			// The three name fields are encoded explicitly as UTF-8, while qsid, id_no and email
			// use the StringBody default charset.
			params.params.put("fullname_cn", new StringBody(nameInput.getText().toString(), Charset.forName("UTF-8")));
			params.params.put("firstname_en", new StringBody(firstNameInput.getText().toString(), Charset.forName("UTF-8")));
			params.params.put("lastname_en", new StringBody(lastNameInput.getText().toString(), Charset.forName("UTF-8")));
			params.params.put("id_no", new StringBody(idNumberInput.getText().toString()));
			params.params.put("email", new StringBody(emailInput.getText().toString()));

		} catch (UnsupportedEncodingException e) {
			Logger2.e(e);
		}
		return params;
	}
}
