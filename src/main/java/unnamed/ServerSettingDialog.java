package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Lets the user set the quote server (host:port). The address is kept in the setting that
 * NetworkEnvironment reads ("hexin_server"/"address") and used from the next connection on.
 */
public class ServerSettingDialog {
    private final Context context;
    private AlertDialog dialog;
    private EditText input;

    public ServerSettingDialog(Context context) {
        this.context = context;
    }

    public void initDialog() {
        input = new EditText(context);
        input.setSingleLine(true);
        // Prefilled with the current address. Because the dialog is reused, the field is not read
        // again on later shows.
        input.setText(NetworkEnvironment.getServerAddress());
        dialog = new AlertDialog.Builder(context).setTitle("服务器地址").setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Trimmed before it is checked, so surrounding spaces are never stored.
                        save(input.getText().toString().trim());
                    }
                }).create();
    }

    /** Keeps a host:port address; anything else is refused with a toast. */
    boolean save(String address) {
        // A non-empty host before the last colon and 1–5 digits after it, at most 65535.
        // "host:65536", "host:" and ":80" are refused; port 0 passes.
        int colon = address.lastIndexOf(':');
        boolean valid = colon > 0 && colon < address.length() - 1
                && address.substring(colon + 1).matches("\\d{1,5}")
                && Integer.parseInt(address.substring(colon + 1)) <= 65535;
        if (!valid) {
            Toast.makeText(context, "地址格式应为 主机:端口", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Stored first so it survives a restart, then handed to NetworkEnvironment for the next
        // connection.
        context.getSharedPreferences("hexin_server", 0).edit().putString("address", address).apply();
        NetworkEnvironment.setServerAddress(address);
        return true;
    }

    public void show() {
        // Built once and reused afterwards.
        if (dialog == null) {
            initDialog();
        }
        dialog.show();
    }
}
