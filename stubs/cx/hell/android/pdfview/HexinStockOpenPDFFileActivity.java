// Stand-in for the APV PDF viewer's activity (not served by Maven Central). Rendering PDFs is the
// viewer's engine and is not rebuilt: this activity hands the document (the intent's data, or its
// PDF_URL extra) on to whatever viewer the system has, and closes.
package cx.hell.android.pdfview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class HexinStockOpenPDFFileActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri uri = in.getData();
        if (uri == null && in.getStringExtra("PDF_URL") != null) uri = Uri.parse(in.getStringExtra("PDF_URL"));
        if (uri != null) {
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(view);
            } catch (ActivityNotFoundException ignored) {
                // no viewer on this device
            }
        }
        finish();
    }
}
