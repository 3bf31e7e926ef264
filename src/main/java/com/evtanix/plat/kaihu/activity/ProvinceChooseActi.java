/*
 * Lets the user pick a province and opens QsFilterByProvinceActi for it. The province from
 * LocationCache, if there is one, is shown in its own row at the top. The other provinces from
 * RecordSettings fill a list. onCreateExtra binds the views first and then fills them, and both
 * the row and the list items pass the chosen province string as the province extra.
 */
package com.evtanix.plat.kaihu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import unnamed.CityInfo;
import unnamed.LocationCache;
import unnamed.R;
import unnamed.RecordSettings;

/**
 * 地址所在省的选择
 */
public class ProvinceChooseActi extends BaseActivity {
    private View provinceLayout;//当前定位省份layout
    private TextView curProvinceText;//当前定位省份
    /**
     * This is the same list object that backs the adapter, so the item click listener can index it
     * by position.
     */
    private List<String> provinces;//除去定位省份之外的省份列表
    private ListView provinceListView;
    private ArrayAdapter<String> provinceAdapter;

    /**
     * Reads the cached city once, shows or hides the located-province row, then builds the list
     * adapter; the views bound in isFragmentBlocking must already exist.
     */
    private void requestWithRetry() {
        CityInfo cityInfo = LocationCache.getInstance().getCityInfo();
        String curProvinceStr = null;
        if (cityInfo != null) {
            curProvinceStr = cityInfo.getProvince();
            if (TextUtils.isEmpty(curProvinceStr)) {
                setCurProvinceVisibility(View.GONE);
            } else {
                setCurProvinceVisibility(View.VISIBLE);
                curProvinceText.setText(curProvinceStr);
            }
        } else {
            setCurProvinceVisibility(View.GONE);
        }

        provinces = RecordSettings.getInstance().getProvinces();
        if (provinces != null && !TextUtils.isEmpty(curProvinceStr)) {
            // Removes the first entry equal to the located province, so that province appears only
            // in the top row; for example, with Guangdong located, [Beijing, Guangdong, Shanghai]
            // becomes [Beijing, Shanghai].
            provinces.remove(curProvinceStr);
        }

        // With a null or empty list no adapter is set and the ListView stays empty.
        if (provinces != null && provinces.size() > 0) {
            provinceAdapter = new ArrayAdapter<String>(this, R.layout.kaihu_item_province_listview, provinces);
            provinceListView.setAdapter(provinceAdapter);
        }
    }

    /**
     * The text and its enclosing layout are always shown or hidden together.
     */
    private void setCurProvinceVisibility(int visibility) {
        curProvinceText.setVisibility(visibility);
        provinceLayout.setVisibility(visibility);
    }

    private void openProvinceFilter(String province) {
        Intent intent = new Intent(this, QsFilterByProvinceActi.class);
        intent.putExtra("province", province);
        startIntent(intent);
    }

    /**
     * Must run before requestWithRetry, which writes to curProvinceText and provinceListView.
     */
    private void isFragmentBlocking() {
        provinceLayout = findViewById(R.id.layout_cur_province);
        curProvinceText = (TextView) findViewById(R.id.tv_cur_province);
        provinceListView = (ListView) findViewById(R.id.listview_province);
        curProvinceText.setOnClickListener(this);
        provinceListView.setOnItemClickListener(new ProvinceClickListener());
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        setContentView(R.layout.kaihu_page_province_choose);
        setMidText(R.string.kaihu_title_filter_province);
        isFragmentBlocking();
        requestWithRetry();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (R.id.tv_cur_province == id) {
            // Sends the province text as displayed, trimmed of surrounding spaces.
            openProvinceFilter(curProvinceText.getText().toString().trim());
        }
    }

    class ProvinceClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position maps straight into provinces because the adapter was built on that same
            // list.
            String tempProvince = provinces.get(position);
            openProvinceFilter(tempProvince);
        }
    }
}
