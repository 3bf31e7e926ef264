package unnamed;

/**
 * Fills MoniAccountManager's current account from BindManager's current game (account number in
 * a, name, type and sales department). Nothing is changed when no game is bound.
 */
public class MoniAccountLoader {
    private static final MoniAccountLoader INSTANCE = new MoniAccountLoader();

    public static MoniAccountLoader getInstance() {
        return INSTANCE;
    }

    public void load() {
        BindListener bind = BindManager.getInstance().getCurrent();
        if (bind == null) return;
        MoniAccountManager.AccountInfo info = new MoniAccountManager.AccountInfo();
        // String.valueOf would turn a null object into "null", so a missing account number stays
        // null.
        info.account = bind.a == null ? null : String.valueOf(bind.a);
        info.accountName = bind.name;
        info.typeId = bind.gameType;
        // yybId is preferred and b is used only when it is null, the same fallback
        // MoniHomeDataLoader.find uses.
        info.yybid = bind.yybId != null ? bind.yybId : bind.b;
        MoniAccountManager.getInstance().setCurrentAccount(info);
    }
}
