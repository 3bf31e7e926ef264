/*
 * Lists the Qs entries for one province. The province comes from the province intent extra and is
 * shown in brackets beside the title. RecordSettings supplies the matching entries, and the
 * layout, title and list are set up once in onCreateExtra.
 */
package com.evtanix.plat.kaihu.activity;

import android.os.Bundle;

import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.view.divider.DividerListView;

import java.util.List;

import unnamed.Logger;
import unnamed.QsListAdapter;
import unnamed.R;
import unnamed.RecordSettings;

/**
 * 某一所属省下开户券商列表页
 */
public class QsFilterByProvinceActi extends BaseActivity {
    private void isFragmentBlocking() {
        setContentView(R.layout.kaihu_fragment_kaihu);
        setMidText(R.string.kaihu_title_kh);
        DividerListView listView = (DividerListView) findViewById(R.id.listview_qs);

        RecordSettings data = RecordSettings.getInstance();
        String province = getCurrentStringExtra("province");
        Logger.debug("QsFilterByProvinceActi", "province = " + province);
        setMidSmallText("(" + province + ")");

        List<Qs> qsList = data.getQsListByProvince(province);
        // With a null list no adapter is set and the list stays empty; a null province still shows
        // as (null) in the title.
        if (qsList != null) {
            QsListAdapter adapter = new QsListAdapter(this, qsList, listView);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        isFragmentBlocking();
    }
}
