/*
 * Shows an array of GridItem entries in a list, each drawn as a title label, a single-line title
 * or a title with hint, chosen by the item's show type. Subclasses fill the protected items array,
 * call refreshData to copy it into the adapter, and override onItemClick to act on taps. The
 * adapter's isEnabled keeps non-clickable entries from responding. Divider and selector come from
 * ThemeManager at construction, and the first visible position is saved on detach and restored as
 * the selection on the next attach.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;

import java.util.ArrayList;

import unnamed.GridItem;

public class CustomShowTypeList extends HexinAbsListView implements AdapterView.OnItemClickListener{

	/**
	 * These values come from GridItem.getShowType and serve as view types; ITEM_SHOW_TYPE_ZHUANQU
	 * has no case in getView and goes through its default branch.
	 */
	public static final int ITEM_SHOW_TYPE_TITLELABEL = 0;
	public static final int ITEM_SHOW_TYPE_SINGLELINE = 1;
	public static final int ITEM_SHOW_TYPE_DOUBLELINE = 2;
	public static final int ITEM_SHOW_TYPE_ZHUANQU = 3;
	
	/**
	 * Values of GridItem.getClickable; only ITEM_CLICKABLE_TRUE enables a row.
	 */
	public static final int ITEM_CLICKABLE_FALSE = 0;
	public static final int ITEM_CLICKABLE_TRUE = 1;
	protected GridItem items[];
	protected ShowTypeAdapter adapter;
	/**
	 * Starts at -1, the same value as INVALID_POSITION, so the first attach sets no selection.
	 */
	private int savedPosition = -1;
	
	public CustomShowTypeList(Context context) {
		super(context);
		initView();
	}
	
	public CustomShowTypeList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public CustomShowTypeList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		adapter = new ShowTypeAdapter();
		this.setAdapter(adapter);
		this.setOnItemClickListener(this);
		
		this.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
		this.setDividerHeight(1);
		this.setSelector(ThemeManager.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
	}
	
	/**
	 * A null items array is ignored by setItems, and the adapter keeps its previous rows.
	 */
	protected void refreshData(){
		adapter.setItems(items);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//点击的动作子类去实现
		
	}

	public class ShowTypeAdapter extends BaseAdapter{

		/**
		 * Shadows the outer items array; getCount, getItem and getView all read this list, which
		 * setItems replaces as a whole.
		 */
		private ArrayList<GridItem> items = new ArrayList<GridItem>();
		
		/**
		 * A null entry, or any clickable value other than 1, disables the row, so the list ignores
		 * taps on it.
		 */
		@Override
		public boolean isEnabled(int position) {
			GridItem item = items.get(position);

			// 是否可以响应点击事件 clickable ：0 禁止点击, 1是点击
			if (item != null) {
				int clickable = item.getClickable();
				if (clickable == ITEM_CLICKABLE_FALSE) {
					return false;
				} else if (clickable == ITEM_CLICKABLE_TRUE) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		@Override
		public int getItemViewType(int position) {
			GridItem item = items.get(position);
			if(item != null){
				return item.getShowType();
			}
			return -1;
		}
		
		/**
		 * Builds a new list instead of editing the old one, then notifyDataSetChanged makes the
		 * list rebuild its rows. Null entries are kept and later render through the default
		 * branch.
		 */
		public void setItems(GridItem nodes[]){
			if(nodes != null){
				ArrayList<GridItem> temp = new ArrayList<GridItem>();
				for(int i =0;i < nodes.length;i++){
					temp.add(nodes[i]);
				}
				this.items = temp;
				notifyDataSetChanged();
			}
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A fresh layout is inflated on every call for the three known types; convertView is used
		 * only in the default branch.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			LayoutInflater inflater = LayoutInflater.from(getContext());

			GridItem item = items.get(position);
			
			switch(getItemViewType(position)){
			case ITEM_SHOW_TYPE_DOUBLELINE:
				LinearLayout doubleLineLayout = (LinearLayout)inflater.inflate(R.layout.view_teji_title_with_hint, null);
				view = doubleLineLayout;
				TextView title = (TextView)doubleLineLayout.findViewById(R.id.teji_title);
				title.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
				if (item.getTitle() != null) {
					title.setText(item.getTitle());
				}
				// HINT存在时显示其内容
				TextView hint = (TextView) doubleLineLayout.findViewById(R.id.teji_hint);
				hint.setTextColor(ThemeManager.getColor(getContext(), R.color.text_light_color));
				if (item.getHint() != null) {
					// The text is set as the TextView's hint, so it shows only while the view has
					// no text of its own.
					hint.setHint(item.getHint());
				}
				hint.setVisibility(View.VISIBLE);
				break;
			case ITEM_SHOW_TYPE_SINGLELINE:
				LinearLayout lineLayout = (LinearLayout)inflater.inflate(R.layout.view_teji_title, null);
				view = lineLayout;
				TextView title_line = (TextView)lineLayout.findViewById(R.id.teji_title);
				// Unlike the double-line case, the title is set even when it is null.
				title_line.setText(item.getTitle());
				title_line.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
				break;
			case ITEM_SHOW_TYPE_TITLELABEL:
				LinearLayout labelLayout = (LinearLayout)inflater.inflate(R.layout.view_teji_title_label, null);
				view = labelLayout;
				TextView label = (TextView)labelLayout.findViewById(R.id.teji_title_label);
				label.setText(item.getTitle());
				label.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
				label.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.dragable_list_title_bg));
				break;
			// An unknown or null-item type returns convertView, or an empty view when there is
			// none.
			default:
				view = convertView != null ? convertView : new View(getContext());
				break;
			}
			
			// Each returned row carries its position as a String tag.
			view.setTag(""+position);
			return view;
		}
		
	}
	
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Focus and selection restore run only on API 14 and above, the same condition under which
        // onDetachedFromWindow saves the position.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            requestFocus();
            requestFocusFromTouch();
            if (savedPosition != INVALID_POSITION && getAdapter() != null) {
                setSelection(savedPosition);
            }
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            // Saves the first visible row so the next attach can return to it with setSelection.
            savedPosition = getFirstVisiblePosition();
        }
    }
}
