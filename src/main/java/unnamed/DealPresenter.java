package unnamed;

import android.text.TextUtils;

import com.evtanix.android.weituo.hkustrade.view.WeituoUsWithdrawalsView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a Hong Kong trade query page (DealView), its list adapter and the query sender: a table
 * answer goes into the adapter and the page is told; a text answer goes to the page's showDialog.
 * Either way the refresh icon stops.
 */
public class DealPresenter {
    /** The column id that carries a row's order index for the server. */
    public static final int ID_ORDER_INDEX = 999;
    /**
     * The view is volatile because answers may arrive off the UI thread while release nulls it.
     * Each handler reads it once into a local.
     */
    private volatile DealView view;
    private DealListAdapter adapter;
    private RequestSender3 sender;

    public DealPresenter(DealView view, DealListAdapter adapter, RequestSender3 sender) {
        this.view = view;
        this.adapter = adapter;
        this.sender = sender;
    }

    /** Sends the query the sender keeps. */
    public void sendRequest() {
        if (sender != null) sender.send();
    }

    /** A query was just sent by the page; the answer comes through onTable/onText. */
    public void refresh() {
    }

    public void onRequest() {
        refresh();
    }

    void onTable(int[] ids, String[][] values, int[][] colors) {
        DealView v = view;
        if (v == null) return;
        // The adapter is filled before the page is told, so notifyDataChange sees the new rows.
        if (adapter != null) adapter.setData(ids, values, colors);
        v.clearRefreshAnimation();
        v.notifyDataChange();
    }

    void onText(String title, String content, int id) {
        DealView v = view;
        // After release, both kinds of answer are dropped.
        if (v == null) return;
        v.clearRefreshAnimation();
        v.showDialog(title, content, id);
    }

    /** The server's index of the row at position (its id-999 cell), or -1. */
    public int getItemIndex(int position) {
        String cell = adapter == null ? null : adapter.getCell(position, ID_ORDER_INDEX);
        // A cell that passes isNumber is parsed as a double and cut toward zero, so 12.7 gives 12.
        // Any other cell, or no adapter, gives -1.
        return StringUtils2.isNumber(cell) ? (int) Double.parseDouble(cell) : -1;
    }

    /**
     * Only text that parses as a JSON object counts. A JSON array text gives false.
     */
    public boolean isJsonValid(String content) {
        try {
            new JSONObject(content);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The key/value rows of a JSON answer whose "content" is a JSON array text of {key, value}. */
    public List<WeituoUsWithdrawalsView.ListItem> parseItems(String json) {
        List<WeituoUsWithdrawalsView.ListItem> items = new ArrayList<>();
        try {
            // A missing or empty "content" gives an empty list. Bad JSON is logged and also gives
            // an empty list.
            String content = new JSONObject(json).optString("content");
            if (!TextUtils.isEmpty(content)) {
                JSONArray array = new JSONArray(content);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    // Entries that are not objects are skipped. A missing key or value becomes an
                    // empty string.
                    if (o == null) continue;
                    WeituoUsWithdrawalsView.ListItem item = new WeituoUsWithdrawalsView.ListItem();
                    item.setKey(o.optString("key"));
                    item.setValue(o.optString("value"));
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            Logger2.log(e);
        }
        return items;
    }

    /** Whether the order shown is a buy (its first value contains "买"); the dialog colours by it. */
    public boolean getSelectedPosition(List<WeituoUsWithdrawalsView.ListItem> items) {
        // Only the first row's value is checked.
        return items != null && !items.isEmpty() && items.get(0).getValue() != null && items.get(0).getValue().contains("买");
    }

    public void release() {
        // The sender is released first so it stops calling back. Nulling the view then makes late
        // answers no-ops.
        if (sender != null) sender.release();
        view = null;
        adapter = null;
        sender = null;
    }

    public void destroy() {
        release();
    }
}
