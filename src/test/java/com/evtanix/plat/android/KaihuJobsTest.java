package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.firstpage.tab.FirstPageContainer;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin.ui.LoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.WebServer;

/**
 * The kaihu part's jobs from the program's start: the PC scan login from the first page's scan entry (a QR code read
 * from an album picture, confirmed on page 2053 against the stand-in login server), and the personal center (2793)
 * from the first page's head.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KaihuJobsTest extends StartedAppTest {
    /** A user that signed in before: what the login leaves in the user store. */
    private void signIn() {
        hexin.getSharedPreferences("sp_user_info", 0).edit().putString("userid", "10001")
                .putString("username", "示例用户").putString("sid", "s-10001").commit();
    }

    /** A picture file holding the QR code of text. */
    private File qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return save(b);
    }

    private File save(Bitmap picture) throws Exception {
        File f = new File(hexin.getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(f)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps the first page's scan entry, then picks the picture from the album as the scan page's button does. */
    private void scanFromAlbum(File picture) throws Exception {
        // the scan entry of the first page's navigation bar, which the page hands to the title bar
        View nav = find(hexin.getWindow().getDecorView(), FirstPageContainer.class).getTitleStruct().getMiddleView();
        nav.findViewById(R.id.iv_firstpage_scan).performClick();
        idle(300);
        assertEquals(2052, MiddlewareProxy.getCurrentPageId());
        hexin.findViewById(R.id.buffett).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hexin).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(hexin).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Whether an activity of that class was started since the last look. */
    private boolean opened(Class<?> type) {
        for (Intent i; (i = shadowOf(hexin).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T got = find(((ViewGroup) v).getChildAt(i), type);
                if (got != null) {
                    return got;
                }
            }
        }
        return null;
    }

    @Test
    public void aScannedCodeLogsThePcInAfterConfirming() throws Exception {
        signIn();
        scanFromAlbum(qrPicture("http://127.0.0.1:" + web.getPort() + "/pclogin?v=2&qrid=Q7001"));
        await(() -> MiddlewareProxy.getCurrentPageId() == 2053);
        assertEquals(2053, MiddlewareProxy.getCurrentPageId());
        assertEquals("示例用户", ((TextView) hexin.findViewById(R.id.tv_content_username)).getText().toString());
        hexin.findViewById(R.id.ll_content_choice).performClick(); // 下次自动登录
        hexin.findViewById(R.id.btn_content_confirm).performClick();
        await(() -> MiddlewareProxy.getCurrentPageId() != 2053);
        // the PC session is logged in as this user, and the app goes on to the personal center with the result
        assertEquals(2793, MiddlewareProxy.getCurrentPageId());
        assertEquals("10001 remembered", WebServer.PC_LOGINS.get("Q7001"));
    }

    @Test
    public void aGuestIsSentToLoginAndAPictureWithoutACodeIsRefused() throws Exception {
        Bitmap white = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        scanFromAlbum(save(white));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(hexin.getString(R.string.qrcode_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(2052, MiddlewareProxy.getCurrentPageId());
        // a PC login code read by a guest opens the login first
        hexin.findViewById(R.id.buffett).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(hexin).getNextStartedActivityForResult();
        File code = qrPicture("http://127.0.0.1:" + web.getPort() + "/pclogin?qrid=Q7002");
        shadowOf(hexin).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        boolean[] login = {false};
        await(() -> login[0] |= opened(LoginActivity.class));
        assertTrue(login[0]);
        assertFalse(WebServer.PC_LOGINS.containsKey("Q7002"));
    }

    @Test
    public void theHeadOpensTheUsersCenter() throws Exception {
        signIn();
        View nav = find(hexin.getWindow().getDecorView(), FirstPageContainer.class).getTitleStruct().getMiddleView();
        nav.findViewById(R.id.navi_header_bar).performClick();
        idle(500);
        assertEquals(2793, MiddlewareProxy.getCurrentPageId());
        Browser browser = find(hexin.getWindow().getDecorView(), Browser.class);
        assertTrue(shadowOf(browser).getLastLoadedUrl(), shadowOf(browser).getLastLoadedUrl().endsWith("/zone_url_index"));
    }
}
