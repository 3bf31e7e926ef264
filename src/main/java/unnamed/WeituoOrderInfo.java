package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The order summary that the simulated futures and options servers send before an order is placed:
 * an ErrorMessage whose caption is the dialog title and whose content has one "label：value" line per field,
 * any other line being a tip.
 */
public class WeituoOrderInfo {
    private final Map<String, String> fields = new LinkedHashMap<>();
    private String title;
    private String tips = "";

    /** The summary in the reply, or null when the reply is missing or holds no field. */
    public static WeituoOrderInfo parse(ErrorMessage message) {
        if (message == null || TextUtils.isEmpty(message.getContent())) return null;
        WeituoOrderInfo info = new WeituoOrderInfo();
        info.title = message.getCaption();
        StringBuilder tips = new StringBuilder();
        // Splits on both "\r\n" and "\n".
        for (String raw : message.getContent().split("\r?\n")) {
            String line = raw.trim();
            // The later of the first '：' and the first ':' splits label from value; a line with
            // neither, or starting with one, is a tip.
            int at = Math.max(line.indexOf('：'), line.indexOf(':'));
            // A repeated label keeps its last value but stays in its first position.
            if (at > 0) info.fields.put(line.substring(0, at).trim(), line.substring(at + 1).trim());
            else if (!line.isEmpty()) tips.append(tips.length() > 0 ? "\n" : "").append(line);
        }
        info.tips = tips.toString();
        // Tips alone do not make a summary.
        return info.fields.isEmpty() ? null : info;
    }

    /** The value of the first field whose label contains one of the keys. */
    private String find(String... keys) {
        for (String key : keys) {
            // Keys are tried in order, each against every label, so the key order decides:
            // getStockName prefers a "名称" label to a "合约" one.
            for (Map.Entry<String, String> e : fields.entrySet()) {
                if (e.getKey().contains(key)) return e.getValue();
            }
        }
        // "" rather than null, so the getters built on find never return null.
        return "";
    }

    /** The order's fields as "label：value" lines, then its tips. */
    public String toConfirmText() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(sb.length() > 0 ? "\n" : "").append(e.getKey()).append('：').append(e.getValue());
        }
        if (!TextUtils.isEmpty(tips)) sb.append(sb.length() > 0 ? "\n" : "").append(tips);
        return sb.toString();
    }

    public String getTitle() { return TextUtils.isEmpty(title) ? "委托确认" : title; }
    public String getTips() { return tips; }
    public String getStockName() { return find("名称", "合约"); }
    public String getContractName() { return find("合约", "名称"); }
    public String getTransactionType() { return find("方向", "操作", "买卖"); }
    public String getActionText() { return getTransactionType(); }
    public String getOrderType() { return find("类型", "方向"); }
    public String getPrice() { return find("价格"); }
    public String getCount() { return find("数量", "手数"); }
    public String getAmount() { return find("数量", "手数", "金额"); }

    public String getOkText() {
        String action = getActionText();
        // An action of "买入" gives "确认买入"; with no action the button reads "确定".
        return TextUtils.isEmpty(action) ? "确定" : "确认" + action;
    }

    /** Whether the order is a buy (long) one. */
    public boolean isDuo() {
        String action = getActionText();
        // Sell and short orders, and orders with no action text, count as not a buy, so they take
        // blue.
        return action.contains("买") || action.contains("多");
    }

    /** Red for a buy or long order, blue for a sell or short one. */
    public int getOkColor() {
        return isDuo() ? Color.rgb(0xE9, 0x30, 0x30) : Color.rgb(0x32, 0x7B, 0xE6);
    }
}
