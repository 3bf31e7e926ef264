/*
 * Lets the user choose front and back ID-card photos, preview them, remember their paths and
 * upload them one after the other before moving on. A tap on an image starts ImagePicker: the
 * camera while the slot is empty, the album once a photo is set. onActivityResult sends the
 * returned request code to saveCameraPhoto or onPhotoPicked. Both call showPhoto, which decodes a
 * preview and sets the slot's flags, and then save the path in SharedPrefsHelper under
 * accountKey_1 or accountKey_2. On the next-step tap the front is uploaded first and the back
 * after it. HttpPoster callbacks post codes to handler, which chains the uploads and then calls
 * goNextStep.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import unnamed.AlbumPicker;
import unnamed.BitmapDecoder;
import unnamed.BundleExtras;
import unnamed.HttpPoster;
import unnamed.ImagePicker;
import unnamed.Logger2;
import unnamed.SharedPrefsHelper;
import unnamed.ToastUtil2;

/**
 * 上传证件照
 */

public class UploadPhotoFragment extends GangguKaihuBaseFragment implements View.OnClickListener {

    private ImageView idCardFrontView;
    private ImageView idCardBackView;
    private Button nextStepButton;

    /**
     * A photo counts as set only after its preview decoded. These flags gate the next-step
     * validation and also choose between album and camera on a tap.
     */
    private boolean frontPhotoSet;//身份证正面照是否已选择
    private boolean backPhotoSet;//身份证反面照是否已选择

    /**
     * showPhoto resets these to false whenever a new picture is shown, so a replaced photo is
     * uploaded again on the next tap.
     */
    private boolean frontUploaded;//身份证正面照是否上传成功
    private boolean backUploaded;//身份证反面照是否上传成功

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must run before applyTheme, which uses the bound image views. showQueryDialog
        // runs last so a restored photo replaces the themed placeholder image.
        View rootView = inflater.inflate(R.layout.fragment_mgkh_upload_photo, container, false);
        bindViews(rootView);
        applyTheme(rootView);
        showQueryDialog();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void bindViews(View root) {
        idCardFrontView = (ImageView) root.findViewById(R.id.img_idcard_front);
        idCardBackView = (ImageView) root.findViewById(R.id.img_idcard_back);
        nextStepButton = (Button) root.findViewById(R.id.btnNextStep);

        idCardFrontView.setOnClickListener(this);
        idCardBackView.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
    }

    private void applyTheme(View root) {
        ((TextView) root.findViewById(R.id.upload_photo_tip)).setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_normal));
        ((TextView) root.findViewById(R.id.text_idcard_front)).setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_tip));
        ((TextView) root.findViewById(R.id.text_idcard_back)).setTextColor(ThemeManager.getColor(activity, R.color.mgkh_text_tip));
        root.findViewById(R.id.photosLayout).setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_input_feild_bg));
        root.findViewById(R.id.divider_line).setBackgroundColor(ThemeManager.getColor(activity, R.color.mgkh_divide_color));
        idCardFrontView.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_idcard_front));
        idCardBackView.setImageResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_idcard_back));
        nextStepButton.setBackgroundResource(ThemeManager.getDrawableRes(activity, R.drawable.mgkh_btn_bg));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here and leaves the old preview and flags as they
        // were.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Code 2005 carries the real request code in the "rechoosePhotoReqCode" extra. If the
        // extra is missing it defaults to 0, which matches no branch below, so nothing happens.
        if (requestCode == 2005) {
            int tempRequestCode = BundleExtras.getInt(data, "rechoosePhotoReqCode", 0);
            dispatchPhotoResult(tempRequestCode, data);
        } else {
            dispatchPhotoResult(requestCode, data);
        }
    }

    private void dispatchPhotoResult(int requestCode, Intent data) {
        // Photo id 1 is the front and 2 is the back. Codes 2003 and 2004 are camera results and
        // 2001 and 2002 are album results, as the branch comments say.
        if (requestCode == 2003) {
            //拍摄正面照
            saveCameraPhoto(1, data);
        } else if (requestCode == 2004) {
            //拍摄反面照
            saveCameraPhoto(2, data);
        } else if (requestCode == 2001 && data != null) {
            //相册选择正面照
            onPhotoPicked(data, 1);
        } else if (requestCode == 2002) {
            //相册选择反面照
            onPhotoPicked(data, 2);
        }
    }

    private void saveCameraPhoto(int photoId, Intent data) {
        // For a camera result the picture is read from the file ImagePicker.getPhotoFile gives for
        // this account and photo id, not from the intent.
        final File tempFile = ImagePicker.getPhotoFile(activity, activity.getAccountKey(), photoId);
        if (null != tempFile) {
            final String path = tempFile.getPath();
            // The path is saved only when the preview decoded, so the stored path always points at
            // a picture that loaded at least once.
            if (showPhoto(path, photoId)) {
                SharedPrefsHelper.save("sp_idcard_image", activity.getAccountKey() + "_" + photoId, path);
            }
        }
    }

    /**
     * Resolves the album path from the intent through AlbumPicker and then saves it the same way
     * the camera path is saved.
     */
    public void onPhotoPicked(final Intent data, final int photoIndicate) {
        final String path = AlbumPicker.getPath(data, activity);
        if (showPhoto(path, photoIndicate)) {
            SharedPrefsHelper.save("sp_idcard_image", activity.getAccountKey() + "_" + photoIndicate, path);
        }
    }

    /**
     * Decodes the file down to the preview width and height from resources. A null bitmap, for
     * example from a missing file, returns false and leaves views and flags alone. Example:
     * indicate 2 with a readable file shows the back preview and sets backPhotoSet true and
     * backUploaded false. An indicate other than 1 or 2 still returns true but changes nothing.
     */
    private boolean showPhoto(String path, int indicate) {
        boolean success = false;
        final Bitmap bitmap = BitmapDecoder.decodeSampled(path, getResources().getDimensionPixelSize(R.dimen.mgkh_id_card_preview_width), getResources().getDimensionPixelSize(R.dimen.mgkh_id_card_preview_height));
        if (bitmap != null) {
            if (1 == indicate) {
                idCardFrontView.setImageBitmap(bitmap);
                frontPhotoSet = true;
                frontUploaded = false;
            } else if (2 == indicate) {
                idCardBackView.setImageBitmap(bitmap);
                backPhotoSet = true;
                backUploaded = false;
            }
            success = true;
        }
        return success;
    }

    /**
     * 查询图片信息
     */
    private void showQueryDialog() {
        // Despite its name this opens no dialog. It reloads the previews from the paths saved for
        // this account, and a slot whose file no longer decodes stays unset.
        final String frontPath = SharedPrefsHelper.get("sp_idcard_image", activity.getAccountKey() + "_1");
        showPhoto(frontPath, 1);
        final String backPath = SharedPrefsHelper.get("sp_idcard_image", activity.getAccountKey() + "_2");
        showPhoto(backPath, 2);
    }

    @Override
    public void onClick(View v) {
        // The last argument, 2, is passed unchanged to both ImagePicker calls.
        if (v.getId() == R.id.img_idcard_front) {
            if (frontPhotoSet) {
                ImagePicker.pickAlbum(this, activity.getAccountKey(), 1, 2);
            } else {
                ImagePicker.takePhoto(this, activity.getAccountKey(), 1, 2);
            }
        } else if (v.getId() == R.id.img_idcard_back) {
            if (backPhotoSet) {
                ImagePicker.pickAlbum(this, activity.getAccountKey(), 2, 2);
            } else {
                ImagePicker.takePhoto(this, activity.getAccountKey(), 2, 2);
            }
        } else if (v.getId() == R.id.btnNextStep) {//下一步
            // With useStepFlow set, the button moves on directly without checking or uploading the
            // photos.
            if (useStepFlow) {
                goNextStep();
            } else if (fetchOpenResult()) {
                // The front is uploaded first. The back upload is started from handler once the
                // front succeeds. If only the back is pending, it starts here.
                if (frontPhotoSet && !frontUploaded) {
                    uploadPhoto(1);
                } else if (backPhotoSet && !backUploaded) {
                    uploadPhoto(2);
                } else {//已经上传过了
                    goNextStep();
                    // The action name has "caitong" replaced by brokerCode, e.g. brokerCode "xyz"
                    // gives "kaihu3.xyz.ganggukaihu". It is sent only when nothing is pending at
                    // tap time.
                    sendBroadcastAction("kaihu3.caitong.ganggukaihu".replace("caitong", brokerCode));
                }
            }
        }
    }

    /**
     * Toasts a message naming what is missing: both photos, the front or the back. Returns true
     * only when both photos are set.
     */
    private boolean fetchOpenResult() {
        boolean success = false;
        if (!frontPhotoSet && !backPhotoSet) {
            ToastUtil2.makeToast(activity, getString(R.string.please_set_idcards), 2000, 3).show();
        } else if (!frontPhotoSet) {
            ToastUtil2.makeToast(activity, getString(R.string.please_set_idcard_front), 2000, 3).show();
        } else if (!backPhotoSet) {
            ToastUtil2.makeToast(activity, getString(R.string.please_set_idcard_back), 2000, 3).show();
        } else {
            success = true;
        }
        return success;
    }

    /**
     * handler treats this code like an upload failure and shows the same toast.
     */
    private static final int LOCAL_FILE_NOT_FOUND = 8;

    /**
     * The path is read back from SharedPrefsHelper rather than from memory, so it works for photos
     * restored at creation as well as fresh picks. The progress dialog is shown first, and the
     * outcomes below reach it through handler messages that dismiss it.
     */
    private void uploadPhoto(final int photoIndicate) {
        if (1 == photoIndicate || 2 == photoIndicate) {
            showProgressDialog(getString(1 == photoIndicate ? R.string.dialog_uploading_front_photo : R.string.dialog_uploading_back_photo));
            HashMap<String, ContentBody> params = new HashMap<String, ContentBody>();
            String localFile = SharedPrefsHelper.get("sp_idcard_image", activity.getAccountKey() + "_" + photoIndicate);
            final File photoFile = ImagePicker.resolveFile(activity, new File(localFile));
            if (photoFile != null && photoFile.exists()) {
                FileBody image = new FileBody(photoFile, "image/jpeg");
                try {
                    // The front is sent with image_no "6A" and the back with "6B". The image goes
                    // as a JPEG file part named upload_image.
                    params.put("image_no", new StringBody(1 == photoIndicate ? "6A" : "6B"));
                    params.put("image_type", new StringBody(".jpeg"));
                    params.put("upload_image", image);
                } catch (UnsupportedEncodingException e) {
                    Logger2.printStackTrace(e);
                    handler.sendEmptyMessage(1 == photoIndicate ? REQUEST_UPLOAD_PHOTO_FAILED_FRONT : REQUEST_UPLOAD_PHOTO_FAILED_BACK);
                }
                // "action=Sendpic" is appended to baseUrl as is, so baseUrl must already end where
                // a query parameter can follow.
                String uploadUrl = baseUrl + "action=Sendpic";
                // The callbacks touch no views or flags. They only post codes to handler, and
                // handleMessage applies the result.
                HttpPoster.post(uploadUrl, params, new HttpPoster.RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        handler.sendEmptyMessage(1 == photoIndicate ? REQUEST_UPLOAD_PHOTO_SUCCESS_FRONT : REQUEST_UPLOAD_PHOTO_SUCCESS_BACK);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The failure text is attached as obj, but handleMessage shows a fixed
                        // string and does not read it.
                        Message tempMsg = new Message();
                        tempMsg.what = 1 == photoIndicate ? REQUEST_UPLOAD_PHOTO_FAILED_FRONT : REQUEST_UPLOAD_PHOTO_FAILED_BACK;
                        tempMsg.obj = msg;
                        handler.sendMessage(tempMsg);
                    }
                });
            } else {
                handler.sendEmptyMessage(LOCAL_FILE_NOT_FOUND);
            }
        }
    }

    /**
     * The front codes are 1 for success and 2 for failure, and the back codes are 3 and 4.
     * handleMessage switches on these values.
     */
    private static final int REQUEST_UPLOAD_PHOTO_SUCCESS_FRONT = 0x01;
    private static final int REQUEST_UPLOAD_PHOTO_SUCCESS_BACK = 0x03;
    private static final int REQUEST_UPLOAD_PHOTO_FAILED_FRONT = 0x02;
    private static final int REQUEST_UPLOAD_PHOTO_FAILED_BACK = 0x04;
    private static final int REQUEST_UPLOAD_PHOTO_EXCEPTION = 0x05;
    /**
     * Created with the fragment instance, so it posts to the looper of the thread that constructed
     * the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the page was destroyed is dropped.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case REQUEST_UPLOAD_PHOTO_SUCCESS_FRONT:
                    // After the front succeeds, the back is uploaded in the same flow if it is
                    // pending. Otherwise the page moves on.
                    frontUploaded = true;
                    dismissProgressDialog();
                    if (backPhotoSet && !backUploaded) {
                        uploadPhoto(2);
                    } else {//已经上传过了
                        goNextStep();
                    }
                    break;
                case REQUEST_UPLOAD_PHOTO_SUCCESS_BACK:
                    backUploaded = true;
                    dismissProgressDialog();
                    goNextStep();
                    break;
                // On a failure the uploaded flag stays false, so the next tap on next step retries
                // the same photo.
                case REQUEST_UPLOAD_PHOTO_FAILED_FRONT:
                case REQUEST_UPLOAD_PHOTO_FAILED_BACK:
                case LOCAL_FILE_NOT_FOUND:
                    dismissProgressDialog();
                    String localFailedMsg = getString(R.string.request_upload_photo_localfailed);
                    ToastUtil2.makeToast(activity, localFailedMsg, 4000, 3).show();
                    break;
                case REQUEST_UPLOAD_PHOTO_EXCEPTION:
                    dismissProgressDialog();
                    String exceptionMsg = getString(R.string.request_upload_photo_exception);
                    ToastUtil2.makeToast(activity, exceptionMsg, 4000, 4).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the preview bitmaps from the views and drops the references. Late replies are
        // already dropped by the isAdded check in handler.
        if (idCardFrontView != null) {
            idCardFrontView.setImageBitmap(null);
            idCardFrontView = null;
        }
        if (idCardBackView != null) {
            idCardBackView.setImageBitmap(null);
            idCardBackView = null;
        }
    }

    @Override
    public void setTitleBar(MeiguKaihuTitleBar titleBar) {
        // Stores the bar in the inherited field. onStart and onHiddenChanged use it without a null
        // check, so it must be set before the fragment starts.
        this.titleBar = titleBar;
    }

    @Override
    public void onStart() {
        super.onStart();
        titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.ggkh_title_idcard_info)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the ID-card title on every visibility change, both when the page is hidden and
        // when it is shown.
        titleBar.setTitleBarStruct(null, formatTitle(getString(R.string.ggkh_title_idcard_info)));
    }
}
