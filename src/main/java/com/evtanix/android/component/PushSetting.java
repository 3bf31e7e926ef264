/*
 * Presents a one-row list whose checkable item switches real-time push notifications on or off.
 * The starting check state is read from a boolean stored under OPEN_PUSH in the push_setting.dat
 * preferences. Each click on the row flips the in-memory flag and passes it through
 * saveAndNotifyState, which stores it and reports it to PushManager2. It then opens or stops the
 * PushConnect link from the flag that is left and redraws the row. The inner adapter reads the
 * outer pushEnabled field while binding, so the drawn check mark follows that field.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.service.push.PushConnect;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;

import unnamed.PageLifecycle;
import unnamed.PushManager2;
import unnamed.SharedPrefsHelper;

public class PushSetting extends HexinAbsListView implements AdapterView.OnItemClickListener,
		PageLifecycle {

    /**
     * getPushSwitcherState and saveAndNotifyState both use this file and key pair.
     */
    public static final String STR_RESTYPE_PUSH_SETTING = "push_setting.dat";
    public static final String OPEN_PUSH = "open_push";
	private PushSettingAdapter adapter;
	
	private boolean pushEnabled;
	/**
	 * Only one row is defined, so position 0 in onItemClick is this item.
	 */
	private final PushSettingItem[] items = new PushSettingItem[]{new PushSettingItem("实时通知", "开启或关闭实时通知")};

	private Context context;

	public PushSetting(Context context) {
		super(context);
		initView(context);
	}
	
	public PushSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PushSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
		setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
		setDividerHeight(1);
		// The state is read before the adapter is set, so the first bind already shows it. context
		// is assigned first because the read uses that field.
		pushEnabled = getPushSwitcherState();
		adapter = new PushSettingAdapter();
		adapter.setItems(items);
		setOnItemClickListener(this);	
		setChoiceMode(2);
		setAdapter(adapter);
	}

	class PushSettingItem {
		public String title;
		public String summary;
		
		public PushSettingItem(String title, String summary) {
			this.title = title;
			this.summary = summary;
		}
	}
	
	class PushSettingAdapter extends BaseAdapter {

		private ArrayList<PushSettingItem>  items = new ArrayList<PushSettingItem>();

		/**
		 * A null array is ignored and the previous rows are kept. Otherwise the entries are copied
		 * into a fresh list before the adapter reports that its data changed.
		 */
		public void setItems(PushSettingItem[] items) {
			if(items != null) {
				ArrayList<PushSettingItem> nItems = new ArrayList<PushSettingItem>();
				for (int i = 0; i < items.length; i++) {
					nItems.add(items[i]);
				}
				this.items = nItems;
				notifyDataSetChanged();
			}
		}
		
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout lr = null;
			if (convertView == null) {
				// A row is inflated only when no recycled view is offered. A recycled view is
				// reused and fully rebound below.
				lr = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_push_setting, null);
			}else {
				lr = (LinearLayout) convertView;
			}
			PushSettingItem item = (PushSettingItem) getItem(position);
			lr.setTag("" + position);
			
			// init views
		    TextView tv1 = (TextView) lr.findViewById(R.id.push_name);
		    TextView tv2 = (TextView) lr.findViewById(R.id.push_hint);
		    // The check mark is set from the outer pushEnabled field on every bind, so
		    // notifyDataSetChanged is what refreshes it after a toggle.
		    CheckedTextView tv3 = (CheckedTextView) lr.findViewById(R.id.push_check);
		    tv3.setCheckMarkDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.checkboxtheme));
		    tv1.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
		    tv2.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		    
	        if (tv1 != null) {
	            tv1.setText(item.title);
	        }

	        if (tv2 != null) {
	            tv2.setText(item.summary);
	        }

	        if (tv3 != null) {
	            tv3.setChecked(pushEnabled);
	        }
			return lr;
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Only the first row reacts, and only when the clicked view is a LinearLayout, which is
        // the type getView returns.
        if(position == 0){
            if(view instanceof LinearLayout){
                this.pushEnabled = !this.pushEnabled;
                // The order matters here. saveAndNotifyState may change pushEnabled, and
                // applyPushState and the redraw then act on the value it leaves.
                saveAndNotifyState();
                applyPushState();
                adapter.notifyDataSetChanged(); 
            }
        }
    }

    private void saveAndNotifyState() {
        // 推送开关始终保存为关闭
        pushEnabled = false;
        SharedPrefsHelper.saveBoolean(context, STR_RESTYPE_PUSH_SETTING,
                OPEN_PUSH, pushEnabled);
        if (pushEnabled) {
            PushManager2.getInstance().setPushState(1);
        } else {
            PushManager2.getInstance().setPushState(0);
        }
    }

    public boolean getPushSwitcherState() {
        // Returns false when nothing has been stored yet.
        final boolean state = SharedPrefsHelper.getBoolean(context,
                STR_RESTYPE_PUSH_SETTING, OPEN_PUSH, false);
        return state;
    }
    
    private void applyPushState() {
        if (pushEnabled) {
            PushConnect.getInstance().openPush();
        } else {
            PushConnect.getInstance().stopPush();
        }
    }



    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    public int OnNotifyProcess(String keyStr) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}
