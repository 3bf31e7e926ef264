/*
 * Sets the six inherited fields a to f to fixed English text when constructed.
 */
package unnamed;

/**
 * 本地化词条
 */
public final class UnionPayStrings extends com.unionpay.utils.k {

	public UnionPayStrings() {
		a = "Are you sure you want to cancel the payment?";
		b = "OK";
		c = "CANCEL";
		d = "Information";
		e = "China UnionPay";
		f = "DownloadManager is disabled. Please enable it.";
	}
}
