/*
 * Runs the personal-information step of an account-opening flow. The user enters Chinese names,
 * their romanized spellings, an address, an ID number and an email, and supplies front and back
 * ID-card photos from the camera or the album. An IdCardPresenter held in helper does the
 * submitting, and this fragment serves it through callbacks that validate the form, build the
 * photo-upload and basic-info requests, receive server images and advance on success. Saved values
 * come from BaseKaihuActivity.cachedResult and are restored after theming. Two bit sets with one
 * bit per card side decide which server images are fetched and which late ones are dropped, and
 * photo paths are kept in shared preferences under a key built from account and side.
 */
package com.evtanix.plat.android.meigukaihu.view.firsttrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.BaseKaihuActivity;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import unnamed.TitleStruct;
import unnamed.SharedPrefsHelper;
import unnamed.IdCardPresenter;
import unnamed.InputValidator;
import unnamed.ImagePicker;
import unnamed.PinyinUtil;
import unnamed.HttpPoster;
import unnamed.HttpRequest3;
import unnamed.KaihuStepCallback;
import unnamed.AlbumPicker;
import unnamed.ToastUtil2;
import unnamed.BitmapDecoder;
import unnamed.BundleExtras;
import unnamed.Logger2;

/**
 * submit the personal info
 * 
 */
public class FirstTradePersonalFragment extends BaseKaihuFragment implements View.OnClickListener, View.OnFocusChangeListener,KaihuStepCallback
{
    private EditText firstNameInput;

    private EditText lastNameInput;

    private EditText addressInput;

    protected EditText firstNameSpelling;

    protected EditText lastNameSpelling;

    protected EditText idNumberInput;

    protected EditText emailInput;

    protected ImageView frontIdImage;

    protected ImageView backIdImage;

    protected ImageView frontErrorImage;

    protected ImageView backErrorImage;
    
    /**
     * Shown while the email box has focus and hidden otherwise, by onFocusChange.
     */
    protected TextView emailTip;
    
    /**
     * Also serves as the anchor whose screen position decides how far scrollForDialog moves the
     * page.
     */
    protected TextView idCardTip;

    protected Button nextStepButton;

    /**
     * True once a front photo is present, either chosen locally or accepted by the server.
     * validateInput requires it, and onClick uses it to choose between the re-choose dialog and
     * the first-choice dialog.
     */
    protected boolean frontIdUploaded;

    /**
     * Back-side counterpart of frontIdUploaded, with the same rules.
     */
    protected boolean backIdUploaded;

    // 位1: 正面照片, 位2: 反面照片
    private int missingImageFlags = 3;

    /**
     * Same bit layout as missingImageFlags. showIdCardPreview clears a bit once the user picks a
     * local photo for that side. onPhotoPicked then ignores a server image that arrives late, so
     * it cannot overwrite the newer choice.
     */
    private int pendingImageFlags = 3;
    
    /**
     * The view scrolled by scrollForDialog while a photo dialog is open.
     */
    protected View contentLayout;
    
    /**
     * Forces the watched box's text to upper case after every edit. It is attached to both
     * spelling boxes, so pinyin written into them by onFocusChange is upper-cased too.
     */
    public static class UppercaseTextWatcher implements TextWatcher
    {

        EditText editText;

        public UppercaseTextWatcher(EditText editText)
        {
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Detaching first stops the setText below from calling afterTextChanged again, which
            // would otherwise recurse without end.
            editText.removeTextChangedListener(this);
            String input = s.toString().toUpperCase();
            editText.setText(input);
            // setText resets the cursor, so it is put back at the end. An edit made in the middle
            // of the text therefore still leaves the cursor at the end.
            editText.setSelection(input.length());
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // helper is declared by the base class, and every use in this fragment casts it back to
        // IdCardPresenter. The presenter receives this fragment as its callback, together with the
        // activity's account number.
        helper = new IdCardPresenter(activity, this);
        ((IdCardPresenter) helper).setAccountNo(activity.getAccountNo());
        layoutId = R.layout.firsttrade_personalinfo;
    }

    @Override
    public void initView(View v)
    {
        firstNameInput = (EditText) v.findViewById(R.id.input_firstname);
        lastNameInput = (EditText) v.findViewById(R.id.input_lastname);
        addressInput = (EditText) v.findViewById(R.id.input_address);
        // These focus listeners move the cursor to the end on focus, and on blur they fill the
        // spelling boxes from the Chinese names.
        firstNameInput.setOnFocusChangeListener(this);
        lastNameInput.setOnFocusChangeListener(this);
        addressInput.setOnFocusChangeListener(this);
        nextStepButton = (Button) v.findViewById(R.id.btnNextStep);

        firstNameSpelling = (EditText) v.findViewById(R.id.input_firstname_spelling);
        lastNameSpelling = (EditText) v.findViewById(R.id.input_lastname_spelling);
        frontErrorImage = (ImageView) v.findViewById(R.id.front_img_error);
        backErrorImage = (ImageView) v.findViewById(R.id.back_img_error);
        idNumberInput = (EditText) v.findViewById(R.id.input_id_number);
        frontIdImage = (ImageView) v.findViewById(R.id.img_idcard_front);
        backIdImage = (ImageView) v.findViewById(R.id.img_idcard_back);
        emailInput = (EditText) v.findViewById(R.id.input_email);
        emailTip = (TextView) v.findViewById(R.id.email_tip);
        idCardTip = (TextView) v.findViewById(R.id.idcard_tip);
        
        nextStepButton.setOnClickListener(this);
        frontIdImage.setOnClickListener(this);
        backIdImage.setOnClickListener(this);
        
        contentLayout = v.findViewById(R.id.content_layout);
        
        idNumberInput.setOnFocusChangeListener(this);
        
        emailInput.setOnFocusChangeListener(this);
        
        firstNameSpelling.setOnFocusChangeListener(this);
        
        lastNameSpelling.setOnFocusChangeListener(this);
        
        // Each spelling box gets its own watcher instance, because the watcher edits the box it
        // holds.
        firstNameSpelling.addTextChangedListener(new UppercaseTextWatcher(firstNameSpelling));
        lastNameSpelling.addTextChangedListener(new UppercaseTextWatcher(lastNameSpelling));
    }

    @Override
    public void initListener(View v)
    {
        // Sets no listeners. It applies theme colors and drawables to the labels, boxes, dividers,
        // button and tips, then restores the saved state.
        ColorStateList color = ThemeManager.getColorStateList(activity, R.color.hkus_normal_text_selector);
        ((TextView) v.findViewById(R.id.text_firstname)).setTextColor(color);
        ((TextView) v.findViewById(R.id.text_lastname)).setTextColor(color);
        ((TextView) v.findViewById(R.id.text_address)).setTextColor(color);
        firstNameInput.setTextColor(color);
        lastNameInput.setTextColor(color);
        addressInput.setTextColor(color);
        emailInput.setTextColor(color);
        idNumberInput.setTextColor(color);
        firstNameSpelling.setTextColor(color);
        lastNameSpelling.setTextColor(color);
        
        int hintColor = ThemeManager.getColor(activity, R.color.mgkh_text_hint);
        firstNameInput.setHintTextColor(hintColor);
        lastNameInput.setHintTextColor(hintColor);
        addressInput.setHintTextColor(hintColor);
        firstNameSpelling.setHintTextColor(hintColor);
        lastNameSpelling.setHintTextColor(hintColor);
        idNumberInput.setHintTextColor(hintColor);
        emailInput.setHintTextColor(hintColor);

        int inputBg = ThemeManager.getDrawableRes(activity, R.drawable.mgkh_edit_text_bg);
        v.findViewById(R.id.firstname_layout).setBackgroundResource(inputBg);
        v.findViewById(R.id.lastname_layout).setBackgroundResource(inputBg);
        v.findViewById(R.id.address_layout).setBackgroundResource(inputBg);
        v.findViewById(R.id.firstname_spelling_layout).setBackgroundResource(inputBg);
        v.findViewById(R.id.lastname_spelling_layout).setBackgroundResource(inputBg);
        v.findViewById(R.id.id_number_layout).setBackgroundResource(inputBg);
        v.findViewById(R.id.email_layout).setBackgroundResource(inputBg);
        
        int dividerColor = ThemeManager.getColor(activity, R.color.mgkh_divide_color);
        v.findViewById(R.id.divider_line1).setBackgroundColor(dividerColor);
        v.findViewById(R.id.divider_line2).setBackgroundColor(dividerColor);
        v.findViewById(R.id.divider_line3).setBackgroundColor(dividerColor);
        v.findViewById(R.id.divider_line4).setBackgroundColor(dividerColor);
        v.findViewById(R.id.divider_line5).setBackgroundColor(dividerColor);
        v.findViewById(R.id.divider_line6).setBackgroundColor(dividerColor);
        v.findViewById(R.id.divider_line7).setBackgroundColor(dividerColor);
        v.findViewById(R.id.divider_line8).setBackgroundColor(dividerColor);
        v.findViewById(R.id.divider_line9).setBackgroundColor(dividerColor);
        v.findViewById(R.id.divider_line10).setBackgroundColor(dividerColor);
        v.findViewById(R.id.divider_above_first_spelling).setBackgroundColor(dividerColor);
        
        nextStepButton.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_btn));
        nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
        
        int textNormalColor = ThemeManager.getColor(activity, R.color.mgkh_text_normal);
        ((TextView) v.findViewById(R.id.text_firstname_spelling)).setTextColor(textNormalColor);
        ((TextView) v.findViewById(R.id.text_lastname_spelling)).setTextColor(textNormalColor);
        ((TextView) v.findViewById(R.id.text_id_number)).setTextColor(textNormalColor);
        ((TextView) v.findViewById(R.id.text_email)).setTextColor(textNormalColor);
        
        int textTipColor = ThemeManager.getColor(activity, R.color.mgkh_text_tip);
        ((TextView) v.findViewById(R.id.text_idcard_front)).setTextColor(textTipColor);
        ((TextView) v.findViewById(R.id.text_idcard_back)).setTextColor(textTipColor);
        
        int errorIcon = ThemeManager.getDrawableRes(activity, R.drawable.drivewealth_cancel);
        frontErrorImage.setBackgroundResource(errorIcon);
        backErrorImage.setBackgroundResource(errorIcon);
        
        int textBlueColor = ThemeManager.getColor(activity, R.color.mgkh_text_blue);
        emailTip.setTextColor(textBlueColor);
        idCardTip.setTextColor(textBlueColor);
        
        // restoreIdCardState must run before fillBasicInfo. It clears the missingImageFlags bits
        // that loadUploadedImages reads to decide which server images to fetch.
        restoreIdCardState();

        fillBasicInfo();
    }
    
    private void restoreIdCardState()
    {
        // Acts only for a verified account. Every text box except the address becomes read-only.
        if (activity.isVerified())
        {
            firstNameInput.setEnabled(false);
            lastNameInput.setEnabled(false);
            firstNameSpelling.setEnabled(false);
            lastNameSpelling.setEnabled(false);
            idNumberInput.setEnabled(false);
            emailInput.setEnabled(false);
            // Any of these four filter keys marks both card sides as needing a new photo, while
            // id_front and id_back below each mark one side only.
            boolean showError = activity.containsFilter("id_empty") 
                    || activity.containsFilter("id_blur") 
                    || activity.containsFilter("id_match")
                    || activity.containsFilter("id_expire");
            
            if (activity.containsFilter("id_front") || showError)
            {
                // A rejected side keeps its image clickable and shows the error icon. It also
                // loses its missingImageFlags bit, so the rejected server image is not fetched
                // into it.
                frontErrorImage.setVisibility(View.VISIBLE);
                missingImageFlags &= ~1;
            }
            else
            {
                // An accepted side is locked and counted as uploaded both here and in the
                // presenter, so validateInput passes without a new photo for it.
                frontIdImage.setEnabled(false);
                frontIdUploaded = true;
                ((IdCardPresenter)helper).setFrontUploaded(true);
            }
            if (activity.containsFilter("id_back") || showError)
            {
                backErrorImage.setVisibility(View.VISIBLE);
                missingImageFlags &= ~2;
            }
            else
            {
                backIdImage.setEnabled(false);
                backIdUploaded = true;
                ((IdCardPresenter)helper).setBackUploaded(true);
            }
        }
    }

    private void fillBasicInfo()
    {
        // Nothing is filled when there is no cached result or no basic_info object. optString
        // gives an empty string for a missing key, so any such box is set to empty.
        if(BaseKaihuActivity.cachedResult != null)
        {
            JSONObject basicInfoObj = BaseKaihuActivity.cachedResult.optJSONObject("basic_info");
            if(basicInfoObj != null)
            {
                // firstNameInput is paired with the "lastname_cn" key, and the other fields are
                // paired the same way. buildSaveBasicInfoRequest sends each box back under the same key,
                // so the data round-trips unchanged.
                firstNameInput.setText(basicInfoObj.optString("lastname_cn"));
                lastNameInput.setText(basicInfoObj.optString("firstname_cn"));
                // Setting the spelling boxes runs their UppercaseTextWatcher, so cached spellings
                // are shown in upper case.
                firstNameSpelling.setText(basicInfoObj.optString("lastname_en"));
                lastNameSpelling.setText(basicInfoObj.optString("firstname_en"));
                addressInput.setText(basicInfoObj.optString("homeAddress_address"));
                idNumberInput.setText(basicInfoObj.optString("id_no"));
                emailInput.setText(basicInfoObj.optString("email"));
                
                //获取图片
                loadUploadedImages(basicInfoObj);
            }
        }
    }

    /**
     * 获取用户上传的照片
     */
    protected void loadUploadedImages(JSONObject basicInfoObj)
    {
        // With missingImageFlags at 3 and both URLs present, both sides are fetched. After
        // restoreIdCardState clears the front bit, the value is 2: 2 & 1 is 0, so the front is
        // skipped, and 2 & 2 is 2, so the back is fetched.
        String imageUrl6A = basicInfoObj.optString("image_6A");
        if(!TextUtils.isEmpty(imageUrl6A) && (missingImageFlags & 1) == 1)
        {
        	HashMap<String, String> headers = new HashMap<String, String>();
        	// Each request carries HttpPoster's current cookie as its Cookie header. The last
        	// argument uses the same 1/2 side numbering that onPhotoPicked checks.
        	String cookie = HttpPoster.getCookie();
            headers.put("Cookie", cookie);
            ((IdCardPresenter)helper).loadImage(imageUrl6A, headers, 1);
        }
        
        String imageUrl6B = basicInfoObj.optString("image_6B");
        if(!TextUtils.isEmpty(imageUrl6B) && (missingImageFlags & 2) == 2)
        {
        	HashMap<String, String> headers = new HashMap<String, String>();
        	String cookie = HttpPoster.getCookie();
            headers.put("Cookie", cookie);
            ((IdCardPresenter)helper).loadImage(imageUrl6B, headers, 2);
        }
    }

    @Override
    public String validateInput()
    {
        // Checks run in a fixed order and the message of the first failing check is returned, so
        // only one problem is reported at a time. A null result means every check passed.
        // InputValidator judges the ID number and the email, and the photos are judged only by the
        // local uploaded flags.
        if (TextUtils.isEmpty(firstNameInput.getText().toString())
                || TextUtils.isEmpty(lastNameInput.getText().toString())
                || TextUtils.isEmpty(firstNameSpelling.getText().toString())
                || TextUtils.isEmpty(lastNameSpelling.getText().toString()))
            return getString(R.string.name_can_not_null);
        else if (!InputValidator.isValidIdNumber(idNumberInput.getText().toString()))
            return getString(R.string.id_number_error);
        else if (TextUtils.isEmpty(addressInput.getText().toString()))
            return getString(R.string.idcard_address_error);
        else if (!InputValidator.isValidEmail(emailInput.getText().toString()))
            return getString(R.string.email_invalid);
        else if (!frontIdUploaded)
            return getString(R.string.please_set_idcard_front);
        else if (!backIdUploaded)
            return getString(R.string.please_set_idcard_back);
        else
            return null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        //获得焦点时，光标移到文字末尾
        if(hasFocus && v instanceof EditText)
        {
            EditText editText = (EditText)v;
            editText.setSelection(editText.getText().length());
        }
        // The first-name case returns at once, and other unlisted views return through default.
        // The email case goes on to the tip toggle below.
        switch (v.getId())
        {
            case R.id.input_firstname:
                // When a non-empty Chinese name box loses focus, PinyinUtil's conversion replaces
                // the matching spelling box. An empty conversion leaves the user's own spelling
                // untouched.
                if(!hasFocus && !TextUtils.isEmpty(firstNameInput.getText()))
                {
                    String firtNameIn = firstNameInput.getText().toString();
                    String pinyin = PinyinUtil.toPinyin(firtNameIn);
                    if(!TextUtils.isEmpty(pinyin))
                    {
                        firstNameSpelling.setText(pinyin);
                    }
                }
                return;
            case R.id.input_lastname:
                if(!hasFocus && !TextUtils.isEmpty(lastNameInput.getText()))
                {
                    String firtNameIn = lastNameInput.getText().toString();
                    String pinyin = PinyinUtil.toPinyin(firtNameIn);
                    if(!TextUtils.isEmpty(pinyin))
                    {
                        lastNameSpelling.setText(pinyin);
                    }
                }
                break;
            case R.id.input_email:
                break;
            default:
                return;
        }
        // INVISIBLE hides the tip but keeps its space, so the rows below do not shift.
        if(hasFocus)
        {
            emailTip.setVisibility(View.VISIBLE);
        }
        else
        {
            emailTip.setVisibility(View.INVISIBLE);
        }
        
    }

    @Override
    public void onPhotoPicked(final Bitmap bitmap, int flags)
    {
        // flags 1 means the front and 2 the back. A side is drawn only if its view exists and its
        // pendingImageFlags bit is still set. For example, pick a local front photo (bit cleared,
        // value 2) and a front server image with flags 1 then arrives: 2 & 1 is 0, so it is
        // dropped.
        if (flags == 1 && frontIdImage != null && (pendingImageFlags & 1) == 1)
        {
            // post runs the update through the view's UI message queue. The bitmap is scaled to
            // the view's width and height as they read at that point.
            frontIdImage.post(new Runnable()
            {
                @Override
                public void run()
                {
                    frontIdImage.setImageBitmap(BitmapDecoder.scaleBitmap(bitmap,
                            frontIdImage.getWidth(), frontIdImage.getHeight()));
                    // Marking the side as present lets validateInput pass and makes a tap on it offer
                    // re-choosing.
                    frontIdUploaded = true;
                }
            });
        }
        else if (flags == 2 && backIdImage != null && (pendingImageFlags & 2) == 2)
        {
        	backIdImage.post(new Runnable()
            {
                @Override
                public void run()
                {
                	backIdImage.setImageBitmap(BitmapDecoder.scaleBitmap(bitmap,
                			backIdImage.getWidth(), backIdImage.getHeight()));
                	backIdUploaded = true;
                }
            });
        }
    }

    @Override
    public String getTitle()
    {
        return getString(R.string.drivewealth_title_person);
    }

    @Override
    public TitleStruct getTitleBarStruct()
    {
        return null;
    }

    @Override
    public void onClick(View v)
    {

        // Each tap first sends a click statistic tagged with the activity's qsid.
        switch (v.getId())
        {
            case R.id.btnNextStep:
                //安全点击统计：点击下一步按钮
                String nextStepStatString = String.format("gerenziliao.%s.meigukaihu", activity.getQsid());
                HttpPoster.sendClickStat(activity, nextStepStatString);
                // Submission is handed to the presenter.
                helper.submit();
                break;
            case R.id.img_idcard_front:
                String cardCStatString = String.format("IDzhengmian.%s.meigukaihu", activity.getQsid());
                HttpPoster.sendClickStat(activity, cardCStatString);
                // A side that already has a photo offers re-choosing. Otherwise the first-choice
                // dialog opens, and the page is scrolled so the ID-card tip stays above the
                // dialog. The third argument is the side number used throughout this fragment.
                if(frontIdUploaded)
                {
                    ImagePicker.showRechooseDialog(this, activity.getAccountNo(), 1, 4);
                }
                else
                {
                    scrollForDialog(ImagePicker.showChoosePhotoDialog(this, 
                            activity.getAccountNo(), 1, 4));
                }
                break;
            case R.id.img_idcard_back:
                String cardCStatString2 = String.format("IDfanmian.%s.meigukaihu", activity.getQsid());
                HttpPoster.sendClickStat(activity, cardCStatString2);
                if(backIdUploaded)
                {
                    ImagePicker.showRechooseDialog(this, activity.getAccountNo(), 2, 4);
                }
                else
                {
                    scrollForDialog(ImagePicker.showChoosePhotoDialog(this, 
                            activity.getAccountNo(), 2, 4));
                }
                break;
        }
    }
    private void scrollForDialog(final Dialog dlg)
    {
        // A null dialog is ignored.
        if(dlg == null)
            return;
        final View decorView = dlg.getWindow().getDecorView();
        // The measurement is posted to the dialog's decor view so it runs after that view's
        // pending work, when its screen position can be read.
        decorView.post(new Runnable(){

            @Override
            public void run()
            {
                final int scrollDistance = computeScrollOffset(idCardTip, decorView);
                // A positive offset scrolls the content up by that amount. The dismiss listener
                // scrolls back by the same amount, so the page returns to where it was.
                if(scrollDistance > 0)
                {
                    contentLayout.scrollBy(0, scrollDistance);
                    dlg.setOnDismissListener(new DialogInterface.OnDismissListener(){

                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            contentLayout.scrollBy(0, -scrollDistance);
                        }});
                }
            }});
    }
    
    /**
     * Returns how far the bottom of editView, plus a 10-pixel margin, lies below the top of
     * decorView on screen. For example, a view top of 900, a height of 40 and a decor top of 800
     * give 900 + 40 - 800 + 10 = 150. A null view gives -1, which the caller treats as no scroll.
     */
    private int computeScrollOffset(View editView, View decorView)
    {
        if(editView == null || decorView == null)
            return -1;
        int[] viewPos = new int[2];
        int[] decorViewPos = new int[2];
        editView.getLocationOnScreen(viewPos);
        decorView.getLocationOnScreen(decorViewPos);
        return viewPos[1] + editView.getHeight() - decorViewPos[1] + 10;
    }

    /**
     * Builds the multipart SendPic request for one side. stepIndex 1 sends image_no 6A, and any
     * other value sends 6B. The file is the path that saveCapturedPhoto or saveChosenPhoto stored
     * under accountNo_stepIndex, passed through ImagePicker.getUploadFile.
     */
    @Override
    public HttpRequest3.RequestParams buildUploadRequest(int stepIndex)
    {
        HttpRequest3.RequestParams params = null;
        HttpRequest3.RequestParams p = createRequestParams();
        p.url += "action=SendPic";
        try
        {
            p.params.put("qsid", new StringBody(activity.getQsid()));
            String imageNo = stepIndex == 1 ? "6A" : "6B";
            p.params.put("image_no", new StringBody(imageNo));
            String absoluteName = SharedPrefsHelper.getString("sp_idcard_image", activity.getAccountNo() + "_" + stepIndex);
            File idCardPhoto = null;
            if (!TextUtils.isEmpty(absoluteName))
            {
                idCardPhoto = ImagePicker.getUploadFile(activity, new File(absoluteName));
            }

            // With no stored path, or no such file on disk, the user gets a toast and null is
            // returned instead of a request.
            if (idCardPhoto == null || !idCardPhoto.exists())
            {
                ToastUtil2.makeToast(activity, getString(R.string.request_upload_photo_localfailed),
                        4000,
                        3).show();
                return params;
            }
            else
            {
                p.params.put("upload_image", new FileBody(idCardPhoto));
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // On an encoding failure the stack trace is logged, and p is still returned with the
            // fields added so far.
            Logger2.printStackTrace(e);
        }
        params = p;
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results other than RESULT_OK, such as a cancelled camera or album, are ignored.
        if (resultCode == Activity.RESULT_OK)
        {
            //重新选择照片时，实际的请求码放在intent中
            if(requestCode == 2005)
            {
                // A missing rechoosePhotoReqCode extra yields 0, which matches no branch in
                // handleActivityResult.
                handleActivityResult(
                        BundleExtras.getIntExtra(data, "rechoosePhotoReqCode", 0), 
                        data);
            }
            else
            {
                handleActivityResult(requestCode, data);
            }
        }
    }
    
    private void handleActivityResult(int reqCode, Intent data)
    {
        // Maps a request code to a source and a side. 2003 and 2004 are camera captures for front
        // and back, read from the capture file. 2001 and 2002 are album picks for front and back,
        // read from the intent.
        if (reqCode == 2003)
        {
            saveCapturedPhoto(1);
        }
        else if (reqCode == 2004)
        {
            saveCapturedPhoto(2);
        }
        else if (reqCode == 2001 && data != null)
        {
            saveChosenPhoto(data, 1);
        }
        else if (reqCode == 2002)
        {
            saveChosenPhoto(data, 2);
        }
    }
    
    private void saveCapturedPhoto(int stepIndex)
    {
        // The capture file is looked up by account number and side, so no intent data is needed.
        File file = ImagePicker.getCaptureFile(activity,
                activity.getAccountNo(), stepIndex);
        if (file != null)
        {
            String path = file.getPath();
            // The path is stored for upload only when showIdCardPreview can decode it. For a photo
            // that fails to decode, any earlier stored path for that side stays.
            if (showIdCardPreview(path, stepIndex))
            {
                SharedPrefsHelper.putString("sp_idcard_image", activity.getAccountNo() + "_" + stepIndex, path);
            }
        }
    }

    public void saveChosenPhoto(Intent data, int stepIndex)
    {
        // Same rule as saveCapturedPhoto, but the path comes from the album result through
        // AlbumPicker.
        String realFilePath = AlbumPicker.getPathFromIntent(data, activity);
        if (showIdCardPreview(realFilePath, stepIndex))
        {
            SharedPrefsHelper.putString("sp_idcard_image", activity.getAccountNo() + "_" + stepIndex, realFilePath);
        }
    }
    
    protected boolean showIdCardPreview(String path, int stepIndex)
    {
        boolean success = true;
        // Decodes at the preview dimensions. If decoding fails it returns false and changes
        // nothing.
        int width = getResources().getDimensionPixelSize(R.dimen.mgkh_id_card_preview_width);
        int height = getResources().getDimensionPixelSize(R.dimen.mgkh_id_card_preview_height);
        Bitmap bitmap = BitmapDecoder.decodeFile(path, width, height);
        if (bitmap == null)
        {
            success = false;
        }
        else
        {
            if (1 == stepIndex)
            {
                // The side counts as present locally, but the presenter's uploaded flag is set to
                // false, the reverse of what restoreIdCardState sets for an accepted side.
                // Clearing the pending bit keeps a late server image from replacing this photo.
                frontIdImage.setImageBitmap(bitmap);
                frontIdUploaded = true;
                ((IdCardPresenter)helper).setFrontUploaded(false);
                pendingImageFlags &= ~1;
                // For a verified account, the error icon shown by restoreIdCardState is hidden
                // once a replacement photo is chosen.
                if(activity.isVerified())
                {
                    if(frontErrorImage.getVisibility() == View.VISIBLE)
                        frontErrorImage.setVisibility(View.INVISIBLE);
                }
            }
            else if (2 == stepIndex)
            {
                backIdImage.setImageBitmap(bitmap);
                backIdUploaded = true;
                ((IdCardPresenter)helper).setBackUploaded(false);
                pendingImageFlags &= ~2;
                if(activity.isVerified())
                {
                    if(backErrorImage.getVisibility() == View.VISIBLE)
                        backErrorImage.setVisibility(View.INVISIBLE);
                }
            }
        }
        return success;
    }

    @Override
    public HttpRequest3.RequestParams buildSaveBasicInfoRequest()
    {
        // Posts the form to setBasicInfo with a progress message. Names and address are sent with
        // an explicit UTF-8 charset, while qsid, id_no and email use the one-argument StringBody
        // constructor.
        HttpRequest3.RequestParams p = createRequestParams();
        p.url += "action=setBasicInfo";
        p.message = getString(R.string.progress_text_upload_data);
        try
        {
            p.params.put("qsid", new StringBody(activity.getQsid()));
            p.params.put("id_no", new StringBody(idNumberInput.getText().toString()));
            p.params.put("email", new StringBody(emailInput.getText().toString()));
            p.params.put("lastname_en", new StringBody(firstNameSpelling.getText().toString(), 
                    Charset.forName("UTF-8")));
            p.params.put("firstname_en", new StringBody(lastNameSpelling.getText().toString(), 
                    Charset.forName("UTF-8")));
            p.params.put("lastname_cn", new StringBody(firstNameInput.getText().toString(), 
                    Charset.forName("utf-8")));
            p.params.put("firstname_cn", new StringBody(lastNameInput.getText().toString(), 
                    Charset.forName("utf-8")));
            p.params.put("homeAddress_address", new StringBody(addressInput.getText().toString(), 
                    Charset.forName("utf-8")));
        }
        catch (UnsupportedEncodingException e)
        {
            // As in buildUploadRequest, a failure is logged and the partly filled request is still
            // returned.
            Logger2.printStackTrace(e);
        }
        return p;
    }

    @Override
    public void onSubmitSuccess(String message)
    {
        // After a successful submit, the activity moves to the next step.
        activity.goNext();
    }

    @Override
    public void onRequestError()
    {
    }
}
