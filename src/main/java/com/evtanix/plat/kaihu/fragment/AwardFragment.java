package com.evtanix.plat.kaihu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.plat.kaihu.model.Qs;

import unnamed.QsCache;

/**
 * The broker page's "activity" tab, shown only for a broker with an award (Qs.hasAward). Not shown by the code:
 * the award's details and where they come from; the tab shows the broker's name and tags.
 */
public class AwardFragment extends FragmentBackHandler {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        // The padding is 16 dp in pixels, for example 48 px at density 3.
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        // With no activity, or no cached broker for the qsId extra, the text stays empty.
        Qs qs = getActivity() == null ? null : QsCache.get(getActivity(), getActivity().getIntent().getStringExtra("qsId"));
        if (qs != null) {
            text.setText(qs.getName() + "\n" + qs.getTags());
        }
        return text;
    }
}
