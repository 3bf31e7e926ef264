package unnamed;

import android.content.Context;

import com.evtanix.plat.android.HexinApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;

/**
 * The flash order's snatching (抢单) settings, one set for buying and one for selling: the amount mode
 * (1 position share fenzi/fenmu, 2 money 金额, 3 shares 股数) and the price (1 limit up/down, 2..4 the
 * 5th/3rd/1st order-book level, 5 latest). Kept as JSON in a file of the app's files folder; each change
 * is written back to the file last loaded or saved and told to the listener (code 1 buy, 2 sale).
 * Not known: the defaults before the user sets anything (share mode with no share, limit price here)
 * and what the price setter's order-book flag was used for (it is kept).
 */
public class SnatchingSettingEntity {
    /**
     * Gson matches the non-transient fields by name, so renaming one loses that value from saved
     * files.
     */
    private static final Gson GSON = new Gson();

    private byte buyPositionType = 1;
    private byte salePositionType = 1;
    private byte buyPriceType = 1;
    private byte salePriceType = 1;
    private boolean buyPankouPrice;
    private boolean salePankouPrice;
    /**
     * -1 means not set. normalize puts invalid values back to it.
     */
    private int buyFenzi = -1;
    private int buyFenmu = -1;
    private int saleFenzi = -1;
    private int saleFenmu = -1;
    private long buyJine = -1;
    private long saleJine = -1;
    private long buyGushu = -1;
    private long saleGushu = -1;

    /**
     * Transient, so Gson neither writes nor reads them. loadFromFile and saveToFile set the name.
     */
    private transient String fileName;
    private transient SettingChangeListener listener;

    /** The settings in the file, or null when there are none or they can't be read. */
    public static SnatchingSettingEntity loadFromFile(String name) {
        File file = file(name);
        String json = file == null ? null : FileUtils.readFile(file);
        // A missing, unreadable or empty file gives null, and so does malformed JSON below.
        if (json == null || json.isEmpty()) return null;
        try {
            SnatchingSettingEntity e = GSON.fromJson(json, SnatchingSettingEntity.class);
            // Remembered so that later setters write back to this same file.
            if (e != null) e.fileName = name;
            return e;
        } catch (JsonSyntaxException ex) {
            Logger2.printStackTrace(ex);
            return null;
        }
    }

    public boolean saveToFile(String name) {
        // Kept even if the write fails, so later changes keep writing to this file.
        fileName = name;
        File file = file(name);
        return file != null && FileUtils.writeFile(file, GSON.toJson(this));
    }

    private static File file(String name) {
        Context context = HexinApplication.getInstance();
        // Null before the application exists or with no name, and then nothing is read or written.
        return context == null || name == null ? null : new File(context.getFilesDir(), name);
    }

    /** Puts values out of their range back to "not set". */
    public void normalize() {
        // Out-of-range types fall back to 1: the share mode for the amount, the limit price for
        // the price.
        if (buyPositionType < 1 || buyPositionType > 3) buyPositionType = 1;
        if (salePositionType < 1 || salePositionType > 3) salePositionType = 1;
        if (buyPriceType < 1 || buyPriceType > 5) buyPriceType = 1;
        if (salePriceType < 1 || salePriceType > 5) salePriceType = 1;
        // A share needs both parts above 0 and fenzi no greater than fenmu, e.g. 1/3. 3/2 or 0/5
        // resets both parts to -1.
        if (!isValidShare(buyFenzi, buyFenmu)) buyFenzi = buyFenmu = -1;
        if (!isValidShare(saleFenzi, saleFenmu)) saleFenzi = saleFenmu = -1;
        if (!isValidValue(buyJine)) buyJine = -1;
        if (!isValidValue(saleJine)) saleJine = -1;
        if (!isValidValue(buyGushu)) buyGushu = -1;
        if (!isValidValue(saleGushu)) saleGushu = -1;
    }

    private static boolean isValidShare(int fenzi, int fenmu) {
        return fenzi > 0 && fenmu > 0 && fenzi <= fenmu;
    }

    /** A money amount or share count that is set (above 0). */
    public boolean isValidValue(long value) {
        // 0 counts as not set, like -1.
        return value > 0;
    }

    public void setSettingChangeListener(SettingChangeListener l) { listener = l; }

    private void changed(byte code) {
        // Saved before the listener is told, so the file already holds the change. With no file
        // name nothing is saved.
        if (fileName != null) saveToFile(fileName);
        // Read once, so the null check and the call use the same listener.
        SettingChangeListener l = listener;
        if (l != null) l.onSettingChanged(this, code);
    }

    public byte getBuyPositionType() { return buyPositionType; }
    public byte getSalePositionType() { return salePositionType; }
    public byte getBuyPriceType() { return buyPriceType; }
    public byte getSalePriceType() { return salePriceType; }
    public int getBuyFenzi() { return buyFenzi; }
    public int getBuyFenmu() { return buyFenmu; }
    public int getSaleFenzi() { return saleFenzi; }
    public int getSaleFenmu() { return saleFenmu; }
    public long getBuyJine() { return buyJine; }
    public long getSaleJine() { return saleJine; }
    public long getBuyGushu() { return buyGushu; }
    public long getSaleGushu() { return saleGushu; }

    /**
     * Each setter saves the whole set and reports 1 for a buy field, 2 for a sale field.
     */
    public void setBuyPositionType(byte type) { buyPositionType = type; changed((byte) 1); }
    public void setSalePositionType(byte type) { salePositionType = type; changed((byte) 2); }

    /** @param pankou true for an order-book level price (2..4) */
    public void setBuyPriceType(byte type, boolean pankou) { buyPriceType = type; buyPankouPrice = pankou; changed((byte) 1); }
    public void setSalePriceType(byte type, boolean pankou) { salePriceType = type; salePankouPrice = pankou; changed((byte) 2); }

    /** The share; the denominator comes first, as the callers pass it. */
    public void setBuyCangwei(int fenmu, int fenzi) { buyFenmu = fenmu; buyFenzi = fenzi; changed((byte) 1); }
    /**
     * fenmu first, then fenzi. Swapped, a share such as 1/3 becomes 3/1, which normalize resets.
     */
    public void setSaleCangwei(int fenmu, int fenzi) { saleFenmu = fenmu; saleFenzi = fenzi; changed((byte) 2); }

    public void setBuyJine(long jine) { buyJine = jine; changed((byte) 1); }
    public void setSaleJine(long jine) { saleJine = jine; changed((byte) 2); }
    public void setBuyGushu(long gushu) { buyGushu = gushu; changed((byte) 1); }
    public void setSaleGushu(long gushu) { saleGushu = gushu; changed((byte) 2); }
}
