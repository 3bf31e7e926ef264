/*
 * Hosts KaihuListFragment under the tag "kh" in contentLayout, with the title bar hidden and a
 * light gray background. When the FragmentManager has already restored that fragment, the activity
 * only re-attaches itself to it, so a second copy is never added.
 */
package com.evtanix.plat.kaihu.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.evtanix.plat.kaihu.fragment.FragmentBackHandler;
import com.evtanix.plat.kaihu.fragment.KaihuListFragment;

import unnamed.R;

public class KaihuListActi extends BaseActivity {
    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);

        setTitleVisibility(View.GONE);
        contentContainer.setBackgroundResource(R.color.kaihu_page_light_gray);

        // Looking the fragment up by tag comes first, so re-creation after a configuration change
        // reuses the restored instance.
        FragmentBackHandler existing =
                (FragmentBackHandler) getSupportFragmentManager().findFragmentByTag("kh");
        if (existing != null) {
            existing.attachActivity(this);
            return;
        }

        FragmentBackHandler fragment = new KaihuListFragment();
        fragment.attachActivity(this);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.contentLayout, fragment, "kh");
        // Commits even after state has been saved, so the fragment can be lost if the activity is
        // later restored from that earlier state.
        ft.commitAllowingStateLoss();
    }
}
