/*
 * Feeds a grid from an array that setData swaps in. Until an array is set, or after null is set,
 * getCount reports zero; getView reuses a recycled BidSectionView or inflates a new one, then
 * fills it with the element at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtanix.android.component.yidong.dpbidyd.BidSectionView;
import com.evtanix.plat.monitrade.R;

/** Grid adapter of AbsSectionLayout: one BidSectionView per item, filled by its stuffData. */
public class BidSectionViewAdapter<T> extends BaseAdapter {
    private final Context context;
    private T[] datas;

    public BidSectionViewAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the array; the caller asks for the refresh (notifyDataSetChanged). */
    public void setData(T[] datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.length;
    }

    @Override
    public Object getItem(int position) {
        return datas[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of another type is not reused. Inflating with the parent and
        // attachToRoot false gives the item its layout params, while the grid adds the view
        // itself.
        BidSectionView view = convertView instanceof BidSectionView ? (BidSectionView) convertView
                : (BidSectionView) LayoutInflater.from(context).inflate(R.layout.dp_bid_section_item, parent, false);
        view.setVisibility(View.VISIBLE);
        view.stuffData(datas[position]);
        return view;
    }
}
