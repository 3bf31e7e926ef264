package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.plat.android.pcscanlogin.qrcode.encoder.QRCodeEncoder;
import com.evtanix.plat.monitrade.R;

/**
 * The QR code on the self-stock poster: a link to the shared group. Not known: the link's real
 * form; it is R.string.self_share_qr_url with the group, channel and statistics id as parameters.
 */
public class SelfShareQrBuilder {
    public static Bitmap buildQrBitmap(int groupId, int channelId, String cbasId) {
        Context context = AppContextHolder.getContext();
        // Without an application context no code is built, and the caller gets null.
        if (context == null) {
            return null;
        }
        // Only cbasId is encoded; the two ints need none. Example: group 34, channel 2, cbasid "a
        // b" gives "?groupid=34&channel=2&cbasid=a%20b".
        String url = context.getString(R.string.self_share_qr_url) + "?groupid=" + groupId + "&channel=" + channelId
                + "&cbasid=" + android.net.Uri.encode(cbasId);
        return QRCodeEncoder.generateQRBitmap(url, context.getResources().getDimensionPixelSize(R.dimen.dp_104));
    }
}
