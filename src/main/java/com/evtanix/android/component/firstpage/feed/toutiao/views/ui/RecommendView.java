/*
 * Shows a titled three-column grid of recommended labels taken from one feed page item, and
 * reports taps on them to a listener. After inflation, onFinishInflate looks up the child views
 * and attaches the inner LabelAdapter. The adapter reads the labelInfos list that setData fills
 * from the page item. setData also recolours the view through ThemeManager and sets the grid's
 * height from its row count. A tap passes the row index set by setPosition, the tapped cell index,
 * the label and the page item to the RecommendClickListener.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.DrawableFactory;

public class RecommendView extends LinearLayout {

    private View leftLine;
    private View rightLine;
    private View divider;
    private TextView title;
    private GridView gridView;
    /**
     * Created with the view and attached to the grid in onFinishInflate. It keeps no list of its
     * own and reads labelInfos directly, so notifyDataSetChanged must follow every change to that
     * field.
     */
    private LabelAdapter adapter = new LabelAdapter();

    /**
     * Row index of this view in the feed. It is passed back as rowIndex on clicks and compared
     * with rememberIndex to hide the divider.
     */
    private int position;
    private int rememberIndex;
    private ToutiaoDataModel.PageItem data;
    /**
     * Null whenever the page item has no labels; the adapter then reports zero items and the click
     * handler ignores taps.
     */
    private List<ToutiaoDataModel.LabelInfo> labelInfos;

    /**
     * Height of one grid row in pixels: the dp_32 cell plus dp_6 above and below. setData uses it
     * to size the grid.
     */
    private int itemHeight = getResources().getDimensionPixelOffset(R.dimen.dp_32) + getResources().getDimensionPixelOffset(R.dimen.dp_6) * 2;
    private RecommendClickListener recommendClick;

    public RecommendView(Context context) {
        super(context);
    }

    public RecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
        divider = findViewById(R.id.divider);
        title = (TextView) findViewById(androidx.loader.R.id.title);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setNumColumns(3);
        gridView.setAdapter(adapter);
        gridView.setSelector(R.color.transparent);
        gridView.setHorizontalSpacing(getResources().getDimensionPixelOffset(R.dimen.dp_12));
        gridView.setVerticalSpacing(getResources().getDimensionPixelOffset(R.dimen.dp_12));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener's own position parameter shadows the field, hence
                // RecommendView.this.position below. The size check drops taps on a cell whose
                // label list has since been cleared or replaced by a shorter one.
                if (recommendClick == null || labelInfos == null || labelInfos.size() <= position) {
                    return;
                }
                recommendClick.onRecommend(RecommendView.this.position, position, labelInfos.get(position), data);
            }
        });
    }


    public int getRememberIndex() {
        return rememberIndex;
    }

    public void setRememberIndex(int rememberIndex) {
        this.rememberIndex = rememberIndex;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public ToutiaoDataModel.PageItem getData() {
        return data;
    }

    /**
     * Stores the page item and redraws. setPosition and setRememberIndex should be called first,
     * because the divider rule here reads both values.
     */
    public void setData(ToutiaoDataModel.PageItem data) {
        this.data = data;
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_foreground_color));
        if (divider != null) {
            // For example, rememberIndex 5 hides the divider on the row at position 4 and shows it
            // on every other row.
            divider.setVisibility(position == (rememberIndex - 1) ? GONE : VISIBLE);
            divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));
        }
        // With no page item or an empty label list, the whole view is hidden and labelInfos is
        // cleared, so the adapter shows nothing.
        if (this.data == null || this.data.getLabelInfo() == null || this.data.getLabelInfo().size() == 0) {
            setVisibility(GONE);
            labelInfos = null;
            return;
        }
        labelInfos = this.data.getLabelInfo();

        int textColor = ThemeManager.getColor(getContext(), R.color.gray_999999);
        // Rows needed for three columns, rounded up: 7 labels give ceil(7 / 3.0) = 3 rows, so the
        // grid height becomes 3 * itemHeight.
        int rows = (int) Math.ceil(labelInfos.size() / 3.f);
        // The cast assumes the grid sits directly inside this LinearLayout.
        LayoutParams layoutParams = (LayoutParams) gridView.getLayoutParams();
        layoutParams.height = rows * itemHeight;
        gridView.setLayoutParams(layoutParams);

        title.setTextColor(textColor);

        int lineColor = ThemeManager.getColor(getContext(), R.color.gray_EEEEEE);
        leftLine.setBackgroundColor(lineColor);
        rightLine.setBackgroundColor(lineColor);
        divider.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));

        // Rebinds the cells from the new labelInfos.
        adapter.notifyDataSetChanged();
    }

    public RecommendClickListener getRecommendClick() {
        return recommendClick;
    }

    public void setRecommendClick(RecommendClickListener recommendClick) {
        this.recommendClick = recommendClick;
    }

    class ViewHolder {
        TextView textView;
    }

    /**
     * Binds labelInfos to grid cells, reusing each cell's TextView through a ViewHolder stored as
     * the view's tag.
     */
    class LabelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return labelInfos != null ? labelInfos.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        public ToutiaoDataModel.LabelInfo getLabel(int position) {
            return labelInfos != null ? labelInfos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; every item reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated without a parent, so the GridView supplies the cell's layout params.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.template_recommend_item, null, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ToutiaoDataModel.LabelInfo label = getLabel(position);
            String labelName = label != null ? label.getLabelName() : "";
            // Names longer than six characters are cut to six plus an ellipsis, so "ABCDEFGH"
            // becomes "ABCDEF...". A null label shows as empty text.
            labelName = !TextUtils.isEmpty(labelName) && labelName.length() > 6
                    ? labelName.substring(0, 6) + "..."
                    : labelName;
            holder.textView.setText(labelName);
            holder.textView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
            // Colour and background are set on every bind, so recycled cells pick up the current
            // theme.
            holder.textView.setBackground(DrawableFactory.createRoundRectDrawable(
                    ThemeManager.getColor(getContext(), R.color.gray_F5F5F5),
                    getResources().getDimensionPixelOffset(R.dimen.dp_2),
                    0, -1));
            return convertView;
        }
    }

    public interface RecommendClickListener {
        /**
         * @param rowIndex  feed流row index
         * @param colIndex  grid view item index
         * @param labelInfo 选中的相关标签
         * @param data      推荐数据模型
         */
        void onRecommend(int rowIndex, int colIndex, ToutiaoDataModel.LabelInfo labelInfo, ToutiaoDataModel.PageItem data);
    }
}
