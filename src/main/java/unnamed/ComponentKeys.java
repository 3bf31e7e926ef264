/*
 * Holds the positions of the market page's cards in a private preferences file, one int per card
 * key, defaulting to the key's index. getKeys sorts the movable cards by those positions and then
 * puts card "0" in front. setTopPosition renumbers the cards lying between a card's old and new
 * places so that positions stay distinct. Inflated cards are cached per instance, so each layout
 * is inflated at most once per object, while positions are shared by every instance through the
 * static preference methods.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;

import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cards of the Shanghai/Shenzhen market page, by key: "0" indices, "1" bid/movement ("yidong"),
 * "2" market overview, "3" hot sectors, "4" stock ranking, "5" public disclosure. Card "0" stays on
 * top; the others keep the order the user gave them (saved positions, default = their key).
 */
public class ComponentKeys {
    private static final String PREFS = "hangqing_hs_components";
    private static final String[] KEYS = {"0", "1", "2", "3", "4", "5"};
    /**
     * Indexed in parallel with KEYS; each layout's root view must be a PageComponent, or the cast
     * in getComponent fails.
     */
    private static final int[] LAYOUTS = {R.layout.hq_card_index, R.layout.hq_card_bid, R.layout.hq_card_market_state,
            R.layout.hq_card_hot_block, R.layout.hq_card_stock_sort, R.layout.hq_card_disclosure};

    private final Context context;
    private final Map<String, PageComponent> components = new HashMap<>();

    public ComponentKeys(Context context) {
        this.context = context;
    }

    /** The card keys in display order. */
    public List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        // Starts at 1 so that card "0" never takes part in the sort.
        for (int i = 1; i < KEYS.length; i++) {
            keys.add(KEYS[i]);
        }
        // The sort is stable, so equal positions keep key order. For example, with "3" saved at 1
        // and the rest at their defaults, the order is 1, 3, 2, 4, 5, and then "0" goes in front.
        Collections.sort(keys, (a, b) -> Integer.compare(getSavedPosition(a), getSavedPosition(b)));
        keys.add(0, KEYS[0]);
        return keys;
    }

    /** The card for a key, inflated once; null for an unknown key. */
    public PageComponent getComponent(String key) {
        PageComponent component = components.get(key);
        int index = indexOf(key);
        // Unknown keys are neither inflated nor cached, so repeated calls keep returning null.
        if (component == null && index >= 0) {
            component = (PageComponent) LayoutInflater.from(context).inflate(LAYOUTS[index], null);
            components.put(key, component);
        }
        return component;
    }

    public int getSavedPosition(String key) {
        return getIndex(key);
    }

    /** Moves a card to a position; the cards in between shift one place to make room. */
    public void setTopPosition(String key, int position) {
        for (String other : getKeys()) {
            int saved = getSavedPosition(other);
            // Moving up, for example "4" from 4 to 2: cards at 2 and 3 shift to 3 and 4. The moved
            // card's own position is read each time but saved only after the loop, so the
            // comparison always uses its old place.
            if (!other.equals(key) && !"0".equals(other) && saved >= position && saved < getSavedPosition(key)) {
                savePosition(other, saved + 1);
            } else if (!other.equals(key) && !"0".equals(other) && saved <= position && saved > getSavedPosition(key)) {
                savePosition(other, saved - 1);
            }
        }
        savePosition(key, position);
    }

    public static void savePosition(String key, Integer position) {
        // apply writes to disk in the background, but the in-memory preferences update at once, so
        // the next getIndex sees the new value.
        prefs().edit().putInt(key, position).apply();
    }

    /** The card's saved position (its key when never moved); -1 for an unknown key. */
    public static int getIndex(String key) {
        int index = indexOf(key);
        // An unknown key returns -1 without touching preferences.
        return index < 0 ? -1 : prefs().getInt(key, index);
    }

    /** The card's statistics name: its current position. */
    public static String getStatKey(String key) {
        return String.valueOf(getIndex(key));
    }

    /** Market type of the page the cards are on: 0 for Shanghai/Shenzhen; null for an unknown key. */
    public static Integer getMarketType(String key) {
        return indexOf(key) < 0 ? null : 0;
    }

    /** Same as {@link #getStatKey(String)}. */
    public static String keyOfS(String key) {
        return getStatKey(key);
    }

    private static int indexOf(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return i;
            }
        }
        return -1;
    }

    private static SharedPreferences prefs() {
        return com.evtanix.plat.android.HexinApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
