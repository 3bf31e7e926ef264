package com.evtanix.plat.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's secondary activities: content drawn under a transparent status bar. */
public class TranStatusParentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window w = getWindow();
        // Content is laid out behind the status bar. LAYOUT_STABLE keeps the insets fixed when the
        // bars change.
        w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        w.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        android.view.ViewGroup content = findViewById(android.R.id.content);
        // This runs after onCreate, so the subclass's content view exists. With no child there is
        // nothing to pad.
        if (!isStatusPaddingEnabled() || content == null || content.getChildCount() == 0) return;
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        View root = content.getChildAt(0);
        // Only the first child is padded, by the status bar height, or 0 if the platform gives
        // none.
        root.setPadding(root.getPaddingLeft(), id > 0 ? getResources().getDimensionPixelSize(id) : 0, root.getPaddingRight(), root.getPaddingBottom());
    }

    /** Whether the content is padded below the transparent status bar; a full-screen activity returns false. */
    public boolean isStatusPaddingEnabled() {
        return true;
    }
}
