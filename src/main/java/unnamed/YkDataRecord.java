/*
 * Ties a profit-analysis data record to one trade account. Setting the account copies its broker
 * id and account number into qsId and zjzh, and isSameAccount compares on those copies. The other
 * public fields just hold whatever the caller assigns.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The profit-analysis (yingkui) data record of one trade account: the account's keys the analysis
 * requests carry, and the dates of its data.
 */
public class YkDataRecord {
    private AccountInfo account;
    public String qsId, wtId, zjzh, accountNo, branchNo, clientType, accountType, fundKey;
    public String startTime, endTime, baseDate, dataDate, dataTime, syncDate, updateDate, updateTime, xieyiVersion;
    /** Fields of the data upload: startDate (yyyyMMdd), j and p request keys, u data version. */
    public String startDate, j, p, u;
    /** Account kind; 2 is a credit (margin) account. */
    public int accountKind;

    public YkDataRecord() {
    }

    public YkDataRecord(AccountInfo account) {
        setAccount(account);
    }

    public void setAccount(AccountInfo account) {
        // A null account clears the reference but leaves the qsId and zjzh of the previous account
        // in place.
        this.account = account;
        if (account != null) {
            qsId = account.getQsId();
            zjzh = account.getAccount();
        }
    }

    /** The account this record belongs to. */
    public AccountInfo getAccount() { return account; }

    /** Whether the account is the one of this record: same broker and same account number. */
    public boolean isSameAccount(AccountInfo other) {
        if (other == null) return false;
        if (other == account) return true;
        // Needs a non-empty account number on this record. The broker ids may both be null, since
        // TextUtils.equals treats two nulls as equal. A record whose zjzh is empty matches only
        // its very own AccountInfo, through the identity check above.
        return !TextUtils.isEmpty(zjzh) && TextUtils.equals(zjzh, other.getAccount()) && TextUtils.equals(qsId, other.getQsId());
    }

    public boolean matches(AccountInfo other) { return isSameAccount(other); }
    public boolean matchesAccount(AccountInfo other) { return isSameAccount(other); }
}
