/*
 * A text panel that shows two version values: one read from an app asset file and one from
 * AppVersionInfo. After inflation it finds the info text view, colors it from the theme and writes
 * both values into it. Each lookup is checked and throws if a required value is null.
 */
package com.evtanix.android.component.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.AppVersionInfo;
import unnamed.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ThemeUtils;

public final class LocalXCSInfoToolView extends LinearLayout {
    /**
     * Lazy map from view id to view, used only by the two cache methods at the end.
     */
    private HashMap _$_findViewCache;

    private TextView mInfoTv;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View findViewById = findViewById(R.id.info_text);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "findViewById<TextView>(R.id.info_text)");
        this.mInfoTv = (TextView) findViewById;
        TextView textView = this.mInfoTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoTv");
        }
        textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
        showVersionInfo();
    }

    /**
     * Both arguments are checked, so building this view in code with null attrs throws instead of
     * creating it.
     */
    public LocalXCSInfoToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    private final void showVersionInfo() {
        // Two lines of key=value text; e.g. asset version 3 and local version 5 give
        // XCSCalAssetsVersion=3 on the first line and XCSCalLocalVersion=5 on the second.
        String msgShow = "XCSCalAssetsVersion=" + getAssetVersion() + "\n" + "XCSCalLocalVersion=" +
                AppVersionInfo.getLocalVersion();
        TextView textView = this.mInfoTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mInfoTv");
        }
        textView.setText(msgShow);
    }

    private final String getAssetVersion() {
        HexinApplication hexinApplication = HexinApplication.getInstance();
        Intrinsics.checkExpressionValueIsNotNull((Object) hexinApplication, "HexinApplication.getHxApplication()");
        return FileUtils.readAsset(hexinApplication.getAssets(), AppVersionInfo.VERSION_FILE_NAME);
    }


    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }

    /**
     * Looks the id up in the map and falls back to findViewById on a miss or a stored null, then
     * stores the result. A view that was not found is therefore searched for again on the next
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
