/*
 * A home-screen card listing up to two nearby securities firms from HomeDataManager, with the
 * current city from LocationHelper. init inflates the layout, and showData's view lookups depend
 * on it. showData fills the slots, or hides the whole card when the list is null or empty. Each
 * filled slot carries its Qs as the view tag, and onClick reads it back to open that firm and log
 * a stat event.
 */
package com.evtanix.plat.kaihu.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.plat.kaihu.model.Qs;

import java.util.List;

import unnamed.FileUtils2;
import unnamed.HomeDataManager;
import com.bumptech.glide.Glide;
import unnamed.LocationHelper;
import com.evtanix.plat.monitrade.R;
import unnamed.StatUtil;

public class NearbyQs extends BaseComp implements View.OnClickListener {
    public NearbyQs(Context context) {
        super(context);
    }

    private void loadQsList() {
        List<Qs> qsList = HomeDataManager.getInstance().getNearbyQsList();
        if (qsList == null || qsList.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            TextView locationTv = (TextView) findViewById(R.id.locationTv);
            LocationHelper locationCtrl = LocationHelper.getInstance();
            // The city label stays unchanged when no location is known yet.
            if (locationCtrl.getLocation() != null) {
                locationTv.setText(locationCtrl.getLocation().getCity());
            }
            underView = findViewById(R.id.comp_nearby_qs_under_view);

            View qs1Layout = findViewById(R.id.qs1Layout);
            ImageView qsIv1 = (ImageView) findViewById(R.id.qsIv1);
            TextView qsName1 = (TextView) findViewById(R.id.qsName1);
            qs1Layout.setOnClickListener(this);
            // Only the first two entries are shown; with a single entry this call neither fills
            // the second slot nor gives it a click listener.
            Qs qs1 = qsList.get(0);
            qsName1.setText(qs1.getName());
            // Casting the context to Activity requires this view to be built with an Activity
            // context; any other context type throws ClassCastException.
            Glide.with((Activity)getContext()).load(qs1.getLogoUrl())
                    .placeholder(R.drawable.kaihu_qs_logo_def).into(
                    qsIv1);
            // onClick reads this tag back, which keeps the slot linked to its firm without a
            // separate field.
            qs1Layout.setTag(qs1);

            if (qsList.size() > 1) {
                View qs2Layout = findViewById(R.id.qs2Layout);
                ImageView qsIv2 = (ImageView) findViewById(R.id.qsIv2);
                TextView qsName2 = (TextView) findViewById(R.id.qsName2);
                qs2Layout.setOnClickListener(this);
                Qs qs2 = qsList.get(1);
                qsName2.setText(qs2.getName());
                Glide.with((Activity)getContext()).load(qs2.getLogoUrl())
                        .placeholder(R.drawable.kaihu_qs_logo_def).into(
                        qsIv2);
                qs2Layout.setTag(qs2);
            }

        }
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.kaihu_comp_nearby_qs,
                this, true);

    }

    @Override
    public void onClick(View paramView) {
        int id = paramView.getId();
        if (id == R.id.qs1Layout || id == R.id.qs2Layout) {
            Qs qs = (Qs) paramView.getTag();
            // A null tag means the slot was never filled, so the click is ignored.
            if (qs != null) {
                FileUtils2.openQs(getContext(), qs.getQsId(), "");
                StatUtil.onEventQs(getContext(), "");
            }
        }
    }

    @Override
    public void showData() {
        super.showData();
        loadQsList();
    }

    public NearbyQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearbyQs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
