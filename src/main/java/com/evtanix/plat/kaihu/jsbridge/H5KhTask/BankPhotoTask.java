/*
 * Lets the web page scan a bank card with the camera. A request first checks device support and
 * sends the unsupported response if the device fails it; otherwise it asks for camera permission.
 * Once the permission callback fires, it inflates the scan overlay and hands the overlay and this
 * task to the card-scanning SDK, which then calls back through the CameraCallback methods. A
 * detection is mapped into a string map sent to the page, while camera denial and timeout only
 * show a dialog or toast. The overlay is kept in a field because the SDK later asks it for the
 * scan rectangle.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcelable;
import android.view.View;

import com.evtanix.plat.kaihu.permission.PermissionHelper;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.view.OcrMaskView;

import dalravex.bankcard.BankManager;
import dalravex.bankcard.EXBankCardInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import unnamed.CameraCallback;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.PermissionRequester;
import unnamed.R;
import unnamed.RecordSettings;
import unnamed.ToastUtil;

/**
 * h5调用银行卡扫描相机识别银行卡
 */
public class BankPhotoTask extends WebKhTask implements CameraCallback {

    /**
     * Null until startCapture runs; getRectByOrientation dereferences it, so it relies on capture
     * having been set up before the SDK asks for a rectangle.
     */
    private OcrMaskView ocrMaskView;

    @Override
    public void reqApp() throws JSONException {
        super.reqApp();
        if (!RecordSettings.get().isSupported(mActi)) {
            rspUnSupportWeb();
        } else {
            PermissionRequester.request(mActi, new PermissionHelper.PermissionCallback() {
                @Override
                public void onResult(PermissionHelper.PermissionResult permissionResult) {
                    startCapture();
                }
            }, new Permission[]{Permission.CAMERA});
        }
    }

    @Override
    public void invalideView(int paramInt) {

    }

    @Override
    public void onLightChanged(float lightLevel) {

    }

    private void startCapture() {
        View ocrView = mActi.getLayoutInflater().inflate(R.layout.kaihu_layout_ocr_scan, null);
        ocrMaskView = (OcrMaskView) ocrView.findViewById(R.id.ocr_mask_view);
        ocrMaskView.setCardMode(5, true);//设置识别模式
        if (ocrMaskView.getCardType() == 5) { //显示银行卡提示
            ocrView.findViewById(R.id.ocr_bank_tv).setVisibility(View.VISIBLE);
        }
        ocrView.findViewById(R.id.ocr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankManager.p().F();
            }
        });

        //将布局添加至 SDK
        BankManager.p().a(ocrView);
        BankManager.p().c(false);

        BankManager.p().a("com.evtanix.plat.kaihu");

        /****
         * 设置可以支持的方向
         * ***/
        BankManager.p().a(BankManager.supportOrientations.onlyLandscapeLeft);

        BankManager.p().d(true);

        BankManager.p().F();

        //开始识别

        BankManager.p().a(this, mActi);
    }

    // 方向监听处理
    @Override
    public Rect getRectByOrientation(int orientation) {
        // The same wide mask rectangle is returned for every orientation, and the orientation
        // argument is ignored.
        return ocrMaskView.getWideMaskRect();
    }

    @Override
    public void onBankCardDetected(Parcelable parcelable) {
        if (parcelable != null) {
            BankManager.p().b(false);
            EXBankCardInfo result = (EXBankCardInfo) parcelable;
            Logger.log("BankPhotoTask", "bank card detected");
            if (result != null) {
                // The page receives the keys number, cardType, bankName, cardName and valid, each
                // filled straight from a field of the detected card info.
                Map<String, String> cardInfoParam = new HashMap<>();
                cardInfoParam.put(H5KhField.NUMBER, result.h);
                cardInfoParam.put("cardType", result.j);
                cardInfoParam.put("bankName", result.g);
                cardInfoParam.put("cardName", result.i);
                cardInfoParam.put("valid", result.k);
                rspParamWeb(cardInfoParam);
            } else {
                ToastUtil.show(mActi, "识别失败，请重新识别");
            }
        }
        // These two SDK calls run whether or not a card arrived, so every detection callback ends
        // the same way.
        BankManager.p().b(false);
        BankManager.p().F();
    }

    @Override
    public void onCameraDenied() {
        // 拍照权限失败
        ConfirmDialog confirmDialog = new ConfirmDialog(mActi, true);
        confirmDialog.setMessage(R.string.kaihu_camera_not_free);
        confirmDialog.show();
    }


    @Override
    public void onDestory() {
        super.onDestory();
        BankManager.p().F();
    }

    @Override
    public void onBack() {

    }

    @Override
    public void onTimeOut(Bitmap bitmap) {
        // Only a toast is shown, so a timed-out scan sends no reply to the page from this method.
        ToastUtil.show(mActi, "识别超时，请重新识别");
    }
}
