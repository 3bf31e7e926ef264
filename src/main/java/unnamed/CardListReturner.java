/*
 * Runnable that logs a marker, takes a list from b_2.c(engine).b() and, when b_2.a(engine) is not
 * null, sends that list to it as a message with code 1.
 */
package unnamed;

import android.os.Message;

import com.unionpay.mobile.android.model.c;
import com.unionpay.mobile.android.pro.pboc.engine.b_2;
import com.unionpay.mobile.android.utils.k;

import java.util.ArrayList;

// 返回卡列表
public final class CardListReturner implements Runnable { 
	public final b_2 engine;
	
	public CardListReturner(final b_2 engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		k.c("UPCardEngine", " sd_return : 1");
    	// The list is fetched before the null check, so b() still runs when no receiver exists.
    	ArrayList<c> arraylist_return = b_2.c(engine).b();
		if (b_2.a(engine) != null) {
			// The code is 1 and the list is the message object, so a receiver tells this result
			// apart by that code.
			Message msg = b_2.a(engine).obtainMessage(1, arraylist_return);
			b_2.a(engine).sendMessage(msg);
		}
	}
}
