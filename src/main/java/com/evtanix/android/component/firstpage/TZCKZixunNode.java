/*
 * Shows an investment-reference block on the first page: a title bar with an optional "more" link
 * and a four-row list of headlines parsed from a JSON array. onPrepareContent fills it from a
 * cached file or a bundled asset, while onLoadContent fetches fresh JSON for entity.stockCode and
 * rewrites that cache; both pass the parsed list to the callback, which leads to onDataArrived.
 * onDataArrived hides the block unless at least five items came, and otherwise sorts them by
 * position and hands them to ItemAdapter. Clicks on the title bar and on row 0's two titles arrive
 * in onClick, clicks on other rows arrive in onItemClick, and both go to openItem, which records a
 * statistic and opens the item's URL.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.HexinAbsListView;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionRequest;
import unnamed.FileUtils;
import unnamed.InfoParam;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

/**
 * 投资参考模块
 */
public class TZCKZixunNode extends AbsFirstpageNode implements View.OnClickListener,AdapterView.OnItemClickListener{

    private TextView titleView = null;
    private RelativeLayout titleBar = null;
    private HexinAbsListView listView = null;
    private LayoutInflater inflater = null;
    private ItemAdapter adapter = null;
    private ThemeDrawableTextView moreView = null;
    /**
     * Last list accepted by onDataArrived; the adapter holds this same sorted list object, so the
     * rows read from it.
     */
    private List<ZixunItem> items = null;
    /**
     * Orders items by ascending position; Collections.sort is stable, so items with equal position
     * keep their JSON order, including items with no "position" key, which default to 0.
     */
    private Comparator<ZixunItem> comparator = new Comparator<ZixunItem>() {

        @Override
        public int compare(ZixunItem lhs, ZixunItem rhs) {
            return compareByPosition(lhs, rhs);
        }

        public int compareByPosition(ZixunItem lhs, ZixunItem rhs) {
            return lhs.position<rhs.position? -1 : (lhs.position == rhs.position? 0 : 1);
        }

    };

    public TZCKZixunNode(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        titleBar = (RelativeLayout) findViewById(R.id.tzcktitlebar);
        titleView = (TextView) findViewById(R.id.title);
        listView = (HexinAbsListView) findViewById(R.id.tzckcontent_list);
        // A divider of color 0 is transparent, so no lines show between rows; row 0 colors its own
        // divider in getView.
        listView.setDivider(new ColorDrawable(0));
        adapter = new ItemAdapter();
        moreView = (ThemeDrawableTextView)findViewById(R.id.text_more_drawable);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        applyTheme();
    }

    @Override
    public void onForeground() {
        adapter.notifyDataSetChanged();
        listView.invalidateViews();
    }

    /**
     * The divider view may be absent from the layout, hence the null check; titleView and moreView
     * must already be found, as onFinishInflate ensures.
     */
    private void applyTheme(){
        View divider = findViewById(R.id.divider);
        int bg = ThemeManager.getColor(getContext(),R.color.first_page_foreground_color);
        int divcolor = ThemeManager.getColor(getContext(), R.color.first_page_divider_color);
        int textColor = ThemeManager.getColor(getContext(), R.color.first_page_main_text_color);
        this.setBackgroundColor(bg);
        if(divider!=null){
            divider.setBackgroundColor(divcolor);
        }
        titleView.setTextColor(textColor);
        moreView.setTextColor(ThemeManager.getColor(getContext(), R.color.label_more_color));
        moreView.drawableUpdate();
    }

    public void changeBackground() {
        applyTheme();
        adapter.notifyDataSetChanged();
    }

    /**
     * True only for text that is non-null, non-blank and not the literal word "null" after
     * trimming, so both "" and " null " are rejected.
     */
    private boolean isValidText(String title){
        return title==null||title.trim().length()<=0||title.trim().equals("null")?
                false:true;
    }


    /**
     * Turns a JSON array of objects into ZixunItems in array order, and leaves fields at their
     * defaults (null strings, position 0) when a key is missing. Returns null for empty input or
     * on any JSONException, and onDataArrived then collapses the block.
     */
    private List<ZixunItem> parseItems(String data){
        if(TextUtils.isEmpty(data)){
            return null;
        }
        List<ZixunItem> toReturn = new ArrayList<ZixunItem>();
        try {
            JSONArray jsons = new JSONArray(data);
            JSONObject curObj = null;
            ZixunItem item = null;
            for (int i = 0; i < jsons.length(); i++) {
                item = new ZixunItem();
                curObj = jsons.getJSONObject(i);
                if (curObj.has("title")) {
                    item.title = curObj.getString("title");
                }
                if (curObj.has("newsurl")) {
                    item.url = curObj.getString("newsurl");
                }
                if (curObj.has("position")) {
                    item.position = curObj.optInt("position");
                }
                if (curObj.has("seq")) {
                    item.seq = curObj.optString("seq");
                }
                toReturn.add(item);
            }
        } catch (JSONException e) {
            Logger2.printException(e);
            toReturn = null;
        }
        return toReturn;
    }

    @Override
    protected void onPrepareContent(NodeEntity entity,
                                    NodeDataCallback callback) {
        if(entity==null){
            return ;
        }

        // The cache file is cacheDir/firstpage/ plus the name getCacheFileName builds from
        // "tzck.txt", which is the same path that onLoadContent writes to.
        File cacheDir = getContext().getCacheDir();
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        File file = new File(cacheDir.getAbsolutePath()+File.separator+"firstpage"+File.separator+
                getCacheFileName("tzck.txt"));
        String toParse = FileUtils.readFileContent(file);
        // With no cached content yet, the same relative path is read from the app's assets as
        // bundled default data.
        if(TextUtils.isEmpty(toParse)){
            toParse = FileUtils.readAssetFile(getContext().getAssets(), "firstpage" + File.separator+getCacheFileName("tzck.txt"));
        }
        // When neither source has content the callback is not called, so this path leaves the rows
        // as they are.
        if(!TextUtils.isEmpty(toParse)){
            callback.notifyNodeDataArrive(parseItems(toParse));
        }
    }

    @Override
    protected void onLoadContent(NodeEntity entity,
                                 NodeDataCallback callback) {
        if(entity==null||entity.stockCode==null){
            return ;
        }
        // Only a non-empty response is written and delivered; it is cached before notifying, so
        // the next onPrepareContent starts from this response.
        String json = HexinUtils.requestJsonString(entity.stockCode);
        if(!TextUtils.isEmpty(json)) {
            File file = new File(getContext().getCacheDir().getAbsolutePath() + File.separator + "firstpage" + File.separator +
                    getCacheFileName("tzck.txt"));
            FileUtils.writeFileContent(file,json);
            callback.notifyNodeDataArrive(parseItems(json));
        }
    }

    @Override
    public void setEnity(NodeEntity entity) {
        super.setEnity(entity);
        titleView.setText(entity==null?"":entity.title);
        int color = ThemeManager.getColor(getContext(),R.color.first_page_main_text_color);
        titleView.setTextColor(color);
        // entity.marketType is used as the title bar's link; the ZixunItem with an empty title
        // carries it as the tag that onClick reads.
        String url = entity==null?null:entity.marketType;
        if(isValidText(url)){
            ZixunItem toset = new ZixunItem();
            toset.title = "";
            toset.url = url;
            titleBar.setTag(toset);
            titleBar.setOnClickListener(this);
            moreView.setVisibility(View.VISIBLE);
        }else{
            titleBar.setTag(null);
            titleBar.setOnClickListener(null);
            moreView.setVisibility(View.INVISIBLE);
        }

    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected void onDataArrived(Object data) {
        //数据为空时，根据判别的条件确定是否显示版块内容区域。
        if (!(data instanceof ArrayList)) {
            // A null or non-list value, such as parseItems' result for bad JSON, fails the
            // instanceof test and also collapses the block to zero height.
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        } else {
            items = (ArrayList) data;
            // Fewer than five items collapses the block. Row 0 shows the first and last items and
            // rows 1 to 3 show items 1 to 3, so five items fill all five slots without repeats;
            // with seven items, items 4 and 5 are never shown.
            if (items.size() < 5) {
                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            } else {
                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Sorting before setItems makes row 0 show the lowest and highest positions.
                Collections.sort(items, comparator);
                adapter.setItems(items);
                if(listView!=null&&adapter.getCount()>1){
                    NetworkUtils2.adjustListViewHeight(listView);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Handles the title bar and the two titles of row 0, each of which carries its ZixunItem as a
     * tag set in setEnity or getView. The view id picks statistics position 0, 1 or 2.
     */
    @Override
    public void onClick(View v) {
        if(entity==null){
            return ;
        }
        ZixunItem item = (ZixunItem) v.getTag();
        // Items parsed without "newsurl" carry a null url, which is treated as empty.
        if(item ==null||item.url==null||item.url.trim().length()<=0){
            return ;
        }
        int itemPosition = -1;
        if (v.getId()==R.id.tzcktitlebar) {
            itemPosition = 0;
        } else if (v.getId() == R.id.item_title1) {
            itemPosition = 1;
        } else if (v.getId() == R.id.item_title2) {
            itemPosition = 2;
        }
        openItem(entity==null?"":entity.title, item, itemPosition);
    }

    /**
     * Unless position is -1, records a click named "shouye_touzicankao." plus the position, tagged
     * with "seq_" and the item's seq; for example, list row 1 gives "shouye_touzicankao.3". It
     * then wraps the URL, the item title and the parent title in an InfoParam and executes an
     * ActionRequest that carries it as the goto value.
     */
    private void openItem(String boldTitle,ZixunItem item,int position){
        if(item==null){
            return ;
        }
        if(position!=-1){
            String statName = String.format("shouye_touzicankao.%s",position);
            StatParam stat = new StatParam(UrlUtils.buildStatTarget(String.valueOf(2805),item.url), null,"seq_"+item.seq);
            StatisticsUtil.recordClick(statName, stat,false,String.valueOf(4));
        }
        InfoParam infoParam = new InfoParam();
        infoParam.setUrl(item.url);
        infoParam.setTitle(item.title);
        infoParam.setParentTitle(boldTitle);
        ActionRequest actionRequest = new ActionRequest(
                1,2805);
        EQGotoParam eqGotoParam = new EQGotoParam(
                24, null);
        eqGotoParam.setValue(infoParam);
        actionRequest.setGotoParam(eqGotoParam);
        MiddlewareProxy.executorAction(actionRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         ZixunItem item = (ZixunItem) parent.getItemAtPosition(position);
        if(entity==null||item==null){
            return ;
        }
        // the first row holds two titles, so list rows start at statistics position 2
        openItem(entity.title, item, position + 2);
    }

    /**
     * One headline: its title text, the URL to open, the sort key from the JSON "position" field,
     * and the seq string sent with click statistics.
     */
    class ZixunItem{
        String title;
        String url;
        int position;
        String seq;
    }

    class ItemAdapter extends BaseAdapter {

        private List<ZixunItem> items = null;

        public void setItems(List<ZixunItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // Returns four rows once items are set, whatever the list length; the indices getView
            // reads (0 to 3, plus the last) exist because onDataArrived only passes lists of five
            // or more.
            return items == null ? 0 : 4;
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
         * Row 0 inflates a layout with two clickable titles bound to the first and last items.
         * Rows 1 to 3 use a one-title layout whose row view holds the item as its tag, and their
         * clicks are left to the list's onItemClick.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (position==0) {
                view = inflater.inflate(R.layout.firstpage_node_tzck_item_first, null);
                view.findViewById(R.id.first_page_tzck_list_divider).setBackgroundColor(ThemeManager.getColor(getContext(),R.color.first_page_divider_color));
                TextView item_title1 = (TextView) view.findViewById(R.id.item_title1);
                TextView item_title2 = (TextView) view.findViewById(R.id.item_title2);
                item_title1.setText(items.get(position).title);
                item_title1.setTag(items.get(position));
                item_title1.setOnClickListener(TZCKZixunNode.this);
                item_title1.setTextColor(ThemeManager.getColor(getContext(),R.color.first_page_main_text_color));
                item_title1.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.firstpage_listview_bg));
                item_title2.setText(items.get(items.size()-1).title);
                item_title2.setOnClickListener(TZCKZixunNode.this);
                item_title2.setTag(items.get(items.size() - 1));
                item_title2.setTextColor(ThemeManager.getColor(getContext(),R.color.first_page_main_text_color));
                item_title2.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.firstpage_listview_bg));
            } else {
                view = inflater.inflate(R.layout.firstpage_node_tzck_item_else, null);
                TextView item_title = (TextView) view.findViewById(R.id.item_title);
                view.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),R.drawable.firstpage_listview_bg));
                item_title.setText(items.get(position).title);
                item_title.setTextColor(ThemeManager.getColor(getContext(),R.color.first_page_main_text_color));
                view.setTag(items.get(position));
                // The last row gets extra bottom padding from a dimension resource, which leaves
                // space below the final headline.
                if(position==3){
                    int paddingBottom =getResources().getDimensionPixelSize(R.dimen.on_sw360dp_default_value_16dp);
                    item_title.setPadding(item_title.getPaddingLeft(),item_title.getPaddingTop(),item_title.getPaddingRight(),paddingBottom);
                }
            }
            return view;
        }
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
        changeBackground();
    }
}
