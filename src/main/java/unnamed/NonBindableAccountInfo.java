package unnamed;

/** A trade account that cannot be bound for keep-login or fingerprint login (the bind list shows no bind button). */
public class NonBindableAccountInfo extends AccountInfo {
    @Override
    public boolean isBindable() {
        // Always false, whatever the account holds.
        return false;
    }
}
