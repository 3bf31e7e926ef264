package com.evtanix.android.wencaiphotoedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.evtanix.android.component.share.ShareDataBuilder;
import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.android.R;
import com.evtanix.plat.android.TranStatusParentActivity;

import java.io.File;

import unnamed.Base64Encoder;
import unnamed.BitmapHelper;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.ShareLauncher;
import unnamed.StatisticsUtil;

/**
 * The photo editor opened for a Wencai share: it shows the content image of the intent
 * (SHARE_CONTENT_PATH) in the editor page (page_photoedit, as PhotoEditActivity does) and shares the
 * edited image. ShareEditHelper passes a file path; HXVShareModule passes the image as Base64, which
 * is written to a file first. The other extras (header, footer, mini-program, url, id) are kept for
 * the share image; how they are laid out on it is not known.
 */
public class IMGEditWencaiActivity extends TranStatusParentActivity {
    private View page;
    private String shareUrl;
    private String shareId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a launching intent all three extras stay null, and a null content reaches the
        // page as a null path.
        String content = intent != null ? intent.getStringExtra("SHARE_CONTENT_PATH") : null;
        shareUrl = intent != null ? intent.getStringExtra("SHARE_URL") : null;
        shareId = intent != null ? intent.getStringExtra("SHARE_ID") : null;
        page = getLayoutInflater().inflate(R.layout.page_photoedit, null);
        // Only a page root that implements PageLifecycle gets the image parameter and the
        // lifecycle calls below; any other root is just shown.
        if (page instanceof PageLifecycle) {
            ((PageLifecycle) page).parseRuntimeParam(new EQParam(70, toPath(content)));
        }
        setContentView(page);
    }

    /** A path that is not a file is read as a Base64 image and saved. */
    static String toPath(String content) {
        // A null content or a path to an existing file passes through unchanged; anything else is
        // tried as Base64.
        if (content == null || new File(content).isFile()) {
            return content;
        }
        // Only an IllegalArgumentException is turned into a null path; any other exception from
        // decoding or saving propagates.
        try {
            byte[] bytes = Base64Encoder.decode(content, 0);
            // BitmapFactory returns null for bytes it cannot decode as an image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return BitmapHelper.saveToFile(bitmap);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (page instanceof PageLifecycle) {
            ((PageLifecycle) page).onForeground();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (page instanceof PageLifecycle) {
            ((PageLifecycle) page).onBackground();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onRemove runs after super.onDestroy, so the page is released after the activity's own
        // teardown.
        if (page instanceof PageLifecycle) {
            ((PageLifecycle) page).onRemove();
        }
    }

    /** Shares the saved image to the target (1-5 as ShareActionHandler's; others open the panel). */
    public void share(String title, String content, String imagePath, int shareIndex, String platform) {
        // The url is the SHARE_URL extra read in onCreate, so it is null when that extra was
        // absent.
        ShareHXDataModel model = ShareDataBuilder.Companion.newBuilder(1).setTitle(title).setContent(content)
                .setUrl(shareUrl).setImagePath(imagePath).build();
        ShareLauncher launcher = ShareLauncher.create(model, this);
        Logger2.d("AM_SHARE", "wencai share " + platform + " id=" + shareId);
        // An index outside 1-5, or a share the launcher reports as not done, falls back to the
        // share panel.
        if (shareIndex < 1 || shareIndex > 5 || !launcher.share(shareIndex)) {
            launcher.show();
        }
    }

    public void sendCbasKey(String key) {
        StatisticsUtil.cbasEvent(key);
    }
}
