/*
 * Collects bitmaps delivered one at a time and recognises each one only by matching its url
 * against the main or logo url of the QRData. When the needed images are in, it encodes the
 * helper's QR content, builds the share bitmap from the main image, and hands that bitmap, the
 * logo and the drawn QR code to QrShareHelper.sharePicWithQr along with the outer callback. If
 * both images are needed it waits for both; otherwise the first recognised image triggers
 * composition. After each composition the received flags are cleared, but the stored bitmaps stay.
 */
package unnamed;

import android.graphics.Bitmap;

import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.plat.android.pcscanlogin.qrcode.encoder.QRCodeEncoder;

/**
 * 获取图片的回调：按 url 区分主图和 logo 图，
 * 收齐所需的图片后生成二维码并合成分享图
 */
public final class ShareQrBitmapCallback implements QrShareHelper.QrShareCallback {

    public final boolean needMainImage;
    public final boolean needLogoImage;

    public final QrShareHelper helper;
    public final QRData qrData;
    public final QrShareHelper.QrShareCallback callback;

    /**
     * Set on a url match even when bmp is null, so a failed load still counts as received.
     */
    public boolean mainImgReceived;
    public boolean logoImgReceived;

    public Bitmap mainBitmap;
    public Bitmap logoBitmap;

    public ShareQrBitmapCallback(QRData qrData, boolean needMainImage, boolean needLogoImage, QrShareHelper helper,
            QrShareHelper.QrShareCallback callback) {
        this.qrData = qrData;
        this.needMainImage = needMainImage;
        this.needLogoImage = needLogoImage;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public synchronized void onResult(Bitmap bmp, String url, int rescode) {
        Logger.log("AM_SHARE", "ShareQRBitmapHelper_doSharePicWithQR_onResult(): rescode = " + rescode + ", url = " + url
                + "\n bmp width = " + (bmp == null ? 0 : bmp.getWidth()) + ", height = "
                + (bmp == null ? 0 : bmp.getHeight()));
        // 只能按 url 区分收到的是主图还是 logo 图
        if (kotlin.jvm.internal.Intrinsics.areEqual(url, qrData.getMainImgUrl())) {
            // If both urls are equal, only this branch runs. A url that matches neither stores
            // nothing but still reaches the checks below.
            this.mainImgReceived = true;
            this.mainBitmap = bmp;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(url, qrData.getLogoImgUrl())) {
            this.logoImgReceived = true;
            this.logoBitmap = bmp;
        }
        if (needMainImage && needLogoImage) {
            //两张图都需要
            if (mainImgReceived && logoImgReceived) {
                // A negative dimension is clamped, so -1 becomes 0 while 300 stays 300.
                Bitmap qrCodeBitmap = QRCodeEncoder.generateQRBitmap(helper.getQrContent(qrData),
                        qrData.getDimension() >= 0 ? qrData.getDimension() : 0);
                String cachePath = qrData.getCachePath();
                Bitmap shareBitmap = QrShareHelper.createShareBitmap(helper, qrData, mainBitmap);
                // 合成分享图
                QrShareHelper.sharePicWithQr(helper, qrData, shareBitmap, logoBitmap,
                        QrShareHelper.drawQr(helper, qrCodeBitmap, 155), callback, cachePath);
                // 重置
                mainImgReceived = false;
                // Only the flags reset; mainBitmap and logoBitmap keep their images for the next
                // round.
                logoImgReceived = false;
            } else {
                // Reached while one of the two images is still pending, so nothing is composed.
                Logger.log("AM_SHARE",
                        "ShareQRBitmapHelper_doSharePicWithQR_onResult(): mainImgReceive = " + mainImgReceived
                                + ", logoImgReceive = " + logoImgReceived);
            }
        } else { //任意有一个即可
            // This branch also covers the case where neither image is flagged as needed, and each
            // later recognised result composes again.
            if (mainImgReceived || logoImgReceived) {
                Bitmap qrCodeBitmap = QRCodeEncoder.generateQRBitmap(helper.getQrContent(qrData),
                        qrData.getDimension() >= 0 ? qrData.getDimension() : 0);
                String cachePath = qrData.getCachePath();
                // 未收到的图使用 QRData 自带的 Bitmap
                mainBitmap = mainBitmap == null ? qrData.getMainBitmap() : mainBitmap;
                logoBitmap = logoBitmap == null ? qrData.getLogoBitmap() : logoBitmap;
                Bitmap shareBitmap = QrShareHelper.createShareBitmap(helper, qrData, mainBitmap);
                // 合成分享图
                QrShareHelper.sharePicWithQr(helper, qrData, shareBitmap, logoBitmap,
                        QrShareHelper.drawQr(helper, qrCodeBitmap, 155), callback, cachePath);
                // 重置
                mainImgReceived = false;
                logoImgReceived = false;
            }
        }
    }
}
