/*
 * Hosts the self-stock share page in its own activity. The page data arrives as a JSON string in
 * the "selfShareModel" extra and becomes a SelfShareModel. onCreate inflates a layout whose root
 * acts as the page, readies it, sets it as content and then hands it the model. Later resume,
 * pause and destroy calls are forwarded to the page as onForeground, onBackground and onRemove.
 * Because onResume follows onCreate, the page's first onForeground already sees the parsed model.
 */
package com.evtanix.android.component.share.selfshare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.plat.android.TranStatusParentActivity;
import com.evtanix.plat.monitrade.R;

import unnamed.BundleExtras;
import unnamed.JsonUtils;
import unnamed.PageLifecycle;
import unnamed.SelfShareModel;

public class SelfShareActivity extends TranStatusParentActivity {

    /**
     * Stays null when the intent or its extras are missing. The activity then keeps running with
     * no content view, and the lifecycle forwarding below is skipped.
     */
    private PageLifecycle sharePage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSharePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sharePage != null) {
            sharePage.onForeground();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sharePage != null) {
            sharePage.onBackground();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sharePage != null) {
            sharePage.onRemove();
        }
    }

    private void initSharePage() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {

            String shareModel = BundleExtras.getString(intent.getExtras(), "selfShareModel");
            // A missing or empty model string closes the activity at once, before any layout is
            // inflated.
            if (TextUtils.isEmpty(shareModel)) {
                finish();
                return;
            }

            SelfShareModel shareData = JsonUtils.fromJson(shareModel, SelfShareModel.class);
            View contentView = getLayoutInflater().inflate(R.layout.page_share_self_stock, null);
            // The root view of page_share_self_stock must implement PageLifecycle, or this cast
            // throws ClassCastException.
            sharePage = (PageLifecycle) contentView;
            // Runs before setContentView so the page wires its children first. parseRuntimeParam
            // comes last, once the view is attached.
            sharePage.onPageFinishInflate();
            setContentView(contentView);
            // 103 is the value type SelfSharePage.parseRuntimeParam checks for; any other type
            // would be ignored there.
            sharePage.parseRuntimeParam(new EQGotoParam(103, shareData));
        }
    }
}
