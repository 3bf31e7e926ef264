/*
 * Lets the user supply front (type 1) and back (type 2) identity card photos, shows previews, and
 * uploads them before moving on to the "moreInfo" page. Each chosen or captured photo's path is
 * saved in shared preferences under the account id plus "_" plus the type. On creation the saved
 * paths restore the previews and a dialog reports refused photos. The Next button validates by
 * account type, then uploads the front and then the back through uploadHandler. Each success
 * message marks its side done and either starts the next upload or opens the next page. The set
 * flags record that a preview decoded, and the done flags record that the current photo for that
 * side was uploaded.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.bean.BasicInfo;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import unnamed.DialogFactory;
import unnamed.SharedPrefsHelper;
import unnamed.ImagePicker;
import unnamed.HttpPoster;
import unnamed.AlbumPicker;
import unnamed.ToastUtil2;
import unnamed.BitmapDecoder;
import unnamed.BundleExtras;
import unnamed.Logger2;
import unnamed.ResourceManager;

public class UploadPhotoFragment extends MeiguKaihuBaseFragment implements View.OnClickListener {

    private ImageView frontImage;
    private ImageView backImage;
    private Button nextButton;
    /**
     * frontPhotoSet and backPhotoSet become true once a preview bitmap decodes for that side; they
     * are never reset here.
     */
    private boolean frontPhotoSet;
    private boolean backPhotoSet;
    /**
     * Reset to false whenever a new preview is shown and set true by the upload success message,
     * so a replaced photo is uploaded again on the next Next press.
     */
    private boolean frontUploadDone;
    private boolean backUploadDone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mgkh_upload_photo, container, false);
        bindViews(view);
        applyTheme(view);
        // Restoring previews needs the image views, so it must follow bindViews; the refusal
        // dialog is shown only after the saved photos are in place.
        showBookSuccessDialog();
        notifyResultCommitSuccess();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindViews(View view) {
        frontImage = (ImageView)view.findViewById(R.id.img_idcard_front);
        backImage = (ImageView)view.findViewById(R.id.img_idcard_back);
        nextButton = (Button)view.findViewById(R.id.btnNextStep);
        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    private void applyTheme(View view) {

        TextView uploadPhotoView = (TextView)view.findViewById(R.id.upload_photo_tip);
        uploadPhotoView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));

        TextView frontPhotoView = (TextView)view.findViewById(R.id.text_idcard_front);
        frontPhotoView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_tip));

        TextView backPhotoView = (TextView)view.findViewById(R.id.text_idcard_back);
        backPhotoView.setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_tip));

        view.findViewById(R.id.photosLayout).setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_input_feild_bg));
        view.findViewById(R.id.divider_line).setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
        frontImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_idcard_front));
        backImage.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_idcard_back));

        nextButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the previews and flags unchanged.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        //重新选择
        if (requestCode == 2005) {
            // Request 2005 carries the real request code in the "rechoosePhotoReqCode" extra; the
            // default 0 matches no case in handlePickResult and is ignored.
            int rePick = BundleExtras.getInt(data, "rechoosePhotoReqCode", 0);
            handlePickResult(rePick, data);
        } else {
            handlePickResult(requestCode, data);
        }
    }

    /**
     * Maps request codes: 2003 and 2004 are camera results for front and back, 2001 and 2002 are
     * album results for front and back. For example, 2005 with an extra of 2004 reaches
     * handleCameraResult(2, data). Other codes do nothing.
     */
    private void handlePickResult(int requestCode, Intent data) {
        int selectedFrom = 0;

        if (requestCode == 2003) {
            selectedFrom = 1;
        } else if (requestCode == 2004) {
            selectedFrom = 2;
        }

        if (0 != selectedFrom) {
            handleCameraResult(selectedFrom, data);
            return;
        }

        // The front album result is handled only with non-null data; the back one is passed on
        // regardless.
        if (requestCode == 2001 && data != null) {
            onPhotoChosen(data, 1);
        } else if (requestCode == 2002) {
            onPhotoChosen(data, 2);
        }
    }

    private void handleCameraResult(int photoType, Intent data) {
        // The photo is located by rebuilding its file from the account id and type, so the result
        // intent is not read.
        File imageFile = ImagePicker.createPhotoFile(activity, activity.getAccountId(), photoType);

        if (imageFile != null) {
            String path = imageFile.getPath();
            boolean createPhotoFileSuccess = showPreview(path, photoType);

            // The path is saved only if the file decodes into a preview, so a path that cannot be
            // decoded never replaces a saved one.
            if (createPhotoFileSuccess) {
                SharedPrefsHelper.put("sp_idcard_image", activity.getAccountId() + "_" + photoType, path);
            }
        }
    }

    public void onPhotoChosen(Intent data, int photoType) {
        //选择照片
        String path = AlbumPicker.getPath(data, activity);
        // The album path is saved only when it decodes into a preview.
        boolean adjustUrlOk = showPreview(path, photoType);

        if (adjustUrlOk) {
            SharedPrefsHelper.put("sp_idcard_image", activity.getAccountId() + "_" + photoType, path);
        }
    }

    /**
     *  显示选择照片的预览
     */
    private boolean showPreview(String photoUrl, int photoType) {
        boolean result = false;
        int photoWidth = getResources().getDimensionPixelSize(R.dimen.mgkh_id_card_preview_width);
        int photoHeight = getResources().getDimensionPixelSize(R.dimen.mgkh_id_card_preview_height);
        // Decodes a bitmap scaled to the preview dimensions. A null result leaves both the image
        // and the flags untouched and returns false. A type other than 1 or 2 still returns true
        // when decoding succeeds.
        Bitmap bmp = BitmapDecoder.decodeSampled(photoUrl, photoWidth, photoHeight);

        if(bmp != null) {
            if (1 == photoType) {
                frontImage.setImageBitmap(bmp);
                frontPhotoSet = true;
                frontUploadDone = false;
            } else if (2 == photoType) {
                backImage.setImageBitmap(bmp);
                backPhotoSet = true;
                backUploadDone = false;
            }
            result = true;
        }
        return result;
    }

     private void showBookSuccessDialog() {
        // Restores both previews from the saved paths for keys accountId_1 and accountId_2; a side
        // that fails to decode keeps its placeholder image.
        showPreview(SharedPrefsHelper.get("sp_idcard_image", activity.getAccountId() + "_1"), 1);
        showPreview(SharedPrefsHelper.get("sp_idcard_image", activity.getAccountId() + "_2"), 2);
     }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_idcard_front) {
            // Once a side has a photo, a tap goes to pickPhoto; before that it goes to takePhoto.
            // The account id and side type are passed along.
            if (frontPhotoSet) {
                ImagePicker.pickPhoto(UploadPhotoFragment.this, activity.getAccountId(), 1, 1);
            } else {
                ImagePicker.takePhoto(UploadPhotoFragment.this, activity.getAccountId(), 1, 1);
            }
        } else if (v.getId() == R.id.img_idcard_back) {
            if (backPhotoSet) {
                ImagePicker.pickPhoto(UploadPhotoFragment.this, activity.getAccountId(), 2, 1);
            } else {
                ImagePicker.takePhoto(UploadPhotoFragment.this, activity.getAccountId(), 2, 1);
            }
        } else if (v.getId() == R.id.btnNextStep) {
            if (! validatePhotos()) {
                return;
            }

            // Uploads only the first pending side, front before back; the handler continues the
            // chain. With both sides set and neither uploaded, uploadPhoto(1) runs, then message 1
            // starts uploadPhoto(2), then message 3 opens "moreInfo".
            if (frontPhotoSet && !frontUploadDone) {
                uploadPhoto(1);
            } else if (backPhotoSet && !backUploadDone) {
                uploadPhoto(2);
            } else {
                // Reached only when nothing is left to upload. Only this path sends the event
                // broadcast; the handler's own page opens do not.
                activity.openPage("moreInfo");
                sendCbasBroadcast("kaihu3.rt.meigukaihu");
            }
        }
    }

    /**
     * 显示相应的证件是否被拒绝，如果被拒绝要弹出对话框
     */
    private void notifyResultCommitSuccess() {
        // Shows one dialog naming the refused side or sides; with no basic info, an empty address
        // field or no refusal codes, nothing is shown.
        BasicInfo basicInfo = activity.getBasicInfo();

        if (basicInfo == null) {
            //抓住空指针bug
            return;
        }
        // The refusal state codes are read from the address field: 20101 and 20102 mark the front,
        // 20201 and 20202 the back. An empty or null value means nothing was refused.
        String stateContent = basicInfo.getAddress();
        if(TextUtils.isEmpty(stateContent)) {
            return;
        }
        boolean isIdcardFontFailed = false;
        if(stateContent.contains("20102") || stateContent.contains("20101")) {
            isIdcardFontFailed = true;
        }
        boolean isIdcardBackFailed = false;
        if(stateContent.contains("20202") || stateContent.contains("20201")) {
            isIdcardBackFailed = true;
        }

        if(!isIdcardFontFailed && !isIdcardBackFailed) {
            //不弹出
            return;
        }

        String alertText;
        // Both sides refused get the combined message; otherwise the dialog names only the refused
        // side.
        if(isIdcardFontFailed && isIdcardBackFailed) {
            alertText = getString(R.string.dialog_front_back_photo_refused);
        } else if(isIdcardFontFailed) {
            alertText = getString(R.string.dialog_front_photo_refused);
        } else {
            alertText = getString(R.string.dialog_back_photo_refused);
        }
        final Dialog dialog = DialogFactory.createDialog(activity,
                getString(R.string.tip_str), alertText, getString(R.string.i_got_it));
        Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
        // The button only dismisses the dialog; it does not change any photo state.
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 验证
     */
    private boolean validatePhotos() {
        // The account type is read from the phone field. Type "0" requires both photos. Type "2"
        // requires a new photo only for a side whose refusal code is present. Any other type, or
        // missing basic info, returns false with no toast.
        boolean isPhotoSetOk = false;
        BasicInfo basicInfo = activity.getBasicInfo();
        if (basicInfo == null) {
            return isPhotoSetOk;
        }

        String accountType = basicInfo.getPhone();

        if("0".equals(accountType)) {
            if(!frontPhotoSet && !backPhotoSet) {
                ToastUtil2.makeToast(activity, getString(R.string.please_set_idcards), 2000, 3).show();
            } else if(!frontPhotoSet) {
                ToastUtil2.makeToast(activity, getString(R.string.please_set_idcard_front), 2000, 3).show();
            } else if(!backPhotoSet) {
                ToastUtil2.makeToast(activity, getString(R.string.please_set_idcard_back), 2000, 3).show();
            } else {
                isPhotoSetOk = true;
            }
        } else if("2".equals(accountType)){
            String stateContent = basicInfo.getAddress();
            if(TextUtils.isEmpty(stateContent)) {
                isPhotoSetOk = true;
            } else {
                boolean needFontPhoto = true;
                // needFontPhoto becomes false only when the front was refused and no new front
                // photo is set. For example, address "20101" with no photos gives needFontPhoto
                // false and needBackPhoto true, so the front toast shows and the method returns
                // false.
                if(!frontPhotoSet && (stateContent.contains("20102") || stateContent.contains("20101"))) {
                    needFontPhoto = false;
                }
                boolean needBackPhoto = true;
                if(!backPhotoSet && (stateContent.contains("20202") || stateContent.contains("20201"))) {
                    needBackPhoto = false;
                }

                if(!needFontPhoto && !needBackPhoto) {
                    ToastUtil2.makeToast(activity, getString(R.string.please_set_idcards), 2000, 3).show();
                } else if(!needFontPhoto) {
                    ToastUtil2.makeToast(activity, getString(R.string.please_set_idcard_front), 2000, 3).show();
                } else if(!needBackPhoto) {
                    ToastUtil2.makeToast(activity, getString(R.string.please_set_idcard_back), 2000, 3).show();
                } else {
                    isPhotoSetOk = true;
                }
            }
        }
        return isPhotoSetOk;
    }

    /**
     * 上传照片
     */
    private void uploadPhoto(final int photoType) {
        // Only types 1 and 2 have a saved path key and message codes, so other values return
        // before any loading dialog appears.
        if (1 != photoType && 2 != photoType) {
            return;
        }

        showLoading(getString(1 == photoType ? R.string.dialog_uploading_front_photo :
                R.string.dialog_uploading_back_photo));

        HashMap<String, ContentBody> contentBodyParams = new HashMap<String, ContentBody>();
        String imageUrl = SharedPrefsHelper.get("sp_idcard_image", activity.getAccountId() + "_" + photoType);
        // The saved path is compressed before upload; a null or missing result posts message 8,
        // which closes the loading dialog with a local failure toast.
        File compressedImage = ImagePicker.compress(activity, new File(imageUrl));

        if (compressedImage == null || !compressedImage.exists()) {
            uploadHandler.sendEmptyMessage(8);
            return;
        }

        FileBody fileBody = new FileBody(compressedImage, "image/jpeg");

        try {
            // The front and back are told apart by the image_no field: "6A" for the front, "6B"
            // for the back.
            contentBodyParams.put("image_no", new StringBody(1 == photoType ? "6A" : "6B"));
            contentBodyParams.put("image_type", new StringBody(".jpeg"));
            contentBodyParams.put("upload_image", fileBody);
        } catch (UnsupportedEncodingException e) {
            Logger2.error(e);
            // An encoding failure posts the failure message for this side: 2 for the front, 4 for
            // the back.
            uploadHandler.sendEmptyMessage(1 == photoType ? 2 : 4);
        }
        //请求上传
        final String url = ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=Sendpic";

        HttpPoster.post(url, contentBodyParams, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String responseContent) {
                // Success posts 1 for the front or 3 for the back; failure below posts 2 or 4 with
                // the error text in obj. Both go through the handler, so the state changes below
                // happen in its handleMessage.
                uploadHandler.sendEmptyMessage(1 == photoType ? 1 : 3);
            }

            @Override
            public void onFailure(String errorMsg) {
                Message msg = new Message();
                msg.what = 1 == photoType ? 2 : 4;
                msg.obj = errorMsg;
                uploadHandler.sendMessage(msg);
            }
        });
    }


    //和上传图片相关的消息处理器
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the page was destroyed is dropped.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    frontUploadDone = true;
                    dismissLoading();

                    // After the front succeeds, the back uploads next if it is set and not yet
                    // done; otherwise the flow moves straight to "moreInfo".
                    if (backPhotoSet && !backUploadDone) {
                        uploadPhoto(2);
                    } else {
                        activity.openPage("moreInfo");
                    }
                }
                break;

                case 3: {
                    backUploadDone = true;
                    dismissLoading();
                    // The back is always uploaded after the front, so its success ends the chain.
                    activity.openPage("moreInfo");
                }
                break;

                case 2:
                case 4: {
                    // Both failure codes show the same local-failure toast for 4000 ms, and the
                    // done flag stays false so the next Next press retries that side.
                    dismissLoading();
                    int message = R.string.request_upload_photo_localfailed;
                    ToastUtil2.makeToast(activity, getString(message), 4000, 3).show();
                }
                break;

                case 8: {
                    dismissLoading();
                    int message = R.string.request_upload_photo_localfailed;
                    ToastUtil2.makeToast(activity, getString(message), 4000, 3).show();
                }
                break;

                case 5: {
                    dismissLoading();
                    int message = R.string.request_upload_photo_exception;
                    ToastUtil2.makeToast(activity, getString(message), 4000, 4).show();
                }
                break;

                default: break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the preview bitmaps from the image views and drops the references when the
        // fragment is destroyed.
        if(frontImage!=null) {
            frontImage.setImageBitmap(null);
            frontImage = null;
        }
        if(backImage!=null) {
            backImage.setImageBitmap(null);
            backImage = null;
        }
    }
}
