/*
 * Turns share requests into screens. handleShareMessage acts only on messages styled
 * ShareEditImgStyle: it reads the text fields, decodes four Base64 images, saves each to a file,
 * and starts the image-edit activity on the main thread with those paths and texts as extras.
 * shareRobotData builds a share model around a bundled robot image and shows a share launcher over
 * the current activity on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtanix.android.component.share.ShareDataBuilder;
import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.android.wencaiphotoedit.IMGEditWencaiActivity;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareEditHelper {
    public void handleShareMessage(JSONObject message) {
        String shareStyle = message.optString("shareStyle");
        // Any other style is ignored and the method does nothing.
        if (TextUtils.equals("ShareEditImgStyle", shareStyle)) {
            String headerIconSrc = message.optString("shareHeaderIconSrc");
            String headerTitle = message.optString("shareHeaderTitle");
            String miniProgramIconSrc = message.optString("shareMiniProgramIconSrc");
            String footerIconSrc = message.optString("shareFooterIconSrc");
            String footerTitle = message.optString("shareFooterTitle");
            JSONArray footerDes = message.optJSONArray("shareFooterDes");
            String shareUrl = message.optString("shareUrl");
            String shareId = message.optString("shareID");
            // Every image field is a Base64 string; a decode result that BitmapFactory cannot read
            // gives a null bitmap, which the recycle calls below skip.
            byte[] contentBytes = Base64Encoder.decode(message.optString("shareContentImgSrc"), 0);
            // Only the content image goes through BitmapHelper.scale, with argument 8, and it is
            // saved after the three icons.
            Bitmap contentBitmap = BitmapHelper.scale(BitmapFactory.decodeByteArray(contentBytes, 0, contentBytes.length), 8);
            byte[] miniBytes = Base64Encoder.decode(miniProgramIconSrc, 0);
            Bitmap miniBitmap = BitmapFactory.decodeByteArray(miniBytes, 0, miniBytes.length);
            // Each icon is saved before it is recycled, so only its file path outlives this block;
            // reversing the two calls would hand a recycled bitmap to saveToFile.
            String miniPath = BitmapHelper.saveToFile(miniBitmap);
            if (miniBitmap != null) {
                miniBitmap.recycle();
            }
            byte[] footerBytes = Base64Encoder.decode(footerIconSrc, 0);
            Bitmap footerBitmap = BitmapFactory.decodeByteArray(footerBytes, 0, footerBytes.length);
            String footerPath = BitmapHelper.saveToFile(footerBitmap);
            if (footerBitmap != null) {
                footerBitmap.recycle();
            }
            byte[] headerBytes = Base64Encoder.decode(headerIconSrc, 0);
            Bitmap headerBitmap = BitmapFactory.decodeByteArray(headerBytes, 0, headerBytes.length);
            String headerPath = BitmapHelper.saveToFile(headerBitmap);
            if (headerBitmap != null) {
                headerBitmap.recycle();
            }
            // This save runs even when the launch below is abandoned, since the activity check
            // comes after it.
            String contentPath = BitmapHelper.saveToFile(contentBitmap);
            final Intent intent = new Intent();
            final Activity currentActivity = MiddlewareProxy.getCurrentActivity();
            // With no current activity, or one that is finishing, the method returns without
            // launching anything, leaving the four saved files in place.
            if (currentActivity == null || currentActivity.isFinishing()) {
                return;
            }
            // Each extra carries a file path or a text field; the edit screen receives paths, not
            // bitmaps.
            intent.setClass(currentActivity, IMGEditWencaiActivity.class);
            intent.putExtra("SHARE_CONTENT_PATH", contentPath);
            intent.putExtra("SHARE_HEADER_TITLE", headerTitle);
            intent.putExtra("MINI_PATH", miniPath);
            intent.putExtra("SHARE_FOOTER_TITLE", footerTitle);
            intent.putExtra("SHARE_FOOTER_PATH", footerPath);
            intent.putExtra("SHARE_HEADER_PATH", headerPath);
            // Footer descriptions go through as a list of strings; a missing "shareFooterDes"
            // array gives an empty list.
            intent.putExtra("SHARE_FOOTER_DES", footerDes == null ? new ArrayList<String>() : parseFooterDes(footerDes));
            intent.putExtra("SHARE_URL", shareUrl);
            intent.putExtra("SHARE_ID", shareId);
            // The launch is posted to the main thread; currentActivity and intent are final so the
            // runnable can capture them.
            MainThreadHandler.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    currentActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Round-trips the array through its JSON text into a List of strings with Gson; for ["a","b"]
     * it returns a list holding a and b.
     */
    public final ArrayList parseFooterDes(JSONArray array) {
        return (ArrayList) new Gson().fromJson(array.toString(), new TypeToken<List<String>>() {
        }.getType());
    }

    /**
     * Decodes the bundled robot drawable from the application resources, saves it to a file, and
     * builds a share model via newBuilder(1) with the title, URL, content and that image path.
     */
    public final ShareHXDataModel buildRobotShareData(String title, String content, String url) {
        Resources resources = HexinApplication.getHxApplication().getResources();
        Bitmap robotBitmap = BitmapFactory.decodeResource(resources, R.drawable.wencai_share_robot);
        return ShareDataBuilder.Companion.newBuilder(1).setTitle(title).setUrl(url).setContent(content).setImagePath(BitmapHelper.saveToFile(robotBitmap)).build();
    }

    public void shareRobotData(String title, String content, String url) {
        // Null or empty content ends the call before any image is decoded or saved.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The model, and so its image file, is built on the calling thread; only showing the share
        // launcher moves to the UI thread.
        final ShareHXDataModel shareData = buildRobotShareData(title, content, url);
        MainThreadHandler.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ShareLauncher.create(shareData, MiddlewareProxy.getCurrentActivity()).show();
            }
        });
    }
}
