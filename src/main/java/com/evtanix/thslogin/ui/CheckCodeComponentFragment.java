/*
 * Abstract base for check-code fragments: after the parent's view setup it applies the HEXIN
 * status-bar style, and when the view is destroyed it empties the view cache if one was created.
 */
package com.evtanix.thslogin.ui;

import android.os.Bundle;
import android.view.View;

import com.evtanix.commonservice.provider.interfaces.IStatusBarService;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class CheckCodeComponentFragment extends TranSComponentFragment {

    private HashMap _$_findViewCache;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Throws when view is null, matching Kotlin's non-null parameter check.
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        //默认状态栏样式
        setStatusBarType(IStatusBarService.StatusBarType.HEXIN);
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
