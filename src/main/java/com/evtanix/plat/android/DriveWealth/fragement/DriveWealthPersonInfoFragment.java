/*
 * Collects an account applicant's personal details (Chinese and romanized names, ID number,
 * address) and front and back ID card photos, submits them, then switches the host activity to the
 * company page. At creation it restores stored text from CompanyInfoStore and cached photo paths
 * from SharedPrefsHelper. Text, focus and photo-result callbacks all recompute whether the
 * next-step button is enabled. Submitting posts the basic info first, and handler11 then chains
 * the results: info success leads to the front upload, then the back upload, then the company
 * page. Four flags for set and uploaded photos are shared by these steps and decide which uploads
 * still run.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import unnamed.SharedPrefsHelper;
import unnamed.CompanyInfoStore;
import unnamed.PersonalInfoData;
import unnamed.InputValidator;
import unnamed.ImagePicker;
import unnamed.PinyinUtil;
import unnamed.HttpPoster;
import unnamed.AlbumPicker;
import unnamed.ToastUtil2;
import unnamed.BitmapDecoder;
import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.ResourceManager;

public class DriveWealthPersonInfoFragment extends DriveWealthBaseFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    public Button nextStepButton;
    public EditText firstnameInput;
    public EditText lastnameInput;
    public EditText firstnameSpellingInput;
    public EditText lastnameSpellingInput;
    public EditText idNumberInput;
    public EditText addressInput;
    public ImageView idcardFrontImage;
    public ImageView idcardBackImage;
    public LinearLayout inputLayout;
    public RelativeLayout firstnameLayout;
    public RelativeLayout lastnameLayout;
    public RelativeLayout firstnameSpellingLayout;
    public RelativeLayout lastnameSpellingLayout;
    public RelativeLayout idNumberLayout;
    public ImageView idnumberImgError;
    public ImageView addressImgError;
    public ImageView frontImgError;
    public ImageView backImgError;
    public RelativeLayout addressLayout;
    public LinearLayout photosLayout;
    public LinearLayout idcardFrontLayout;
    public LinearLayout idcardBackLayout;
    public TextView firstnameText;
    public TextView lastnameText;
    public TextView firstnameSpellingText;
    public TextView lastnameSpellingText;
    public TextView idNumberText;
    public TextView addressText;
    public TextView idcardFrontText;
    public TextView idcardBackText;
    public View dividerLine1;
    public View dividerLine2;
    public View dividerLine3;
    public View dividerLine4;
    public View dividerLine5;
    public View dividerLine6;
    public View dividerLine7;
    public View dividerLine8;
    public View dividerLine9;
    /**
     * Holds the record loaded in initData, or null when nothing is stored for the account; it is
     * only read there to prefill fields and mark missing ones.
     */
    private PersonalInfoData personInfo;
    /**
     * true：表示当前正有身份证正面照片
     */
    private boolean frontPhotoSet;
    /**
     * true：表示当前正有身份证反面照片
     */
    private boolean backPhotoSet;
    /**
     * true：表示当前身份证正面照已经上传
     */
    private boolean frontPhotoUploaded;
    /**
     * true：表示当前身份证反面照已经上传
     */
    private boolean backPhotoUploaded;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * HttpPoster callbacks that post here have their view and toast work run on that thread.
     */
    private Handler handler11 = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Codes 1 and 3 mean front and back upload success, 2, 4 and 8 mean a photo step
            // failed, 9 means the basic info was accepted, and -1 means the basic info was
            // rejected; 5 falls through into the -1 branch.
            switch (msg.what) {
                case 1://正面照上传成功
                    // Example: the back photo is set but not yet uploaded, so the chain continues
                    // with the back upload; if the back photo was already uploaded by an earlier
                    // attempt, the flow goes straight to the company page.
                    frontPhotoUploaded = true;
                    dismissLoading();
                    // 如果反面照已经选择了，则继续上传反面照
                    if (backPhotoSet && !backPhotoUploaded) {
                        uploadPhoto(2);
                    } else {
                        // 跳到公司界面
                        activity.showPage("company_page");
                    }

                    break;
                case 3://背面照上传成功
                    backPhotoUploaded = true;
                    dismissLoading();
                    // 跳到公司界面
                    activity.showPage("company_page");
                    break;
                case 2://正面照上传失败
                case 4://反面照上传失败
                case 8://照片文件不存在
                    dismissLoading();
                    ToastUtil2.makeText(activity,
                            getString(R.string.request_upload_photo_localfailed),
                            4000, 3).show();
                    break;
                case 9://基本信息提交成功
                    dismissLoading();
                    // After the basic info is accepted, the front photo is uploaded only if it is
                    // set and still pending; otherwise a fake front-success message is sent so the
                    // case 1 branch decides about the back photo.
                    if (frontPhotoSet && !frontPhotoUploaded) {
                        uploadPhoto(1);
                    } else {
                        sendEmptyMessage(1);
                    }

                    break;
                case 5://上传出现异常
                    dismissLoading();
                    ToastUtil2.makeText(activity,
                            getString(R.string.request_upload_photo_exception),
                            4000, 4).show();
                    // 继续执行下面的失败提示
                case -1://基本信息提交失败
                    // For -1 the toast text is the failure description that submitBasicInfo's
                    // onFailure put in msg.obj.
                    dismissLoading();
                    ToastUtil2.makeText(activity, (String) msg.obj, 2000, 3).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment hands the view back to its
        // container.
        View rootView = inflater.inflate(R.layout.fragment_drivewealth_personinfo, container, false);
        // Views must be bound before theming and data loading, since both dereference the fields.
        // initData runs last so that restoring text fires the watchers that bindViews installed.
        bindViews(rootView);
        applyTheme(rootView);
        initData();
        return rootView;
    }

    /**
     * 适配主题
     */
    private void applyTheme(View view) {
        // The button starts in its disabled look; initData later recomputes the real state through
        // showNoOpenAccountDialog.
        nextStepButton.setTextColor(ThemeManager.getColor(
                activity, R.color.mgkh_text_btn_disable));
        nextStepButton.setBackgroundResource(ThemeManager
                .getDrawableRes(activity, R.drawable.mgkh_btn_disable_bg));
        this.firstnameInput.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.lastnameInput.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.firstnameSpellingInput.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.lastnameSpellingInput.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.idNumberInput.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.addressInput.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));

        idnumberImgError.setBackgroundResource(ThemeManager.getDrawableRes(
                activity, R.drawable.drivewealth_cancel));
        addressImgError.setBackgroundResource(ThemeManager.getDrawableRes(
                activity, R.drawable.drivewealth_cancel));
        frontImgError.setBackgroundResource(ThemeManager.getDrawableRes(
                activity, R.drawable.drivewealth_cancel));
        backImgError.setBackgroundResource(ThemeManager.getDrawableRes(
                activity, R.drawable.drivewealth_cancel));

        this.firstnameInput.setHintTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_hint));
        this.lastnameInput.setHintTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_hint));
        this.firstnameSpellingInput.setHintTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_hint));
        this.lastnameSpellingInput.setHintTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_hint));
        this.idNumberInput.setHintTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_hint));
        this.addressInput.setHintTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_hint));

        inputLayout.setBackgroundColor(ThemeManager.getColor(activity,
                R.color.global_bg));
        // This outer photo container is looked up here only for theming and is not kept in a
        // field.
        View outPhotosLayout = view
                .findViewById(R.id.out_photosLayout);
        outPhotosLayout.setBackgroundResource(ThemeManager.getDrawableRes(
                activity, R.drawable.mgkh_edit_text_bg));
        photosLayout.setBackgroundColor(ThemeManager.getColor(activity,
                R.color.global_bg));

        firstnameLayout.setBackgroundResource(ThemeManager
                .getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        lastnameLayout.setBackgroundResource(ThemeManager
                .getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        firstnameSpellingLayout.setBackgroundResource(ThemeManager
                .getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        lastnameSpellingLayout.setBackgroundResource(ThemeManager
                .getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        idNumberLayout.setBackgroundResource(ThemeManager
                .getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        addressLayout.setBackgroundResource(ThemeManager
                .getDrawableRes(activity, R.drawable.mgkh_edit_text_bg));
        this.firstnameText.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.lastnameText.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.firstnameSpellingText.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.lastnameSpellingText.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.idNumberText.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.addressText.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        this.idcardFrontText.setTextColor(
                ThemeManager.getColor(activity, R.color.mgkh_text_tip));
        idcardBackText.setTextColor(ThemeManager.getColor(activity,
                R.color.mgkh_text_tip));
        // Dividers are made visible and tinted only when getCurrentTheme returns 0; for any other
        // theme they keep whatever visibility the layout gives them.
        if (ThemeManager.getCurrentTheme() == 0) {
            dividerLine1.setVisibility(View.VISIBLE);
            dividerLine2.setVisibility(View.VISIBLE);
            dividerLine3.setVisibility(View.VISIBLE);
            dividerLine4.setVisibility(View.VISIBLE);
            dividerLine5.setVisibility(View.VISIBLE);
            dividerLine6.setVisibility(View.VISIBLE);
            dividerLine7.setVisibility(View.VISIBLE);
            dividerLine8.setVisibility(View.VISIBLE);
            dividerLine9.setVisibility(View.VISIBLE);

            dividerLine1.setBackgroundColor(ThemeManager.getColor(activity,
                    R.color.mgkh_divide_color));
            dividerLine2.setBackgroundColor(ThemeManager.getColor(activity,
                    R.color.mgkh_divide_color));
            dividerLine3.setBackgroundColor(ThemeManager.getColor(activity,
                    R.color.mgkh_divide_color));
            dividerLine4.setBackgroundColor(ThemeManager.getColor(activity,
                    R.color.mgkh_divide_color));
            dividerLine5.setBackgroundColor(ThemeManager.getColor(activity,
                    R.color.mgkh_divide_color));
            dividerLine6.setBackgroundColor(ThemeManager.getColor(activity,
                    R.color.mgkh_divide_color));
            dividerLine7.setBackgroundColor(ThemeManager.getColor(activity,
                    R.color.mgkh_divide_color));
            dividerLine8.setBackgroundColor(ThemeManager.getColor(activity,
                    R.color.mgkh_divide_color));
            dividerLine9.setBackgroundColor(ThemeManager.getColor(activity,
                    R.color.mgkh_divide_color));
        }
    }

    private void bindViews(View view) {
        // Every view used by the rest of the fragment is resolved here. All later methods assume
        // these lookups found their views in fragment_drivewealth_personinfo.
        this.nextStepButton = (Button) view.findViewById(R.id.btnNextStep);
        this.firstnameInput = (EditText) view.findViewById(R.id.input_firstname);
        this.lastnameInput = (EditText) view.findViewById(R.id.input_lastname);
        this.firstnameSpellingInput = (EditText) view.findViewById(R.id.input_firstname_spelling);
        this.lastnameSpellingInput = (EditText) view.findViewById(R.id.input_lastname_spelling);
        this.idnumberImgError = (ImageView) view.findViewById(R.id.idnumber_img_error);
        this.addressImgError = (ImageView) view.findViewById(R.id.address_img_error);
        this.frontImgError = (ImageView) view.findViewById(R.id.front_img_error);
        this.backImgError = (ImageView) view.findViewById(R.id.back_img_error);
        this.idNumberInput = (EditText) view.findViewById(R.id.input_id_number);
        this.addressInput = (EditText) view.findViewById(R.id.input_address);
        this.idcardFrontImage = (ImageView) view.findViewById(R.id.img_idcard_front);
        this.idcardBackImage = (ImageView) view.findViewById(R.id.img_idcard_back);
        this.inputLayout = (LinearLayout) view.findViewById(R.id.inputLayout);
        this.firstnameLayout = (RelativeLayout) view.findViewById(R.id.firstname_layout);
        this.lastnameLayout = (RelativeLayout) view.findViewById(R.id.lastname_layout);
        this.firstnameSpellingLayout = (RelativeLayout) view.findViewById(R.id.firstname_spelling_layout);
        this.lastnameSpellingLayout = (RelativeLayout) view.findViewById(R.id.lastname_spelling_layout);
        this.idNumberLayout = (RelativeLayout) view.findViewById(R.id.id_number_layout);
        this.addressLayout = (RelativeLayout) view.findViewById(R.id.address_layout);
        this.photosLayout = (LinearLayout) view.findViewById(R.id.photosLayout);
        this.idcardFrontLayout = (LinearLayout) view.findViewById(R.id.idcard_front_layout);
        this.addressImgError = (ImageView) view.findViewById(R.id.address_img_error);
        this.frontImgError = (ImageView) view.findViewById(R.id.front_img_error);
        this.backImgError = (ImageView) view.findViewById(R.id.back_img_error);
        this.idcardBackLayout = (LinearLayout) view.findViewById(R.id.idcard_back_layout);

        this.firstnameText = (TextView) view.findViewById(R.id.text_firstname);
        this.lastnameText = (TextView) view.findViewById(R.id.text_lastname);
        this.firstnameSpellingText = (TextView) view.findViewById(R.id.text_firstname_spelling);
        this.lastnameSpellingText = (TextView) view.findViewById(R.id.text_lastname_spelling);
        this.idNumberText = (TextView) view.findViewById(R.id.text_id_number);
        this.addressText = (TextView) view.findViewById(R.id.text_address);
        this.idcardFrontText = (TextView) view.findViewById(R.id.text_idcard_front);
        this.idcardBackText = (TextView) view.findViewById(R.id.text_idcard_back);

        this.dividerLine1 = view.findViewById(R.id.divider_line1);
        this.dividerLine2 = view.findViewById(R.id.divider_line2);
        this.dividerLine3 = view.findViewById(R.id.divider_line3);
        this.dividerLine4 = view.findViewById(R.id.divider_line4);
        this.dividerLine5 = view.findViewById(R.id.divider_line5);
        this.dividerLine6 = view.findViewById(R.id.divider_line6);
        this.dividerLine7 = view.findViewById(R.id.divider_line7);
        this.dividerLine8 = view.findViewById(R.id.divider_line8);
        this.dividerLine9 = view.findViewById(R.id.divider_line9);

        // Listeners are attached only after every field is bound, because the watchers reference
        // several inputs.
        initListeners();
    }

    private void initData() {
        // The record is keyed by the activity's account id; a null result leaves all inputs empty.
        personInfo = CompanyInfoStore.loadPersonalInfo(activity,
                activity.getAccountId());
        if (personInfo != null) {
            firstnameInput.setText(personInfo.getFirstName());
            lastnameInput.setText(personInfo.getLastName());
            firstnameSpellingInput.setText(personInfo.getFirstNameSpelling());
            lastnameSpellingInput.setText(personInfo.getLastNameSpelling());
            addressInput.setText(personInfo.getAddress());
            idNumberInput.setText(personInfo.getIdNumber());
        }
        // Missing-field markers are shown only for a repeat application that has a stored record.
        // For example, a stored record with an empty address on a second application shows
        // addressImgError.
        if (!activity.isFirstApply() && personInfo != null) {

            if (TextUtils.isEmpty(personInfo.getIdNumber())) {
                idnumberImgError.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(personInfo.getAddress())) {
                addressImgError.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(personInfo.getFrontImage())) {
                frontImgError.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(personInfo.getBackImage())) {
                backImgError.setVisibility(View.VISIBLE);
            }

        }
        // Cached photos are restored before the button state is recomputed so that frontPhotoSet
        // and backPhotoSet already reflect them. Otherwise a fully filled form would still show a
        // disabled button.
        restoreCachedPhotos();
        showNoOpenAccountDialog();
    }

    private void initListeners() {
        // When isPending is set, the button is enabled from the start, matching the isPending
        // override in showNoOpenAccountDialog.
        if (isPending) {
            nextStepButton.setTextColor(
                    ThemeManager.getColor(activity, R.color.mgkh_text_btn));
            nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
            nextStepButton.setClickable(true);

        }else if (isPending) {
            nextStepButton.setTextColor(
                    ThemeManager.getColor(activity, R.color.mgkh_text_btn_disable));
            nextStepButton.setBackgroundResource(ThemeManager
                    .getDrawableRes(activity, R.drawable.mgkh_btn_disable_bg));
            nextStepButton.setClickable(false);
        }
        // Focus listeners go only on the two Chinese name fields, the ID number and the address.
        // Leaving a name field is what fills in its spelling.
        this.firstnameInput.setOnFocusChangeListener(this);
        this.lastnameInput.setOnFocusChangeListener(this);
        this.idNumberInput.setOnFocusChangeListener(this);
        this.addressInput.setOnFocusChangeListener(this);
        // The fragment's own afterTextChanged is registered on four fields but not on the Chinese
        // name inputs. Edits there reach the button state only through onFocusChange.
        idNumberInput.addTextChangedListener(this);
        addressInput.addTextChangedListener(this);
        firstnameSpellingInput.addTextChangedListener(this);
        lastnameSpellingInput.addTextChangedListener(this);
        nextStepButton.setOnClickListener(this);

        idcardFrontImage.setOnClickListener(this);
        idcardBackImage.setOnClickListener(this);

        // 名字拼写转大写
        firstnameSpellingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The watcher removes itself before setText so that the rewrite does not call it
                // again recursively. The fragment-level watcher is still attached and still fires
                // for the new text.
                firstnameSpellingInput.removeTextChangedListener(this);
                firstnameSpellingInput.setText(s.toString().toUpperCase(
                        Locale.getDefault()));
                // start + count puts the cursor after the inserted text. For example, typing "a"
                // at index 2 of "ZH" gives "ZHA" with the cursor at 3.
                firstnameSpellingInput.setSelection(start + count);
                firstnameSpellingInput.addTextChangedListener(this);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 姓氏拼写
        lastnameSpellingInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Same uppercase rewrite as the first-name spelling field, with the same remove,
                // set, restore order to avoid recursion.
                lastnameSpellingInput.removeTextChangedListener(this);
                lastnameSpellingInput.setText(s.toString().toUpperCase(
                        Locale.getDefault()));
                lastnameSpellingInput.setSelection(start + count);
                lastnameSpellingInput.addTextChangedListener(this);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 身份证号码：X 只允许出现在第 18 位
        idNumberInput.addTextChangedListener(new TextWatcher() {
            // Text as it was just before the current edit, captured in beforeTextChanged so that a
            // rejected edit can be rolled back.
            private String previousText = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String s2 = s.toString();
                // Uppercasing first means a lowercase x is checked by the same rule.
                s2 = s2.toUpperCase(Locale.getDefault());
                if (s2.indexOf("X") >= 0) {
                    // indexOf finds the first X only; index 17 is the 18th character. For example,
                    // "1X" has X at 1 and is rolled back, while an 18-character number ending in x
                    // has X at 17, is kept, and is uppercased.
                    if (s2.indexOf("X") != 17) {
                        // The rollback setText runs with this watcher still attached, so it fires
                        // again on the restored text.
                        idNumberInput.setText(previousText);
                        // The cursor returns to where the rejected edit began.
                        idNumberInput.setSelection(start);

                    } else {
                        idNumberInput.removeTextChangedListener(this);
                        idNumberInput.setText(s.toString().toUpperCase(
                                Locale.getDefault()));
                        idNumberInput.setSelection(start + count);
                        idNumberInput.addTextChangedListener(this);

                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Runs before every change, including changes this watcher makes itself, so it
                // always holds the text from just before the latest edit.
                previousText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The button is matched by reference, and the two images by view id.
        if (v == nextStepButton) {
            sendCbasBroadcast("kaihu3.90004.meigukaihu");
            // The form is stored locally before either branch, so the typed values survive whether
            // or not the server call is made.
            savePersonInfo();
            // In the pending state no network request is made, and the flow moves straight to the
            // company page.
            if (isPending) {
                activity.showPage("company_page");
            } else {
                // The six field values are posted by submitBasicInfo. Its success message 9 starts
                // the photo upload chain in handler11.
                submitBasicInfo(lastnameInput.getText().toString(),
                        firstnameInput.getText().toString(),
                        lastnameSpellingInput.getText().toString(),
                        firstnameSpellingInput.getText().toString(),
                        idNumberInput.getText().toString(),
                        addressInput.getText().toString());
            }

        } else if (v.getId() == R.id.img_idcard_front) {
            sendCbasBroadcast("IDzhengmian.90004.meigukaihu");
            // Clicking a photo clears its missing marker before the picker opens.
            frontImgError.setVisibility(View.INVISIBLE);
            // A side that already shows a photo goes through rechoosePhoto, otherwise choosePhoto;
            // the third argument 1 marks the front side. The choice comes back through
            // onActivityResult.
            if (frontPhotoSet) {
                ImagePicker.rechoosePhoto(this,
                        activity.getAccountId(),
                        1, 3);
            } else {
                ImagePicker.choosePhoto(this, activity.getAccountId(),
                        1, 3);
            }

        } else if (v.getId() == R.id.img_idcard_back) {
            sendCbasBroadcast("IDfanmian.90004.meigukaihu");
            // Same flow as the front image, with side 2 for the back.
            backImgError.setVisibility(View.INVISIBLE);
            if (backPhotoSet) {
                ImagePicker.rechoosePhoto(this,
                        activity.getAccountId(),
                        2, 3);
            } else {
                ImagePicker.choosePhoto(this, activity.getAccountId(),
                        2, 3);
            }

        }
    }

    private void savePersonInfo() {
        // Only the six text fields are filled in. Photo paths are not part of this record and stay
        // under the sp_idcard_image keys in SharedPrefsHelper.
        PersonalInfoData saveData = new PersonalInfoData();
        saveData.setLastName(lastnameInput.getText().toString());
        saveData.setFirstName(firstnameInput.getText().toString());
        saveData.setLastNameSpelling(lastnameSpellingInput.getText().toString());
        saveData.setFirstNameSpelling(firstnameSpellingInput.getText().toString());
        saveData.setIdNumber(idNumberInput.getText().toString());
        saveData.setAddress(addressInput.getText().toString());
        CompanyInfoStore.savePersonInfo(activity,
                activity.getAccountId(), saveData);
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Fires after edits to the ID number, address and both spelling fields, so the button
        // state follows typing in those fields.
        showNoOpenAccountDialog();

    }

    /**
     * 根据输入内容刷新下一步按钮的可用状态
     */
    public void showNoOpenAccountDialog() {

        // The button is enabled only when all six text fields are non-empty, InputValidator
        // accepts the ID number, and both photos are set. For example, a complete form without a
        // back photo stays disabled.
        String firstName = firstnameInput.getText().toString();
        String lastName = lastnameInput.getText().toString();
        String firstSpelling = firstnameSpellingInput.getText().toString();
        String lastSpelling = lastnameSpellingInput.getText().toString();
        String address = addressInput.getText().toString();
        String idNumber = idNumberInput.getText().toString();
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)
                || TextUtils.isEmpty(firstSpelling)
                || TextUtils.isEmpty(lastSpelling)
                || TextUtils.isEmpty(address)
                || !InputValidator.isValidIdCard(idNumber) || !frontPhotoSet
                || !backPhotoSet) {
            nextStepButton.setTextColor(
                    ThemeManager.getColor(activity, R.color.mgkh_text_btn_disable));
            nextStepButton.setBackgroundResource(ThemeManager
                    .getDrawableRes(activity, R.drawable.mgkh_btn_disable_bg));
            nextStepButton.setClickable(false);
            // isPending overrides the check and keeps the button usable even when the form is
            // incomplete.
            if (isPending) {
                nextStepButton.setTextColor(
                        ThemeManager.getColor(activity, R.color.mgkh_text_btn));
                nextStepButton
                        .setBackgroundResource(ThemeManager.getDrawableRes(
                                activity, R.drawable.mgkh_btn_bg));
                nextStepButton.setClickable(true);
            }
        } else {
            nextStepButton.setTextColor(
                    ThemeManager.getColor(activity, R.color.mgkh_text_btn));
            nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
            nextStepButton.setClickable(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Every focus change, whether focus is gained or lost, recomputes the button state.
        if (view.getId() == R.id.input_firstname) {
            showNoOpenAccountDialog();
            // Only on losing focus with non-empty text is a spelling generated by PinyinUtil. It
            // replaces any existing spelling, and the uppercase watcher then rewrites it in
            // capitals.
            if (!hasFocus && !TextUtils.isEmpty(firstnameInput.getText())) {
                String spell = PinyinUtil.toPinyin(firstnameInput.getText().toString());
                if (!TextUtils.isEmpty(spell)) {
                    firstnameSpellingInput.setText(spell);
                }
            }

        } else if (view.getId() == R.id.input_lastname) {
            showNoOpenAccountDialog();
            if (!hasFocus && !TextUtils.isEmpty(lastnameInput.getText())) {
                String spell = PinyinUtil.toPinyin(lastnameInput.getText().toString());
                if (!TextUtils.isEmpty(spell)) {
                    lastnameSpellingInput.setText(spell);
                }
            }
        } else if (view.getId() == R.id.input_id_number) {
            showNoOpenAccountDialog();
                // The ID number marker is hidden on any focus change, whether focus is gained or
                // lost.
                idnumberImgError.setVisibility(View.INVISIBLE);
        } else if (view.getId() == R.id.input_address) {
            showNoOpenAccountDialog();
            addressImgError.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the flags and previews stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            // For 2005 the real request code is carried in the rechoosePhotoReqCode extra. The
            // default 0 matches no branch in dispatchActivityResult, so nothing happens.
            if (requestCode == 2005) {
                int select = BundleExtras.getIntExtra(data,
                        "rechoosePhotoReqCode", 0);
                dispatchActivityResult(select, data);
            } else {
                dispatchActivityResult(requestCode, data);
            }
            // Recomputed after dispatch, because a successful preview may have just set a photo
            // flag.
            showNoOpenAccountDialog();
        }
    }


    private void dispatchActivityResult(int requestCode, Intent data) {
        // 2003 and 2004 go to the camera path for side 1 and side 2; 2001 and 2002 go to the album
        // path for side 1 and side 2. The 2001 branch is taken only when data is non-null.
        if (requestCode == 2003) { // 拍照
            saveCameraPhoto(1, data);
        } else if (requestCode == 2004) { // 拍照
            saveCameraPhoto(2, data);
        } else if (requestCode == 2001 && data != null) { // 从相册选择
            // 显示预览，缓存到本地
            handlePhotoResult(data, 1);
        } else if (requestCode == 2002) { // 从相册选择
            // 显示预览，缓存到本地
            handlePhotoResult(data, 2);
        }
    }

    private void saveCameraPhoto(int frontOrBack, Intent data) {
        // The photo is read from the file ImagePicker derives from the account and side, so the
        // result Intent's contents are not used here.
        File file = ImagePicker.getCameraPhotoFile(this.activity, activity.getAccountId(), frontOrBack);
        if (file != null) {
            String path = file.getPath();
            // The path is cached only if it decoded into a preview. The key has the form
            // accountId_side, for example "123_1" for the front of account 123.
            if (showIdCardPreview(path, frontOrBack)) {
                // 缓存起来
                SharedPrefsHelper.saveString(
                        "sp_idcard_image", activity.getAccountId() + "_" + frontOrBack,
                        path);
            }
        }
    }

    /**
     * 处理相册选择的照片：显示预览并缓存路径
     */
    public void handlePhotoResult(Intent intent, int requestCode) {
        // The album result is turned into a file path, then previewed and cached under the same
        // accountId_side key used by the camera path.
        String path = AlbumPicker.getPhotoPath(intent, this.activity);
        if (showIdCardPreview(path, requestCode)) {
            SharedPrefsHelper.saveString(
                    "sp_idcard_image", activity.getAccountId() + "_" + requestCode, path);
        }
    }

    private boolean showIdCardPreview(String path, int requestCode) {
        boolean suc = false;
        // The bitmap is decoded to fit the preview dimensions from resources. A null result leaves
        // the image, flags and return value untouched.
        Bitmap bitmap = BitmapDecoder.decode(
                path,
                getResources().getDimensionPixelSize(
                        R.dimen.mgkh_id_card_preview_width),
                getResources().getDimensionPixelSize(
                        R.dimen.mgkh_id_card_preview_height));
        if (bitmap != null) {
            if (1 == requestCode) {
                idcardFrontImage.setImageBitmap(bitmap);
                frontPhotoSet = true;
                // A newly shown photo is marked as not uploaded, so the next submit uploads it
                // again even if an earlier one went through.
                frontPhotoUploaded = false;
            } else if (2 == requestCode) {
                idcardBackImage.setImageBitmap(bitmap);
                backPhotoSet = true;
                backPhotoUploaded = false;
            }
            // The method returns true for any decoded bitmap, even when requestCode is neither 1
            // nor 2 and no view or flag changes.
            suc = true;
        }
        return suc;
    }

    /**
     * 恢复图片
     */
    private void restoreCachedPhotos() {
        // Uses the same accountId_1 and accountId_2 keys that the camera and album paths write.
        // Whether each photo flag becomes true depends only on whether the stored path still
        // decodes.
        String frontPath = SharedPrefsHelper
                .getString("sp_idcard_image",
                        activity.getAccountId() + "_1");
        showIdCardPreview(frontPath, 1);
        String backPath = SharedPrefsHelper
                .getString("sp_idcard_image",
                        activity.getAccountId() + "_2");
        showIdCardPreview(backPath, 2);

    }

    /**
     * 身份证图片上传
     */
    @SuppressWarnings("deprecation")
    private void uploadPhoto(final int frontOrBack) {
        // Only sides 1 and 2 are handled; any other value does nothing, and no message reaches the
        // handler.
        if (1 == frontOrBack
                || 2 == frontOrBack) {
            String sequence = getString(1 == frontOrBack ? R.string.dialog_uploading_front_photo
                    : R.string.dialog_uploading_back_photo);
            // The loading dialog stays up until handler11 receives one of the result codes and
            // dismisses it.
            showLoading(sequence);
            final boolean isFront = 1 == frontOrBack;
            HashMap params = new HashMap();
            String path = SharedPrefsHelper
                    .getString("sp_idcard_image",
                            activity.getAccountId() + "_" + frontOrBack);
            // The cached path for this side is handed to ImagePicker.prepareUploadFile, and only
            // the file it returns is uploaded.
            File file = ImagePicker.prepareUploadFile(this.activity, new File(path));
            if (file != null && file.exists()) {
                FileBody fileBody = new FileBody(file, "image/jpeg");

                try {
                    // The image_no value depends on the side; image_type and the JPEG content type
                    // are fixed for both sides.
                    params.put("image_no", new StringBody(isFront ? "6A" : "6B"));
                    params.put("image_type", new StringBody(".jpeg"));
                    params.put("upload_image", fileBody);

                } catch (UnsupportedEncodingException e) {
                    Logger2.printStackTrace(e);
                    // An encoding failure is logged and reported as the side's failure code, 2 for
                    // front or 4 for back.
                    handler11.sendEmptyMessage(isFront ? 2
                            : 4);
                }
                // The endpoint is the meigu_kaihu_url resource with "action=SendPic" appended. The
                // callbacks map back to side-specific codes: 1 or 3 for success, 2 or 4 for
                // failure.
                HttpPoster.post(
                        ResourceManager.getInstance().getString(
                                R.string.meigu_kaihu_url)
                                + "action=SendPic", params,
                        new HttpPoster.RequestCallback() {
                            @Override
                            public void onSuccess(String response) {
                                handler11.sendEmptyMessage(isFront ? 1
                                        : 3);
                            }

                            @Override
                            public void onFailure(final String description) {
                                Message msg = new Message();
                                msg.what = isFront ? 2
                                        : 4;
                                msg.obj = description;
                                handler11.sendMessage(msg);
                            }
                        });
            } else { // 文件不存在
                // Code 8 covers both a null result from prepareUploadFile and a file that does not
                // exist. Both end in the same local-failure toast.
                handler11
                        .sendEmptyMessage(8);
            }

        }

    }

    /**
     * 提交用户基本信息
     *
     * @param cnFirstName   中文名
     * @param cnSecondName  中文姓
     * @param enFirstName   英文名
     * @param enSecondName  英文姓
     * @param ardId         身份证号
     * @param idDescription 地址
     */
    protected void submitBasicInfo(String cnFirstName, String cnSecondName,
                                   String enFirstName, String enSecondName, String ardId,
                                   String idDescription) {
        // The loading dialog is dismissed by handler11 when code 9 or -1 arrives.
        showLoading(getString(R.string.waiting_dialog_title));

        HashMap params = new HashMap();

        try {
            // The names and the address are encoded as UTF-8 so that Chinese characters survive;
            // id_no uses StringBody's default charset.
            params.put("firstname_cn",
                    new StringBody(cnFirstName, Charset.forName("UTF-8")));
            params.put("lastname_cn",
                    new StringBody(cnSecondName, Charset.forName("UTF-8")));
            params.put("firstname_en",
                    new StringBody(enFirstName, Charset.forName("UTF-8")));
            params.put("lastname_en",
                    new StringBody(enSecondName, Charset.forName("UTF-8")));
            params.put("id_no", new StringBody(ardId));
            params.put("address",
                    new StringBody(idDescription, Charset.forName("UTF-8")));

            // The endpoint is the same base URL with "action=setBasicInfo". Success posts 9, which
            // starts the photo uploads, and failure posts -1 with the server's description.
            HttpPoster.post(
                    ResourceManager.getInstance().getString(
                            R.string.meigu_kaihu_url)
                            + "action=setBasicInfo", params,
                    new HttpPoster.RequestCallback() {
                        @Override
                        public void onSuccess(String response) {
                            handler11.sendEmptyMessage(9);
                        }

                        @Override
                        public void onFailure(final String description) {
                            Message msg = new Message();
                            msg.what = -1;
                            msg.obj = description;
                            handler11.sendMessage(msg);
                        }
                    });

        } catch (UnsupportedEncodingException e) {
            // Only logged: no handler message is sent on this path.
            Logger2.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmaps are detached and the image references dropped when the fragment is
        // destroyed, so the fragment no longer holds the decoded previews.
        if (idcardFrontImage != null) {
            idcardFrontImage.setImageBitmap(null);
            idcardFrontImage = null;
        }
        if (idcardBackImage != null) {
            idcardBackImage.setImageBitmap(null);
            idcardBackImage = null;
        }

    }

}
