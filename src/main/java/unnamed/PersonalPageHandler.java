package unnamed;

import com.evtanix.android.component.share.picshare.QRData;

/** Takes the personal page's account data: the user's bound platforms and the QR-code answer. */
public interface PersonalPageHandler {
    void setPlatforms(String userid);

    /**
     * The method is spelled as shown; implementations must override it under that exact name.
     */
    void recevieQrData(int errCode, QRData qrData);
}
