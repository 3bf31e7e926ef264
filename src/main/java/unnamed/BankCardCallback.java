/*
 * Callback that reports either an outcome flag with card info, or a cancellation.
 */
package unnamed;

import dalravex.bankcard.EXBankCardInfo;

public interface BankCardCallback {
    void onResult(boolean success, EXBankCardInfo info);

    void onCancel();
}
