package unnamed;

import android.content.Context;
import android.widget.CheckBox;

/**
 * The setting of the call-auction page (DpBidYDContainer's title-bar icon): whether the floating
 * call-auction entrance shows, the one auction setting the code keeps (FloatEntranceSettings; once
 * closed, only here can it come back). Not known: the original setting page; this is a plain dialog.
 */
public final class SettingNavigator {
    public static final SettingNavigator INSTANCE = new SettingNavigator();

    private SettingNavigator() {
    }

    public void open(Context context) {
        CheckBox box = new CheckBox(context);
        // 16dp in pixels, truncated; at density 2.0 the padding is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setText("显示竞价悬浮入口");
        // Checked means shown, so the box is the inverse of the closed flag.
        box.setChecked(!FloatEntranceSettings.isClosed());
        // Each toggle is saved at once; dismissing the dialog does not undo it.
        box.setOnCheckedChangeListener((v, checked) -> FloatEntranceSettings.setClosed(!checked));
        CommonDialog dialog = new CommonDialog(context);
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
