/*
 * Shows a news block: a top story line with an image and a related fund link, a ListView of short
 * headlines, and an optional "show more" row. initModule parses the JSON into a FundNewsModel and
 * keeps it together with the moduleId; bindModel then fills the three parts in turn. Each click
 * handler sends a FundStatLogger event built from moduleId and the model, with a ".hotnews."
 * suffix that tells the parts apart, and then opens the jump action through IFundUtil. Theme
 * colours are applied once after inflation and again on each theme change.
 */
package com.evtanix.android.component.firstpage.fund.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.android.component.firstpage.fund.AbsFundLinearLayout;
import com.evtanix.android.component.firstpage.fund.model.FundNewsModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.FirstPageModuleView;
import unnamed.FundStatLogger;
import unnamed.MainThreadRunner;
import unnamed.NetworkUtils2;
import unnamed.StatisticsUtil;

public class FindFirstPageNewsModule extends AbsFundLinearLayout implements
        AdapterView.OnItemClickListener, FirstPageModuleView{

    private TextView newsTopicView; // 新闻标题
    private ImageView newsImage; // 新闻图片

    private TextView aboutFundView; // 关于基金
    private TextView fundNameView; // 基金名称

    private ListView subNewsList; // 子新闻列表
    private LinearLayout showMoreLayout; // 点击查看更多
    private TextView showMoreText; // 点击查看更多文字
    private ImageView showMoreImage;  // 点击查看更多图标

    /**
     * Created in initViews and kept for the life of the module; updates swap its list rather than
     * creating a new adapter.
     */
    private SubNewsAdapter adapter;
    /**
     * The top story and list handlers read this at click time, so their statistics use the latest
     * parsed model.
     */
    private FundNewsModel newsModel;

    private String moduleId;


    public FindFirstPageNewsModule(Context context) {
        super(context);
    }

    public FindFirstPageNewsModule(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // applyTheme needs the views found by initViews, so this order is required.
        applyTheme();
    }

    private void initViews() {
        newsTopicView = (TextView) findViewById(R.id.news_topic1);
        newsImage = (ImageView) findViewById(R.id.news_image);
        aboutFundView = (TextView) findViewById(R.id.news_about_fund);
        fundNameView = (TextView) findViewById(R.id.news_fund_name_text);
        subNewsList = (ListView) findViewById(R.id.sub_news_list);
        showMoreLayout = (LinearLayout) findViewById(R.id.show_more);
        showMoreText = (TextView) findViewById(R.id.content_show_more_text);
        showMoreImage = (ImageView) findViewById(R.id.content_show_more_image);

        // Starts with an empty list so getCount works before any data arrives.
        adapter = new SubNewsAdapter(new ArrayList<FundNewsModel.NewsItem>());
        subNewsList.setAdapter(adapter);
        subNewsList.setOnItemClickListener(this);

    }

    private void applyTheme(){
        setBackgroundColor(getThemeColor(R.color.fund_first_page_module_bg_color));

        showMoreImage.setImageResource(isDarkTheme()?R.drawable.fund_first_page_show_more:R.drawable.fund_first_page_show_more_night);

        newsTopicView.setTextColor(getThemeColor(R.color.fund_first_page_news_topic1_text_color));
        aboutFundView.setTextColor(getThemeColor(R.color.fund_first_page_news_about_fund_text_color));
        fundNameView.setTextColor(getThemeColor(R.color.fund_first_page_news_fund_name_text_color));
        showMoreText.setTextColor(getThemeColor(R.color.fund_first_page_show_more_color));
        // Asks the list to lay out again; rows take their text colour in getView.
        subNewsList.requestLayout();
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    @Override
    public void initModule(JSONObject jsonObject,String moduleId) {
        if(jsonObject == null){
            setVisibility(GONE);
            return;
        }
        FundNewsModel module = FundNewsModel.fromJson(jsonObject);

        if (module == null) {
            setVisibility(GONE);
            return;
        } else {
            newsModel = module;
            this.moduleId = moduleId;
            bindModel(module);
        }
    }

    private void bindModel(final FundNewsModel model) {
        final FundNewsModel.TopNews news = model.getTopNews();
        bindTopNews(news);
        bindSubNews(model.getNewsList());
        bindShowMore(model);
    }

    private void bindTopNews(final FundNewsModel.TopNews news) {
        String tag = news.getTag();
        // Tags longer than two characters are cut to two plus an ellipsis, so "Market" becomes
        // "Ma..."; empty tags pass through unchanged.
        if(!IFundUtil.isTextEmpty(tag) && tag.length() > 2){
            tag = tag.substring(0, 2) + "...";
        }
        String text = getResources().getString(
                R.string.fund_first_page_news_sub_news_tag, tag,news.getTitle());
        newsTopicView.setText(text);
        // One listener serves both the headline and the image, so both log ".hotnews.1" and open
        // the top story's jump action.
        final TopNewsClickListener listener =new TopNewsClickListener(news.getJumpAction());
        newsTopicView.setOnClickListener(listener);
        newsImage.setOnClickListener(listener);
        fundNameView.setText(news.getFundName());
        fundNameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fund link puts the fund code in the suffix instead of a position number.
                FundStatLogger.create(moduleId, newsModel, ".hotnews."+news.getFundCode()).send();
                IFundUtil.gotoIjijinWithAction(getContext(), news.getFundListJumpAction(), StatisticsUtil.getPageId(getContext()), StatisticsUtil.getFromId());
            }
        });

        loadImage(newsImage, news.getImage());
    }

    private void bindSubNews(List<FundNewsModel.NewsItem> subNewsList) {
        int len = subNewsList.size();
        // An empty list leaves the ListView's visibility unchanged. Only a non-empty list is shown
        // and handed to the adapter, which keeps that same list object.
        if(len > 0){
            this.subNewsList.setVisibility(VISIBLE);
            adapter.updateItems(subNewsList);
        }
    }

    private void bindShowMore(final FundNewsModel model) {
        // The row needs both a label and a target. If either is empty the row is hidden, so any
        // listener set by an earlier bind cannot be tapped.
        if(!TextUtils.isEmpty(model.getMoreTitle()) && !TextUtils.isEmpty(model.getMore())){
            showMoreLayout.setVisibility(VISIBLE);
            showMoreText.setText(model.getMoreTitle());
            showMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Show more logs suffix "0", ahead of the top story at 1 and the list rows
                    // from 2 onward.
                    FundStatLogger.create(moduleId, model, ".hotnews."+"0").send();
                    IFundUtil.gotoIjijinWithAction(getContext(), model.getMore(), StatisticsUtil.getPageId(getContext()), StatisticsUtil.getFromId());
                }
            });
        }else {
            showMoreLayout.setVisibility(GONE);
        }
    }




    private void loadImage(final ImageView imageView, final String imageUrl){
        // Cache lookup. When the bitmap is not ready, the listener reposts this method to the main
        // thread after the download, and the image is set on that second pass.
        Bitmap bmp = FirstpageBitmapManager.getInstance().get(getContext(),
                imageUrl, new FirstpageBitmapManager.BitmapDownloadListener(){

                    @Override
                    public void onBitmapDownloadComplete() {
                        MainThreadRunner.post(new Runnable(){

                            @Override
                            public void run() {
                                loadImage(imageView, imageUrl);
                            }
                        });
                    }
                }, true);
        if(bmp == null){
            imageView.setImageResource(
                    ThemeManager.getDrawableRes(getContext(), R.drawable.ifund_default_circle_image));
        }else {
            // Unlike the theme row, the top image always goes through
            // ThemeManager.getTransformedBitmap.
            bmp = ThemeManager.getTransformedBitmap(bmp);
            imageView.setImageBitmap(bmp);
        }
    }



    /**
     * Inner class, so it reads getContext, getResources and the outer subNewsList directly.
     */
    class SubNewsAdapter extends BaseAdapter{

        private List<FundNewsModel.NewsItem> items;

        @Override
        public Object getItem(int position) {
            return getNewsItem(position);
        }

        public SubNewsAdapter (List<FundNewsModel.NewsItem> items){
            setItems(items);
        }

        private void setItems(List<FundNewsModel.NewsItem> items){
            this.items = items;
        }

        public void updateItems(List<FundNewsModel.NewsItem> items){
            setItems(items);
            // Runs on the outer ListView before notifyDataSetChanged, with the new items already
            // in place.
            NetworkUtils2.refreshListView(subNewsList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public FundNewsModel.NewsItem getNewsItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row instead of using convertView, so its text and colour
            // always come from the current item and theme.
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(
                    R.layout.fund_first_page_news_sub_item, null);
            FundNewsModel.NewsItem item = items.get(position);
            String tag = item.getTag();
            // Same two-character tag cut as the top story.
            if(!IFundUtil.isTextEmpty(tag) && tag.length() > 2){
                tag = tag.substring(0, 2) + "...";
            }
            String text = getResources().getString(
                    R.string.fund_first_page_news_sub_news_tag, tag,item.getTitle());
            view.setText(text);
            view.setTextColor(getThemeColor(R.color.fund_first_page_news_topic1_text_color));
            return view;
        }
    }

    /**
     * Shared by the headline and the image; url is the top story's jumpAction, captured at bind
     * time.
     */
    class TopNewsClickListener implements OnClickListener{

        private String url;

        public TopNewsClickListener(String url){
            this.url = url;
        }
        @Override
        public void onClick(View view) {
            FundStatLogger.create(moduleId, newsModel, ".hotnews."+"1").send();
            IFundUtil.gotoIjijinWithAction(getContext(), url, StatisticsUtil.getPageId(getContext()), StatisticsUtil.getFromId());
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
            // getItemAtPosition goes through SubNewsAdapter.getItem, so position indexes the
            // model's newsList. The statistic adds 2, so the first row logs ".hotnews.2".
            FundNewsModel.NewsItem item =  (FundNewsModel.NewsItem) parent.getItemAtPosition(position);
            FundStatLogger.create(moduleId, newsModel, ".hotnews."+(position+2)).send();
            IFundUtil.gotoIjijinWithAction(getContext(), item.getJumpAction(), StatisticsUtil.getPageId(getContext()), StatisticsUtil.getFromId());
    }
}
