// Stand-in for the UnionPay SDK's payment page (not served by any registry). Payment is not
// rebuilt: the page closes at once without paying, so a payment started here stays unpaid.
package com.unionpay;

import android.app.Activity;
import android.os.Bundle;

public class UPPayWapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
