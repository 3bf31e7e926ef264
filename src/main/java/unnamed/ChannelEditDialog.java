/*
 * Shows the channel editor as a plain dialog that holds a drag-enabled RecyclerView, and lets the
 * caller read the edited result afterwards. show keeps a snapshot of the user's channels in
 * original and gives the adapter its own copy, so edits never touch the snapshot. Dismissing the
 * dialog fires the callback. After that, list, getOtherList, getFocusIndex and isQueueUnchanged
 * read from the adapter. All four need show to have run first, because adapter is null until then.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.zx.channel.ItemHelperImpl;
import com.evtanix.android.zx.channel.NewsChannelEditAdapter;
import com.evtanix.android.zx.channel.ServerSettingMode;

import java.util.ArrayList;
import java.util.List;

/** The 资讯 channel editor: the user's channels and the others in NewsChannelEditAdapter; closing it reports the result. */
public class ChannelEditDialog {
    public interface EditCallback {
        void onEditFinished();
    }

    private NewsChannelEditAdapter adapter;
    private List<ServerSettingMode> original = new ArrayList<>();
    private EditCallback callback;

    public void show(Context context, List<ServerSettingMode> my, List<ServerSettingMode> other, int focus) {
        // A null list of the user's channels is taken as empty.
        original = new ArrayList<>(my == null ? new ArrayList<ServerSettingMode>() : my);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewsChannelEditAdapter(context, list, new ArrayList<>(original), other, focus);
        new ItemTouchHelper(new ItemHelperImpl(adapter)).attachToRecyclerView(list);
        list.setAdapter(adapter);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(list);
        dialog.setOnDismissListener(d -> {
            // The callback is read when the dialog is dismissed, so setEditCallback may be called
            // after show.
            if (callback != null) callback.onEditFinished();
        });
        dialog.show();
    }

    public void setEditCallback(EditCallback callback) { this.callback = callback; }

    public List<ServerSettingMode> list() { return adapter.getMyChannels(); }

    public List<ServerSettingMode> getOtherList() { return adapter.getOtherChannels(); }

    /** The selected channel's index in the edited queue. */
    public int getFocusIndex() { return adapter.getSelectedIndex(); }

    /** The same channels in the same order as on opening. */
    public boolean isQueueUnchanged() {
        List<ServerSettingMode> now = list();
        if (now.size() != original.size()) return false;
        for (int i = 0; i < now.size(); i++) {
            // Ids are compared position by position, so a reorder alone, such as swapping two
            // channels, counts as a change.
            if (now.get(i).getId() != original.get(i).getId()) return false;
        }
        return true;
    }
}
