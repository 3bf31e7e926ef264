/*
 * Builds a title-less dialog in code: two buttons stacked in a vertical layout, with the window
 * anchored to the bottom of the screen. setOptions sets the two labels, and setOnItemClickListener
 * stores the one listener both buttons report to.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.plat.monitrade.R;

/**
 * A bottom dialog with two choices (ids btn_camera and btn_album, e.g. camera / file); a tap closes it and
 * tells the listener which was chosen.
 */
public class ChooseDialog extends Dialog {
    private final Button first;
    private final Button second;
    private View.OnClickListener listener;

    public ChooseDialog(Context context) {
        super(context);
        // Must run before setContentView; the platform rejects feature requests once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 8 dp to pixels for the screen density, e.g. 16 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        root.setPadding(pad, pad, pad, pad);
        first = new Button(context);
        first.setId(R.id.btn_camera);
        second = new Button(context);
        second.setId(R.id.btn_album);
        // The shared handler closes the dialog first, then passes the tapped button on, so the
        // listener tells the choices apart by view id; with no listener a tap only closes.
        View.OnClickListener click = v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        };
        first.setOnClickListener(click);
        second.setOnClickListener(click);
        root.addView(first);
        root.addView(second);
        setContentView(root);
        // getWindow can be null, so the gravity is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setOptions(String firstText, String secondText) {
        first.setText(firstText);
        second.setText(secondText);
    }

    public void setOnItemClickListener(View.OnClickListener l) {
        listener = l;
    }
}
