package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A hint bar that pops over the top of the page: the given content and a close button. */
public class HintPopup extends PopupWindow {
    private final Context context;
    private final TextView closeView;

    public HintPopup(Context context, View content) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.rgb(0xFF, 0xF4, 0xD6));
        root.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextSize(18);
        closeView.setPadding(24, 8, 24, 8);
        root.addView(closeView);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    /** Shows the hint at the top of the activity that owns the context. */
    public void show() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            View anchor = ((Activity) context).getWindow().getDecorView();
            showAtLocation(anchor, Gravity.TOP, 0, 0);
        }
    }
}
