package unnamed;

import android.content.Context;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The entries of the margin (RZRQ) query page, read from the array rzrq_query_list. Not known: the
 * array's text. Each entry is taken to be "id:name:frameId:realFrameId", like the other RZRQ function
 * arrays ("id:name:flag"); the page reads name, goto frame and real frame from indexes 0, 1 and 2.
 */
public class QueryDataModel {
    private final Context context;

    public QueryDataModel(Context context) {
        this.context = context;
    }

    /** One {name, frameId, realFrameId} per id of order; 0, or an id with no entry, gives null (a gap). */
    public List<List<String>> getItemInfos(int[] order) {
        String[] items = context.getResources().getStringArray(R.array.rzrq_query_list);
        List<List<String>> infos = new ArrayList<>();
        // Exactly one slot per entry of order, so result indexes stay aligned with order.
        for (int id : order) {
            List<String> info = null;
            for (String item : items) {
                String[] parts = item.split(":");
                // Only entries of exactly four ':' parts count, so a name holding ':' never
                // matches; the first match wins.
                if (parts.length == 4 && parts[0].trim().equals(String.valueOf(id))) {
                    // A copy, because subList of Arrays.asList is a fixed-size view; this list can
                    // be changed by the caller.
                    info = new ArrayList<>(Arrays.asList(parts).subList(1, 4));
                    break;
                }
            }
            infos.add(info);
        }
        return infos;
    }
}
