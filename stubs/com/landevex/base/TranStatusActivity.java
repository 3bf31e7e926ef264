// Stand-in for the base library's TranStatusActivity (not served by any registry): an activity
// drawn under a transparent status bar. Each resume calls onTranslucentResume, where subclasses
// apply their status bar style; refreshStatusPadding keeps the content below the status bar.
package com.landevex.base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class TranStatusActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        onTranslucentResume();
    }

    /** Makes the status bar transparent; subclasses override it to apply their own style. */
    public void onTranslucentResume() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        refreshStatusPadding();
    }

    /** Pads the content's top by the status bar's height, so nothing is drawn under the bar. */
    public void refreshStatusPadding() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) return;
        setStatusPadding(content.getChildAt(0));
    }

    /** Pads the view's top by the status bar's height. */
    public void setStatusPadding(View view) {
        if (view != null) view.setPadding(view.getPaddingLeft(), statusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
