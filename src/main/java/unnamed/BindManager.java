/*
 * Keeps the user's bind records in a thread-safe list, plus one chosen record. addBind replaces
 * any record with the same sales department and account. removeGame drops a record by id and
 * clears the choice if it was that record. getCurrent returns the chosen record, otherwise the
 * first record in the list. Records are matched through yyb, which prefers yybId and falls back to
 * b, and through eq, which treats two nulls as equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bound broker accounts and simulated-trading games of the user (BindListener records: account in a,
 * sales-department id in b/yybId, its name in d, game id in id), and the one currently chosen.
 */
public class BindManager {
    private static final BindManager sInstance = new BindManager();
    /**
     * CopyOnWriteArrayList iterators work on a snapshot, which lets addBind remove entries while
     * it loops.
     */
    private final List<BindListener> mBinds = new CopyOnWriteArrayList<>();
    /**
     * The explicitly chosen record, or null to fall back to getDefault.
     */
    private BindListener mBindListener;
    public static BindManager getInstance() { return sInstance; }

    /** Adds a bind record, replacing one with the same sales department and account. */
    public void addBind(BindListener bind) {
        if (bind == null) return;
        for (BindListener b : mBinds) {
            // e.g. adding {b:"1", a:"x"} replaces an existing {yybId:"1", a:"x"}; two records that
            // both lack department and account also match.
            if (eq(yyb(b), yyb(bind)) && eq(b.a, bind.a)) mBinds.remove(b);
        }
        // The new record goes to the end, so a replaced record moves behind the others, which can
        // change getDefault.
        mBinds.add(bind);
    }
    /** Drops the game with this id. */
    public String removeGame(String id) {
        BindListener b = getGameById(id);
        if (b != null) mBinds.remove(b);
        // Clearing the choice makes getCurrent fall back to the first record.
        if (b != null && b == mBindListener) mBindListener = null;
        // Returns the id it was given, whether or not a record was removed.
        return id;
    }
    public BindListener getGameById(String id) {
        // Through eq, a null id matches the first record that has no id.
        for (BindListener b : mBinds) if (eq(b.id, id)) return b;
        return null;
    }
    /**
     * Null only when nothing is chosen and the list is empty.
     */
    public BindListener getCurrent() { return mBindListener != null ? mBindListener : getDefault(); }
    public void setBindListener(BindListener p0) { mBindListener = p0; }
    public BindListener getCurrentBind() { return getCurrent(); }
    public BindInfo getCurrentBindInfo() { return toInfo(getCurrent()); }
    public BindInfo getBindInfo(String id) { return toInfo(getGameById(id)); }
    public BindListener getDefault() { return mBinds.isEmpty() ? null : mBinds.get(0); }
    public boolean isBound(String yybId) {
        // A null yybId is never reported as bound, even though eq would match it to a record
        // without a department.
        for (BindListener b : mBinds) if (yybId != null && eq(yyb(b), yybId)) return true;
        return false;
    }
    public List<BindListener> getGames() { return new ArrayList<>(mBinds); }
    public BindListener findGame(String key) {
        // Matches either the record id or its game key; the first record in list order wins.
        for (BindListener b : mBinds) if (key != null && (eq(b.id, key) || eq(b.gameKey, key))) return b;
        return null;
    }
    /** The broker of a sales department (yyb): the known broker with that yyb id (AccountInfoRegistry), or null. */
    public QsBindInfo getQsBindInfo(String yybId) {
        if (yybId == null) return null;
        // The main account list is searched before the other list, and the first broker with a
        // matching yyb id wins; only its qsCode is filled in.
        List<AccountInfo2> brokers = new ArrayList<>(AccountInfoRegistry.getInstance().getAccountList());
        brokers.addAll(AccountInfoRegistry.getInstance().getOtherAccountList());
        for (AccountInfo2 broker : brokers) {
            if (broker != null && yybId.equals(broker.yybId)) {
                QsBindInfo info = new QsBindInfo();
                info.qsCode = broker.qsCode;
                return info;
            }
        }
        return null;
    }

    private static BindInfo toInfo(BindListener b) {
        // A null record gives null; otherwise only the department id is filled in.
        if (b == null) return null;
        BindInfo info = new BindInfo();
        info.yybId = yyb(b);
        return info;
    }
    /**
     * e.g. a record with a null yybId and b "7" counts as department "7".
     */
    private static String yyb(BindListener b) { return b.yybId != null ? b.yybId : b.b; }
    private static boolean eq(Object x, Object y) { return x == null ? y == null : x.equals(y); }
}
