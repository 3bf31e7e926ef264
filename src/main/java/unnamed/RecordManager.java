package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The bond repurchase history by month: the finished records (kind "1") of {@link GuoZhaiDataManager},
 * grouped by the month ("yyyy-MM") of their withdrawable date, in the records' order, each month with
 * the sum of its profits.
 */
public final class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    public static RecordManager getInstance() { return INSTANCE; }

    public List<RecordGroup> getGroupList() {
        List<RecordGroup> groups = new ArrayList<>();
        // Months come in the records' first-seen order. The child map is rebuilt on every call.
        for (Map.Entry<String, List<RecordItem>> e : getChildMap().entrySet()) {
            double sum = 0;
            for (RecordItem r : e.getValue()) {
                try {
                    // Non-numeric or null profits add nothing, e.g. "1.5", "2.25" and "-" give
                    // "3.75".
                    sum += Double.parseDouble(r.getProfit());
                } catch (NumberFormatException | NullPointerException ignored) {
                    // a profit that is no number adds nothing
                }
            }
            // Locale.US keeps a '.' decimal point whatever the device locale.
            groups.add(new RecordGroup(e.getKey(), String.format(Locale.US, "%.2f", sum)));
        }
        return groups;
    }

    public Map<String, List<RecordItem>> getChildMap() {
        Map<String, List<RecordItem>> map = new LinkedHashMap<>();
        for (GuoZhaiRecord r : GuoZhaiDataManager.getInstance().getRecordsByType("1")) {
            // Non-digits are dropped, so yyyy-MM-dd, yyyy/MM/dd and yyyyMMdd give the same month
            // key. A date with fewer than six digits is left out.
            String d = r.getRedeemDate() == null ? "" : r.getRedeemDate().replaceAll("\\D", "");
            if (d.length() < 6) continue;
            String month = d.substring(0, 4) + "-" + d.substring(4, 6);
            List<RecordItem> list = map.get(month);
            if (list == null) map.put(month, list = new ArrayList<>());
            list.add(r);
        }
        return map;
    }
}
