/*
 * Inflates a layout into this component and makes one of its views open BrowserActivity, passing
 * an empty string and the kaihu_tips resource text. init builds the view; the constructors only
 * delegate to BaseComp.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.plat.kaihu.activity.BrowserActivity;

import com.evtanix.plat.monitrade.R;
import unnamed.ActivityUtils;

public class WellChoseLastComment extends BaseComp {
    public WellChoseLastComment(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public WellChoseLastComment(Context context) {
        super(context);
    }

    public void init() {
        View convertView = View.inflate(getContext(), R.layout.kaihu_comp_about_kh, this);
        convertView.findViewById(R.id.kh_about_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(getContext(), BrowserActivity.createIntent(getContext(), "", getResources().getString(R.string.kaihu_tips)));
            }
        });
    }
}
