package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The config page's position picker: a province and a city are typed in, and the picked place becomes the last
 * found position (LocationState) that the kaihu pages read instead of locating. Not shown by the code: the
 * original picker's map or place list; an empty province leaves the position unchanged.
 */
public class LocationDialog {
    public interface OnLocationSelectedListener {
        void onLocationSelected(LocationInfo locationInfo);
    }

    private final Context context;
    /**
     * May stay null; the picked position is stored either way.
     */
    private OnLocationSelectedListener listener;

    public LocationDialog(Context context) {
        this.context = context;
    }

    public void setOnLocationSelectedListener(OnLocationSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        final EditText province = new EditText(context);
        province.setHint("省份");
        final EditText city = new EditText(context);
        city.setHint("城市");
        // The fields start from the last found position, so OK without edits keeps it.
        LocationInfo current = LocationManager.getInstance().getLocation();
        if (current != null) {
            province.setText(current.getProvince());
            city.setText(current.getCity());
        }
        box.addView(province);
        box.addView(city);
        new AlertDialog.Builder(context).setTitle("选择位置").setView(box)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    String p = province.getText().toString().trim();
                    // An empty province closes the dialog and leaves both the position and the
                    // listener untouched.
                    if (TextUtils.isEmpty(p)) {
                        return;
                    }
                    // The city may be empty; only the province is required.
                    LocationInfo info = new LocationInfo(p, city.getText().toString().trim());
                    // Stored before the listener runs, so the listener reads the new position from
                    // LocationManager.
                    LocationState.INSTANCE.setLastLocation(info);
                    if (listener != null) {
                        listener.onLocationSelected(info);
                    }
                }).show();
    }
}
