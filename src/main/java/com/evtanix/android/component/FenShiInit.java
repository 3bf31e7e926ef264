/*
 * A scroll view that sets its child with the fenshi id to the height from its own measure spec,
 * minus a small margin. The margin is 3 density-scaled pixels when character 12 of the user's
 * function-flag string is not '1', and a fixed 40 pixels when it is.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evtanix.plat.monitrade.R;

import unnamed.DisplayDensity;
import unnamed.UserManager;

/**
 * 
 * fenshi 以 scrollview 的最大高度为基准进行布局
 */

public class FenShiInit extends ScrollView {
    private View fenshiView = null;

    
    public FenShiInit(Context context) {
        super(context);
    }
    
    public FenShiInit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FenShiInit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child found here must exist and have LinearLayout params, because onMeasure casts
        // them without a check.
        fenshiView = findViewById(R.id.fenshi);
    }

    @Override
    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);

        // Example: a spec height of 1200 at density 2 gives 1194 with the flag off and 1160 with
        // it on.
        int maxHeight = MeasureSpec.getSize(height);// scroll 最大高度应该是以屏幕得到的

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) fenshiView.getLayoutParams();
        fenshiView.requestLayout();
        
        // 按第12位功能标记决定高度基准
        if (!isFeatureEnabled(12)) {
            lp.height = maxHeight - (int) (DisplayDensity.density * 3);
        } else {
            lp.height = maxHeight - 40;
        }
    }
    
    // 是否启用某项功能
    private boolean isFeatureEnabled(int index) {
        // A negative index, a null flag string or an index past its end all read as disabled.
        // Example: "0000000000001" has length 13, so index 12 reads '1' and returns true.
        boolean ret = false;
        if (index >= 0) {
            String feature = UserManager.instance.getFunctionFlags();
            int featureLength = feature != null ? feature.length() : 0;
            if (featureLength > index) {
                char c = feature.charAt(index);
                // 判断标记表对应位置的标记位
                ret = c == '1';
            }
        }
        return ret;
    }
}
