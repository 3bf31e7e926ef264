/*
 * Forces landscape and fills the layout's browser from the runtime data manager's browser entity.
 * It then forwards resume, pause and destroy to that browser.
 */
package com.evtanix.plat.android;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.RuntimeDataManager;

/**
 * A web page in landscape. It shows the browser entity that the caller put in the
 * RuntimeDataManager before starting it; the extra "backinvaild" true makes the back key do
 * nothing.
 */
public class LandBrowserActivity extends ParentActivity {
    private CommonBrowserLayout browserLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.page_land_browser);
        browserLayout = (CommonBrowserLayout) findViewById(R.id.land_browser);
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        // Without a runtime data manager, the browser is left without its entity.
        if (runtimeDataManager != null) {
            browserLayout.parseRuntimeParam(new EQParam(19, runtimeDataManager.getCommonBrowserEnity()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        browserLayout.onForeground();
    }

    @Override
    protected void onPause() {
        // The browser hears of the pause before the activity's own onPause runs; onDestroy
        // likewise removes it before super.onDestroy.
        browserLayout.onBackground();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        browserLayout.onRemove();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When the extra is missing it defaults to false, so back behaves normally.
        if (!getIntent().getBooleanExtra("backinvaild", false)) {
            super.onBackPressed();
        }
    }
}
