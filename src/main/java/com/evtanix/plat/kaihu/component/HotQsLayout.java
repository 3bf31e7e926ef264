/*
 * Section that shows a grid of popular entries from the RecordSettings singleton and routes each
 * tap either to a single entry or to a broader list. init() inflates the layout and wires the more
 * link, but the grid is only filled when showData() calls loadHotQs(). In search mode, as reported
 * by KaihuEnv, the more link and the last grid cell open search or list screens. Otherwise both
 * switch the main activity to its open-account tab.
 */
package com.evtanix.plat.kaihu.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.plat.kaihu.activity.BaseMainActi;
import com.evtanix.plat.kaihu.activity.MainActi;
import com.evtanix.plat.kaihu.activity.QsSearchActivity;
import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.view.ExpandGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evtanix.plat.monitrade.R;
import unnamed.HotQsAdapter;
import unnamed.KaihuEnv;
import unnamed.EventTracker;
import unnamed.ActivityStack;
import unnamed.ActivityRegistry;
import unnamed.RecordSettings;
import unnamed.ActivityLauncher;
import unnamed.FileUtils2;

public class HotQsLayout extends BaseComp implements AdapterView.OnItemClickListener {

  RecordSettings dataManager = RecordSettings.getInstance();

  HotQsAdapter adapter;

  public HotQsLayout(Context context) {
    super(context);
  }

  public HotQsLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HotQsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void loadHotQs() {
    List<Qs> datas = dataManager.getHotQsList();
    if (datas != null && !datas.isEmpty()) {
      // The adapter and the item listener are created once, on the first non-empty list; later
      // calls only swap the adapter's data. A null or empty list leaves the grid as it was.
      if (adapter == null) {
        ExpandGridView gridview = (ExpandGridView) findViewById(R.id.gridview_hot_kaihu);
        adapter = new HotQsAdapter(getContext(), datas);
        gridview.setOnItemClickListener(this);
        gridview.setAdapter(adapter);
      } else {
        adapter.setData(datas);
      }
    }
  }

  public void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.kaihu_comp_hot_qs, this, true);
    // underView is inherited from BaseComp.
    underView = findViewById(R.id.comp_hot_qs_under_view);
    TextView more = (TextView) findViewById(R.id.tv_more);
    // The label is set once here, but the click handler re-reads the mode on every tap.
    if (KaihuEnv.isSearchMode(getContext())) {
      more.setText(R.string.kaihu_search);
    }
    more.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (KaihuEnv.isSearchMode(getContext())) {
          ActivityLauncher.start(getContext(), QsSearchActivity.class);
        } else {
          openMainTab();
        }
        EventTracker.trackEvent(getContext(), "g_click_jx_more");
      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The last grid cell is the "more" entry
    if (position < adapter.getCount() - 1) {
      // The adapter is non-null here because this listener is only set together with it. Every
      // cell before the last opens its entry by id and logs its pinyin.
      Qs item = (Qs) parent.getItemAtPosition(position);
      if (item != null) {
        FileUtils2.startKaihuById(getContext(), item.getQsId(), "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("qs_pinyin", item.getPinyin());
        EventTracker.trackEventWithParams(getContext(), "g_click_jx_qs", params);
      }
    } else {
      // In search mode the last cell opens the activity class registered under KaihuListActi, with
      // no tracking event; otherwise it switches tabs and logs the click.
      if (KaihuEnv.isSearchMode(getContext())) {
        ActivityLauncher.start(getContext(), ActivityRegistry.getActivityClass("KaihuListActi"));
      } else {
        openMainTab();
        EventTracker.trackEvent(getContext(), "g_click_jx_qs_more");
      }
    }
  }

  private void openMainTab() {
    // Looks up the running MainActi by class name in the activity stack and selects its
    // open-account tab, so this needs MainActi to be on that stack.
    MainActi mainActi = (MainActi) ActivityStack.getInstance().getActivity(MainActi.class.getName());
    mainActi.onTabSelected(BaseMainActi.tabOpenAccount);
  }

  @Override
  public void showData() {
    loadHotQs();
  }

}
