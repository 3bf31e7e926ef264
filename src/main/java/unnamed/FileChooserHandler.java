package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Opens the system file picker for a web page's file input and hands the chosen file back to the
 * page. The activity's result is to be passed to {@link #onActivityResult}.
 */
public class FileChooserHandler {
    /**
     * onActivityResult ignores results with any other request code.
     */
    public static final int REQUEST_CODE = 0x4fc;
    private ValueCallback<Uri> single;
    private ValueCallback<Uri[]> multiple;

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
        single = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        start(intent);
    }

    public void showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        multiple = callback;
        // createIntent may give null; a picker for any type is used then.
        Intent intent = params != null ? params.createIntent() : null;
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        }
        start(intent);
    }

    private void start(Intent intent) {
        // A missing activity or picker lands in the catch and is answered as a cancel, so the
        // page's callback still gets a value.
        Activity activity = MiddlewareProxy.getCurrentActivity();
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
        }
    }

    /** Delivers the picked file (or nothing, when cancelled) to the waiting page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Only data.getData() is read, so a multi-select hands back at most one file.
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (single != null) {
            single.onReceiveValue(uri);
        }
        if (multiple != null) {
            multiple.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
        // Both callbacks are cleared, so each is answered once.
        single = null;
        multiple = null;
    }
}
