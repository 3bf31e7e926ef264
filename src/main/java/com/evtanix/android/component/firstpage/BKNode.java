/*
 * Drives a first-page card that shows a short list of BKItem entries, rotated one at a time, above
 * three recommendation sections filled from a separate JSON payload. onPrepareContent shows cached
 * or bundled data first, and onLoadContent fetches fresh data no more than once every two minutes.
 * Both deliver through the callback into onDataArrived, which merges the items into allItems and
 * seeds pendingItems and shownItems, the three lists that the rotation logic shares. The handler
 * then removes the top row every ten seconds, and the end of each removal animation queues adding
 * the next unshown item. Going to the background stops the timers and later releases bitmaps;
 * returning to the foreground restarts the timers.
 */
package com.evtanix.android.component.firstpage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evtanix.android.component.firstpage.bkmodel.BKItem;
import com.evtanix.android.component.firstpage.bkmodel.Recommend;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.RoundImageView;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackgroundExecutor;
import unnamed.BitmapCache;
import unnamed.ClockManager;
import unnamed.DateUtils;
import unnamed.FileUtils;
import unnamed.Logger;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.ResourceManager;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UiThreadHelper;
import unnamed.UrlUtils;

public class BKNode extends AbsFirstpageNode implements View.OnClickListener {

    private static final String TAG = "BKNode";
    /**
     * Cache file name for the recommendation JSON, written by fetchRecommend and read back by
     * loadRecommend(true).
     */
    private static final String GSZB_TUIJIAN_DEFAULT = "lgt_tuijian_default.txt";

    /**
     * File name for the item list, used both as a cache file and as the bundled asset fallback
     * under "firstpage".
     */
    private static final String GSZB_DEFAULT = "lgt_default.txt";

    /**
     * Millisecond values; the rotation interval is TIME_300000 / 30 = 10000 ms, and TIME_120000 is
     * both the fetch throttle and the refresh period.
     */
    private static final long TIME_1000 = 1000L;
    private static final long TIME_60000 = 60 * 1000L;
    private static final long TIME_120000 = 2 * TIME_60000;
    private static final long TIME_300000 = 5 * TIME_60000;

    /**
     * Handler message codes: drop the top row, append the next pending row, and re-request
     * content.
     */
    private static final int MSG_REMOVE_FIRST = 0;
    private static final int MSG_ADD_NEXT = 1;
    private static final int MSG_REFRESH = 2;

    // 布局视图
    private TextView titleView = null;
    private RecyclerView recyclerView = null;
    private ThemeDrawableTextView moreText = null;
    /**
     * Holds at most four visible rows; its getItemCount hides the list when it has fewer than
     * three.
     */
    private CommentAdapter adapter = null;

    private RelativeLayout promoteLayout;
    private ImageView promoteImage;
    private RoundImageView promoteIcon;
    private TextView promoteTitle;
    private TextView promoteSubtitle;

    private RelativeLayout attentionLayout;
    private ImageView attentionIcon;
    private TextView attentionTitle;
    private TextView attentionSubtitle;

    private RelativeLayout artPromoteLayout;
    private TextView artPromoteTitle;
    private TextView artPromoteNum;
    private RoundImageView artPromoteHead1;
    private RoundImageView artPromoteHead2;
    private RoundImageView artPromoteHead3;

    // 拓展数据
    private String myName = null;
    private String myUrl = null;
    private String myRsid = null;

    /**
     * Filled by parseExtras; allUrl and allRsid feed the "more" click, with a resource URL as the
     * fallback when allUrl is empty.
     */
    private String allName = null;
    private String allUrl = null;
    private String allRsid = null;

    /**
     * Starts at 0, so the first isTimeout check always passes and the first load always requests.
     */
    private long lastRequestTime = 0L;
    /**
     * Last successfully parsed recommendation; applyTheme and onClick read it, and it stays null
     * until a parse succeeds.
     */
    private Recommend recommend = null;
    /**
     * Merged, position-sorted pool of items; it is replaced wholesale by mergeItems.
     */
    private List<BKItem> allItems = new ArrayList<>();
    /**
     * Items waiting to rotate in, refilled from allItems whenever it runs empty.
     */
    private List<BKItem> pendingItems = new ArrayList<>();
    /**
     * Mirrors the rows currently in the adapter, so pickUnshown can skip items already on screen.
     */
    private List<BKItem> shownItems = new ArrayList<>();

    public BKNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(androidx.loader.R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.bkcontent_list);
        adapter = new CommentAdapter();
        // Removal animations drive the rotation: onRemoveFinished posts MSG_ADD_NEXT, so a new row
        // is appended only after the old top row has finished sliding out.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
                super.onAnimationFinished(viewHolder);
            }

            @Override
            public void onRemoveFinished(RecyclerView.ViewHolder item) {
                super.onRemoveFinished(item);
                handler.sendEmptyMessage(MSG_ADD_NEXT);
            }

        };
        // A 300 ms removal, so each rotation step takes the 10 s delay plus this animation.
        itemAnimator.setRemoveDuration(300L);
        recyclerView.setItemAnimator(itemAnimator);
        // Scrolling is disabled so the list acts as a fixed block of rows rather than a scrollable
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        moreText = (ThemeDrawableTextView) findViewById(R.id.text_more_drawable);

        attentionLayout = (RelativeLayout) findViewById(R.id.rl_my_attention);
        attentionIcon = (ImageView) findViewById(R.id.iv_attention);
        attentionTitle = (TextView) findViewById(R.id.tv_attention_title);
        attentionSubtitle = (TextView) findViewById(R.id.tv_attention_subtitle);

        promoteLayout = (RelativeLayout) findViewById(R.id.rl_tuijian);
        promoteImage = (ImageView) findViewById(R.id.iv_promote);
        promoteIcon = (RoundImageView) findViewById(R.id.iv_promote_icon);
        promoteTitle = (TextView) findViewById(R.id.tv_promote_title);
        promoteSubtitle = (TextView) findViewById(R.id.tv_promote_subtitle);

        artPromoteLayout = (RelativeLayout) findViewById(R.id.rl_art_promote);
        artPromoteTitle = (TextView) findViewById(R.id.tv_art_promote);
        artPromoteNum = (TextView) findViewById(R.id.tv_art_promote_num);
        artPromoteHead1 = (RoundImageView) findViewById(R.id.iv_art_promote_head_1);
        artPromoteHead2 = (RoundImageView) findViewById(R.id.iv_art_promote_head_2);
        artPromoteHead3 = (RoundImageView) findViewById(R.id.iv_art_promote_head_3);

        // All of these route to onClick, which tells them apart by view id.
        moreText.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        promoteLayout.setOnClickListener(this);
        promoteIcon.setOnClickListener(this);
        artPromoteLayout.setOnClickListener(this);

        // 初始隐藏
        promoteLayout.setVisibility(GONE);
        artPromoteLayout.setVisibility(GONE);
        attentionSubtitle.setVisibility(GONE);
        // The list stays hidden until onDataArrived or mergeItems has at least four items to show.
        recyclerView.setVisibility(GONE);

        // No recommendation exists yet at this point, so the icons and images take their default
        // drawables.
        applyTheme();

        // Each single add, remove or contains call on these lists is synchronized; the wrapping
        // happens once, after the views are bound.
        allItems = Collections.synchronizedList(allItems);
        pendingItems = Collections.synchronizedList(pendingItems);
        shownItems = Collections.synchronizedList(shownItems);
    }

    /**
     * Recolours every view from the current theme and reloads the header images from the
     * recommendation, falling back to the default drawables when there is none.
     */
    private void applyTheme() {
        int mainTextLor = ThemeManager.getColor(getContext(),
                R.color.first_page_main_text_color);
        int newTextColor = ThemeManager.getColor(getContext(), R.color.gray_323232);
        int subTextColor = ThemeManager.getColor(getContext(), R.color.gray_999999);
        int dividerColor = ThemeManager.getColor(getContext(),
                R.color.first_page_divider_color);
        int backgroundColor = ThemeManager.getColor(getContext(),
                R.color.first_page_foreground_color);
        int listViewBg = ThemeManager.getDrawableRes(getContext(), R.drawable.firstpage_listview_bg);


        // more
        moreText.setTextColor(ThemeManager
                .getColor(getContext(), R.color.label_more_color));
        moreText.drawableUpdate();

        // my attention
        String url = recommend != null && recommend.getMylikes() != null ? recommend.getMylikes().getImg() : "";
        // A null recommendation gives an empty URL here, and loadImage then falls back to the
        // default drawable when the manager returns no bitmap.
        loadImage(url, R.drawable.default_gszb_myattention, attentionIcon);
        attentionTitle.setTextColor(newTextColor);
        attentionSubtitle.setTextColor(subTextColor);
        attentionLayout.setBackgroundResource(listViewBg);

        // promote
        url = recommend != null && recommend.getPromote() != null ? recommend.getPromote().getImg() : "";
        loadImage(url, R.drawable.default_gszb_promote, promoteImage);
        promoteLayout.setBackgroundResource(listViewBg);
        promoteTitle.setTextColor(newTextColor);
        promoteSubtitle.setTextColor(subTextColor);

        // art promote
        artPromoteLayout.setBackgroundResource(ThemeManager
                .getDrawableRes(getContext(), R.drawable.bg_gszb_gradient));
        artPromoteTitle.setTextColor(newTextColor);
        artPromoteNum.setTextColor(subTextColor);
        // With no art-promote data, urls is null and setArtPromoteAvatar leaves the avatars
        // unchanged.
        String[] urls = recommend != null && recommend.getArtPromote() != null ? recommend.getArtPromote().getAvatar() : null;
        setArtPromoteAvatar(urls);

        titleView.setTextColor(mainTextLor);
        findViewById(R.id.divider).setBackgroundColor(dividerColor);
        setBackgroundColor(backgroundColor);
    }

    /**
     * Rebinds every row so the adapter picks up new theme colours, then recolours the header
     * views.
     */
    public void changeBackground() {
        adapter.notifyDataSetChanged();
        applyTheme();
    }

    /**
     * Removes the top row from both shownItems and the adapter so that the two stay index-aligned.
     */
    private void removeFirstShown() {
        if (shownItems.size() > 0) {
            shownItems.remove(0);
        }
        adapter.removeFirst();
        // This removal starts the item animator, whose onRemoveFinished callback queues
        // MSG_ADD_NEXT.
        adapter.notifyItemRemoved(0);
    }

    /**
     * Appends the first pending item that is not already on screen. If every pending item is
     * shown, nothing is added, the adapter stays at three rows, and MSG_REMOVE_FIRST then does
     * nothing until onForeground tops the list up.
     */
    private void addNextItem() {
        if (pendingItems == null) {
            return;
        }
        BKItem item = pickUnshown(pendingItems, shownItems);
        if (item != null) {
            shownItems.add(item);
            adapter.addItem(item);
            // The adapter count is capped at 4, so the reported position is the last index at
            // this moment.
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
            // 先去掉即将出现的对象
            pendingItems.remove(item);
            // 如果列表空了，填入全部对象。
            if (pendingItems.size() <= 0 && allItems != null) {
                // Restarts the cycle from the full pool. For example, with 40 items in allItems,
                // the last pending item goes out and 40 come back in.
                pendingItems.addAll(allItems);
            }
        }
    }

    /**
     * Linear scan in pendingItems order, using BKItem equality through contains. Returns null when
     * every pending item is already shown or the list is empty.
     */
    private BKItem pickUnshown(List<BKItem> pendingItems, List<BKItem> shownItems) {
        for (BKItem item : pendingItems) {
            if (!shownItems.contains(item)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void notifyThemeChanged() {
        changeBackground();
    }

    /**
     * Fast first paint: applies the cached recommendation, then the cached item list, or the
     * bundled asset when no cache exists, before any network request.
     */
    @Override
    protected void onPrepareContent(NodeEntity entity, NodeDataCallback callback) {
        if (entity != null) {
            loadRecommend(true);

            String content = readCacheFile(GSZB_DEFAULT);
            if (TextUtils.isEmpty(content)) {
                content = FileUtils.readAssetFile(getContext().getAssets(),
                        "firstpage" + File.separator + GSZB_DEFAULT);
            }
            if (!TextUtils.isEmpty(content)) {
                List<BKItem> items = parseData(content);
                // parseData returns null on a malformed payload; onDataArrived treats null as "not
                // an ArrayList" and hides the list.
                callback.notifyNodeDataArrive(items);
            }
        }
    }

    /**
     * Reads cacheDir/firstpage/<mapped name>, the same path saveCache writes, and creates only the
     * cache root when it is missing.
     */
    private String readCacheFile(@NonNull String fileName) {
        File rootFile = getContext().getCacheDir();
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        File cacheFile = new File(rootFile.getAbsolutePath() + File.separator + "firstpage" + File.separator + getCacheFileName(fileName));
        return FileUtils.readFile(cacheFile);
    }

    /**
     * Converts a JSON array into BKItems one element at a time with Gson. Any failure discards the
     * whole result and returns null rather than a partial list.
     */
    public List<BKItem> parseData(@NonNull String cachedstr) {
        List<BKItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(cachedstr);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                Gson gson = new Gson();
                // A non-object element makes optJSONObject return null, and the resulting
                // exception lands in the catch below.
                items.add(gson.fromJson(array.optJSONObject(i).toString(), BKItem.class));
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
            items = null;
        }
        return items;
    }

    /**
     * Network path: it runs only when the entity has a stockCode, refreshing the recommendation
     * before the item list.
     */
    @Override
    protected void onLoadContent(NodeEntity entity, NodeDataCallback callback) {
        if (isValidEntity(entity)) {
            loadRecommend(false);
            requestContent2(callback);
        }
    }

    private boolean isValidEntity(NodeEntity entity) {
        return entity != null && entity.stockCode != null;
    }

    /**
     * true reads the cached recommendation (used on prepare); false fetches it from the network
     * (used on load).
     */
    private void loadRecommend(boolean shouldReadCache) {
        if (shouldReadCache) {
            String content = readCacheFile(GSZB_TUIJIAN_DEFAULT);
            applyRecommendJson(content);
        } else {
            fetchRecommend();
        }
    }

    /**
     * Requests the recommendation URL from resources, caches the raw JSON on success, and then
     * binds it.
     */
    private void fetchRecommend() {
        final String json = HexinUtils.requestJsonString(ResourceManager.getInstance().getString(R.string.gszb_recommend_url));
        Logger.info("BKNode", "request recommend data -> " + json);
        // A failed request leaves the views and the cache as they were, instead of resetting them.
        if (json == null) {
            return;
        }
        saveCache(json, GSZB_TUIJIAN_DEFAULT);
        applyRecommendJson(json);
    }

    /**
     * Parsing and binding are posted to the UI thread because this can be reached from the network
     * path. Empty or unparsable JSON hides the optional sections; otherwise each section present
     * in the payload is bound, and an absent section keeps its current state.
     */
    private void applyRecommendJson(final String json) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(json)) {
                    resetRecommendViews();
                    return;
                }
                Recommend recommend = parseRecommend(json);
                if (recommend == null) {
                    resetRecommendViews();
                    return;
                }
                // Stored only after a successful parse, so onClick and applyTheme never see a
                // half-parsed object.
                BKNode.this.recommend = recommend;
                Recommend.MyAttention myAttention = recommend.getMylikes();
                if (myAttention != null) {
                    bindMyAttention(myAttention);
                }
                Recommend.Promote promote = recommend.getPromote();
                if (promote != null) {
                    bindPromote(promote);
                }
                Recommend.ArtPromote artPromote = recommend.getArtPromote();
                if (artPromote != null) {
                    bindArtPromote(artPromote);
                }
            }
        };
        UiThreadHelper.runOnUiThread(task);
    }

    /**
     * Hides the optional sections and restores the default attention icon, leaving the title views
     * as they are.
     */
    private void resetRecommendViews() {
        attentionSubtitle.setVisibility(GONE);
        attentionIcon.setImageBitmap(ThemeManager.getTransformedBitmap(getContext(), R.drawable.default_gszb_myattention));
        promoteLayout.setVisibility(GONE);
        artPromoteLayout.setVisibility(GONE);
    }

    /**
     * A missing title hides the section; otherwise it fills the title, the count label and up to
     * three avatars.
     */
    private void bindArtPromote(Recommend.ArtPromote artPromote) {
        final String title = artPromote.getTitle();
        final String[] urls = artPromote.getAvatar();
        final int num = artPromote.getNum();
        final String type = artPromote.getType();

        if (title == null) {
            artPromoteLayout.setVisibility(GONE);
        } else {
            artPromoteTitle.setText(title);
            artPromoteNum.setText(formatArtCount(num, type));
            setArtPromoteAvatar(urls);
        }
    }

    /**
     * Builds the count label. A negative num or empty type gives "". "course" gets its own suffix,
     * while "article" and any other type share one, so num 120 with "course" gives "120" plus the
     * course suffix.
     */
    @NonNull
    private String formatArtCount(final int num, final String type) {
        String subtitle;
        if (num < 0 || TextUtils.isEmpty(type)) {
            subtitle = "";
        } else {
            switch (type) {
                case "article":
                    subtitle = num + "人阅读";
                    break;
                case "course":
                    subtitle = num + "人参与";
                    break;
                default:
                    subtitle = num + "人阅读";
                    break;
            }
        }
        return subtitle;
    }

    /**
     * Needs at least three URLs and uses only the first three; with fewer or null, the avatars
     * keep whatever they showed before.
     */
    private void setArtPromoteAvatar(final String[] urls) {
        if (urls != null && urls.length >= 3) {
            artPromoteHead1.setBorderColor(ThemeManager.getColor(getContext(), R.color.round_image_border_color));
            artPromoteHead2.setBorderColor(ThemeManager.getColor(getContext(), R.color.round_image_border_color));
            artPromoteHead3.setBorderColor(ThemeManager.getColor(getContext(), R.color.round_image_border_color));
            loadImage(urls[0], R.drawable.default_gszb_art_promote1, artPromoteHead1);
            loadImage(urls[1], R.drawable.default_gszb_art_promote2, artPromoteHead2);
            loadImage(urls[2], R.drawable.default_gszb_art_promote3, artPromoteHead3);
        }
    }

    /**
     * The section is shown only when both title and summary are present; img and icon may be null
     * and then use defaults.
     */
    private void bindPromote(@NonNull Recommend.Promote promote) {
        final String img = promote.getImg();
        final String title = promote.getTitle();
        final String icon = promote.getIcon();
        final String summary = promote.getSummary();
        final String type = promote.getType();

        if (title == null || summary == null) {
            promoteLayout.setVisibility(GONE);
        } else {
            promoteLayout.setVisibility(VISIBLE);
            loadImage(img, R.drawable.default_gszb_promote, promoteImage);
            loadImage(icon, promoteIconRes(type), promoteIcon);
            promoteTitle.setText(title);
            promoteSubtitle.setText(summary);
        }
    }

    /**
     * Chooses the fallback icon for a promote type: "course" and "live" have their own, and empty
     * or unknown types use the article drawable.
     */
    private int promoteIconRes(String type) {
        int defaultRes = R.drawable.default_gszb_article;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "article":
                    defaultRes = R.drawable.default_gszb_article;
                    break;
                case "course":
                    defaultRes = R.drawable.default_gszb_course;
                    break;
                case "live":
                    defaultRes = R.drawable.default_gszb_live;
                    break;
                default:
                    defaultRes = R.drawable.default_gszb_article;
                    break;
            }
        }
        return defaultRes;
    }

    /**
     * Always makes the subtitle visible. A negative num shows an empty subtitle rather than hiding
     * it.
     */
    private void bindMyAttention(@NonNull Recommend.MyAttention myAttention) {
        // my attention
        String imageUrl = myAttention.getImg();
        int num = myAttention.getNum();
        attentionSubtitle.setVisibility(VISIBLE);
        attentionSubtitle.setText(num >= 0 ? num + "篇更新" : "");
        loadImage(imageUrl, R.drawable.default_gszb_myattention, attentionIcon);
    }

    /**
     * Shows a cached bitmap if FirstpageBitmapManager has one, otherwise the default drawable,
     * passed through the theme transform either way. When the download later finishes, the
     * listener re-enters this method on the UI thread to show the real image.
     */
    private void loadImage(final String url, final int defaultRes, final ImageView imageView) {
        Bitmap bm = null;
        if (url != null) {
            // The tag records which URL the view currently wants, so a late download for an older
            // URL is ignored.
            imageView.setTag(url);
            bm = FirstpageBitmapManager.getInstance().get(HexinApplication.getInstance(), url,
                    new FirstpageBitmapManager.BitmapDownloadListener() {
                        @Override
                        public void onBitmapDownloadComplete() {
                            Runnable task = new Runnable() {
                                @Override
                                public void run() {
                                    // Reloads only if the view still asks for this URL, because
                                    // list rows are recycled and may since have been bound to
                                    // another item.
                                    if (imageView.getTag() != null && url.equals(imageView.getTag())) {
                                        loadImage(url, defaultRes, imageView);
                                    }
                                }
                            };
                            UiThreadHelper.runOnUiThread(task);
                        }
                    }, true);
        }
        // A null URL or a bitmap that is not ready both fall back to the bundled default resource.
        if (bm == null) {
            bm = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), defaultRes);
        }
        imageView.setImageBitmap(ThemeManager.getTransformedBitmap(bm));
    }

    /**
     * Gson failures are logged and turned into null, which applyRecommendJson treats like empty
     * input.
     */
    private Recommend parseRecommend(String json) {
        Gson gson = new Gson();
        Recommend recommend;
        try {
            recommend = gson.fromJson(json, Recommend.class);
        } catch (Exception e) {
            Logger.printStackTrace(e);
            recommend = null;
        }
        return recommend;
    }

    /**
     * Requests the item list at most once per 120000 ms. When it runs, it stamps the time and
     * schedules the next MSG_REFRESH, so while the node is in the foreground it refetches about
     * every two minutes. A null response skips caching and delivery.
     */
    private void requestContent2(NodeDataCallback callback) {
        if (isTimeout(lastRequestTime, TIME_120000)) {
            // Stamped before the request, so a failed request still blocks retries for the full
            // interval.
            lastRequestTime = ClockManager.getInstance().getCurrentTime();
            if (handler != null) {
                // This periodic refresh is cancelled in onBackground.
                handler.sendEmptyMessageDelayed(MSG_REFRESH, TIME_120000);
            }
            // entity.stockCode is used as the request URL here, as the log line below shows.
            String content = HexinUtils.requestJsonString(entity.stockCode);
            Logger.info(TAG, "url -> " + entity.stockCode + "request content data -> " + content);

            if (content != null) {
                saveCache(content, GSZB_DEFAULT);
                List<BKItem> items = parseData(content);
                callback.notifyNodeDataArrive(items);
            }
        }
    }

    /**
     * Writes to the same path that readCacheFile reads, so the next onPrepareContent shows this
     * payload.
     */
    private void saveCache(String content, String fileName) {
        File cacheFile = new File(getContext().getCacheDir().getAbsolutePath()
                + File.separator + "firstpage" + File.separator + getCacheFileName(fileName));
        FileUtils.writeFile(cacheFile, content);
    }

    /**
     * Resolves a URL and a statistics type from the clicked view, then reports and opens only when
     * both are non-empty.
     */
    @Override
    public void onClick(View v) {
        boolean isPromote = recommend != null && recommend.getPromote() != null;
        boolean isArtPromote = recommend != null && recommend.getArtPromote() != null;

        final String url;
        String type = "";
        String rsid = "";
        switch (v.getId()) {
            case R.id.rl_my_attention:
                // The attention row gets an empty URL, so the check below makes its click a no-op.
                url = "";
                type = "";
                break;
            case R.id.rl_tuijian:
                url = isPromote ? recommend.getPromote().getUrl() : "";
                // Because of the prefix, type is never empty in the promote cases, so whether the
                // click opens depends on url alone.
                type = "jingxuan." + (isPromote ? recommend.getPromote().getType() : "");
                break;
            case R.id.rl_art_promote:
                url = isArtPromote ? recommend.getArtPromote().getUrl() : "";
                type = "tuijian." + (isArtPromote ? recommend.getArtPromote().getType() : "");
                break;
            case R.id.iv_promote_icon:
                type = isPromote ? recommend.getPromote().getType() : "";
                type = "jingxuan." + type;
                url = isPromote ? recommend.getPromote().getIconurl() : "";
                break;
            case R.id.text_more_drawable:
                // "more" always has a URL, because it falls back to the configured resource string
                // when allUrl is empty.
                url = !TextUtils.isEmpty(allUrl) ? allUrl : ResourceManager.getInstance().getString(R.string.firstpage_gszb_all_broadcast_url);
                type = "all";
                rsid = allRsid;
                break;
            default:
                url = "";
                break;
        }
        // Reporting comes before navigation, so the event is logged even if opening the URL then
        // throws.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(type)) {
            reportClick(url, type, rsid);
            openUrl(url);
        }

    }

    /**
     * HTTP-style URLs go through UrlUtils; anything else goes through HxURLIntent, which requires
     * the view's context to be an Activity, since the cast throws otherwise.
     */
    private void openUrl(String url) {
        final String jumpName = getResources().getString(R.string.firstpage_gszb);
        if (!TextUtils.isEmpty(url)) {
            final HxURLIntent intent = new HxURLIntent();
            if (intent.isHttpHeader(url)) {
                UrlUtils.openUrl(url, jumpName, 2804);
            } else {
                intent.urlLoading(null, url, null, null, (Activity) getContext(),
                        null, true, jumpName);
            }
        }
    }

    /**
     * Builds an event name from the type, for example "jingxuan.article" becomes
     * "shouye_gushizhibo.jingxuan.article", together with a target derived from the URL and the
     * given rsid.
     */
    private void reportClick(String url, String type, String rsid) {
        StatParam param = new StatParam(UrlUtils.buildStatTarget(url, "2804"), null, rsid);
        StatisticsUtil.report(String.format("shouye_gushizhibo.%s", type), param, false, String.valueOf(12));
    }

    /**
     * Strictly greater than: a delta equal to the timeout does not count as timed out.
     */
    private boolean isTimeout(long lastRequestTime, long timeout) {
        long delta = ClockManager.getInstance().getCurrentTime() - lastRequestTime;
        return delta > timeout;
    }

    /**
     * Triggered by MSG_REFRESH. It moves the request onto BackgroundExecutor and passes this node
     * as the data callback.
     */
    private void refreshIfNeeded() {
        if (getFirstpageNodeEnity() != null) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The entity is read again inside the task, so a change made in the meantime
                    // is respected.
                    if (isValidEntity(getFirstpageNodeEnity())) {
                        requestContent2(BKNode.this);
                    }
                }
            };
            BackgroundExecutor.getInstance().execute(task);
        }
    }

    /**
     * Binds title and extras whenever a non-null entity is set; a null entity leaves the previous
     * texts in place.
     */
    @Override
    public void setEnity(NodeEntity entity) {
        super.setEnity(entity);
        if (entity != null) {
            bindEntity(entity);
        }
    }

    /**
     * The attention title is overwritten only when the extras supply a non-empty name, so the
     * layout text stays otherwise.
     */
    private void bindEntity(@NonNull NodeEntity entity) {
        titleView.setText(entity.title);
        parseExtras(entity.columnTableInfo);
        // 显示从extra中获取的标题
        if (!TextUtils.isEmpty(myName)) {
            attentionTitle.setText(myName);
        }
    }

    /**
     * Reads link settings from the first object of a JSON array. Keys missing from it become ""
     * through optString, and malformed JSON is logged while the fields keep their previous values.
     */
    private void parseExtras(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONArray jsonArray = new JSONArray(entity.columnTableInfo);
                int size = jsonArray.length();
                if (size > 0) {
                    // Only index 0 is read; any further array elements are ignored.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    if (jsonObject != null) {
                        myName = jsonObject.optString("gushizhobo_myname");
                        myUrl = jsonObject.optString("gushizhobo_myurl");
                        allName = jsonObject.optString("gushizhobo_allname");
                        allUrl = jsonObject.optString("gushizhobo_allurl");
                        myRsid = jsonObject.optString("gushizhobo_mywebrsid");
                        allRsid = jsonObject.optString("gushizhobo_allwebrsid");
                    }
                }
            } catch (JSONException e) {
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * Receives the list from either load path. After merging, pendingItems restarts from the full
     * pool, and four rows are shown only if getShowItems yields at least four; then the first
     * rotation is scheduled 10 s out.
     */
    @Override
    protected void onDataArrived(Object obj) {
        // Null (a failed parse) or any other type hides the list and leaves the current state
        // untouched.
        if (!(obj instanceof ArrayList)) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        mergeItems((ArrayList<BKItem>) obj);

        // Already-shown items stay in pendingItems here; pickUnshown skips them until they leave
        // the screen.
        pendingItems.clear();
        pendingItems.addAll(allItems);

        List<BKItem> items = new ArrayList<>();
        items.addAll(getShowItems());

        if (items.size() >= 4) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(items);
            handler.removeMessages(MSG_REMOVE_FIRST);
            // Cancelling first keeps exactly one rotation timer pending even when data arrives
            // repeatedly.
            handler.sendEmptyMessageDelayed(MSG_REMOVE_FIRST, TIME_300000 / 30);
        }
    }

    /**
     * New items are sorted by position and placed first, then old pool items are appended until 40
     * is reached. For example, 30 new plus 25 old gives 30 + 10 = 40; 45 new gives all 45 and no
     * old items. With fewer than four in total, the pool is left unchanged and the list is hidden.
     */
    private void mergeItems(@NonNull List<BKItem> items) {
        if (allItems.size() + items.size() < 4) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // Sorts the caller's list in place, in ascending position order.
            Collections.sort(items, itemComparator);
            List<BKItem> temp = new ArrayList<>();
            temp.addAll(items);
            for (BKItem item : allItems) {
                if (temp.size() >= 40) {
                    break;
                }
                temp.add(item);
            }
            allItems = temp;
        }
    }


    /**
     * Decides the initial four rows. With fewer than four shown and at least four pending, it
     * takes the first four pending items. With four or more already shown, it keeps them. In any
     * other case it returns an empty list and clears shownItems.
     */
    @NonNull
    private List<BKItem> getShowItems() {
        List<BKItem> items = new ArrayList<>();
        if (pendingItems == null || allItems == null || shownItems == null) {
            return items;
        }
        // 待展示列表为空时，填入全部数据
        if (pendingItems.size() <= 0) {
            pendingItems.addAll(allItems);
        }
        // 如果当前展示数据不足以填充列表，需要放入新数据。
        if (shownItems.size() < 4 && pendingItems.size() >= 4) {
            // Pulls exactly four items off the front, shrinking pendingItems by four, for example
            // from 40 to 36.
            for (int i = 0; i < 4; i++) {
                final BKItem remove = pendingItems.get(0);
                items.add(remove);
                pendingItems.remove(0);
            }
        } else if (shownItems.size() >= 4 && pendingItems.size() > 0) {
            items.addAll(shownItems);
        }
        // shownItems becomes exactly what the caller is about to put into the adapter.
        shownItems.clear();
        shownItems.addAll(items);

        return items;
    }

    /**
     * Releases cached bitmaps held by the visible rows and by every header image view.
     */
    private void releaseImages() {
        if (recyclerView != null) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                BitmapCache.getInstance().release(recyclerView.getChildAt(i));
            }
        }
        BitmapCache.getInstance().release(attentionIcon);
        BitmapCache.getInstance().release(promoteIcon);
        BitmapCache.getInstance().release(promoteImage);

        BitmapCache.getInstance().release(artPromoteHead1);
        BitmapCache.getInstance().release(artPromoteHead2);
        BitmapCache.getInstance().release(artPromoteHead3);
    }


    /**
     * Stops rotation and periodic refresh, and releases images only after a one-second grace
     * period that onForeground can cancel.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        handler.removeMessages(MSG_REMOVE_FIRST);
        handler.removeMessages(MSG_REFRESH);
        // Posting releaseTask with a delay means a quick return to the foreground keeps the
        // images.
        handler.postDelayed(releaseTask, TIME_1000);
    }

    /**
     * Skips the release while the current activity still has queued tasks, so their views keep
     * their bitmaps.
     */
    private Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            boolean hasTask = false;
            if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getCurrentActivity() != null && MiddlewareProxy.getCurrentActivity() instanceof Hexin) {
                Hexin hexin = (Hexin) MiddlewareProxy.getCurrentActivity();
                if (hexin.getTaskQueue() != null && hexin.getTaskQueue().size() > 0) {
                    hasTask = true;
                }
            }
            if (!hasTask) {
                releaseImages();
            }
        }
    };

    /**
     * Cancels the pending image release and restarts rotation. A list left at three rows, because
     * nothing unshown was available, gets one more attempt to fill up.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        handler.removeCallbacks(releaseTask);
        handler.removeMessages(MSG_REMOVE_FIRST);
        adapter.notifyDataSetChanged();
        // Three is the state that a removal without a successful add leaves behind; zero or four
        // need no top-up.
        if (adapter.getItemCount() == 3) {
            addNextItem();
        }
        handler.sendEmptyMessageDelayed(MSG_REMOVE_FIRST, TIME_300000 / 30);
    }

    /**
     * Runs on the looper of the thread that created the view and sequences the rotation: REMOVE
     * drops the top row, the animator's callback sends ADD_NEXT, and ADD_NEXT schedules the next
     * REMOVE 10 s later.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REMOVE_FIRST:
                    // Requires four rows, so a list left at three never shrinks further.
                    if (recyclerView.getVisibility() == View.VISIBLE && adapter.getItemCount() >= 4) {
                        removeFirstShown();
                    }
                    break;
                case MSG_ADD_NEXT:
                    // Cancels first so that only one REMOVE timer is ever pending.
                    handler.removeMessages(MSG_REMOVE_FIRST);
                    addNextItem();
                    handler.sendEmptyMessageDelayed(MSG_REMOVE_FIRST, TIME_300000 / 30);
                    break;
                case MSG_REFRESH:
                    refreshIfNeeded();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };


    /**
     * Orders items by ascending position, with ties returning 0; used only by mergeItems.
     */
    private Comparator<BKItem> itemComparator = new Comparator<BKItem>() {
        @Override
        public int compare(BKItem o1, BKItem o2) {
            return compareItems(o1, o2);
        }

        public int compareItems(BKItem lhs, BKItem rhs) {
            if (lhs.position < rhs.position) {
                return -1;
            }
            return lhs.position == rhs.position ? 0 : 1;
        }
    };


    /**
     * Reports the click with a one-based slot number, so adapter position 0 becomes "1", then
     * opens the item URL titled with the node title. An item with no adapter position reports "0".
     */
    public void onItemClick(Object o, int position) {
        BKItem item = (BKItem) o;
        if (entity != null && item != null) {
            StatParam param = new StatParam(UrlUtils.buildStatTarget(item.url, "2804"), null, "");
            StatisticsUtil.report(String.format("shouye_gushizhibo.%s", position + 1), param, false, String.valueOf(entity.extraIds));
            UrlUtils.openUrl(item.url, entity.title, 2804);
        }
    }

    /**
     * Caches the row's child views once per inflation, so binding does not search the view tree
     * again.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView timeView;
        TextView numView;
        TextView contentView;
        View timeLine;

        public CommentViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.item_icon);
            timeView = (TextView) view.findViewById(R.id.item_time);
            numView = (TextView) view.findViewById(R.id.item_num);
            contentView = (TextView) view.findViewById(R.id.item_content);
            timeLine = view.findViewById(R.id.item_time_line);
        }
    }

    /**
     * Keeps its own item list, separate from shownItems; BKNode keeps the two in step through
     * setItems, addItem and removeFirst.
     */
    class CommentAdapter extends RecyclerView.Adapter {
        private List<BKItem> items = new ArrayList<>();

        private CommentAdapter() {
            super();
        }

        /**
         * Copies the items, so later changes to the caller's list do not affect the rows.
         */
        public void setItems(List<BKItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        /**
         * Does not notify; addNextItem sends the matching notifyItemInserted.
         */
        public void addItem(BKItem item) {
            items.add(item);
        }

        /**
         * Does not notify and assumes a non-empty list; removeFirstShown notifies position 0
         * straight after.
         */
        public void removeFirst() {
            items.remove(0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new CommentViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.firstpage_node_gszb_comment_item, parent, false));
        }

        /**
         * Binds avatar, time, count and content with theme colours, and wires the count badge to
         * the item's join URL and the row itself to onItemClick.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CommentViewHolder viewHolder = (CommentViewHolder) holder;
            BKItem item = items.get(position);

            loadImage(item.iconUrl, R.drawable.default_gszb_user_head, viewHolder.iconView);
            ((RoundImageView) viewHolder.iconView).setBorderColor(ThemeManager.getColor(getContext(), R.color.round_image_border_color));
            String timeStr;
            // item.time is in seconds; widening to long before multiplying keeps the millisecond
            // value from overflowing int.
            long longTime = ((long) item.time) * 1000L;
            String curTime = DateUtils.formatTime(longTime, "yyyyMMdd");
            // Rows from today show only "HH:mm"; older rows show "MM-dd HH:mm".
            boolean isToday = DateUtils.isToday(curTime, true);
            if (isToday) {
                timeStr = DateUtils.formatTime(longTime, "HH:mm");
            } else {
                timeStr = (DateUtils.formatTime(longTime, "MM-dd HH:mm"));
            }
            viewHolder.timeView.setText(timeStr);
            // joinNum is passed straight to setText as the count text.
            viewHolder.numView.setText(item.joinNum);
            viewHolder.contentView.setText(item.content);

            viewHolder.timeView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
            viewHolder.numView.setTextColor(ThemeManager.getColor(getContext(), R.color.gszb_num_text_color));
            viewHolder.contentView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            viewHolder.timeView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_gszb_time));
            viewHolder.numView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.bg_gszb_num));

            viewHolder.timeLine.setVisibility(VISIBLE);
            viewHolder.timeLine.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.first_page_divider_color));

            final String joinUrl = item.joinUrl;
            viewHolder.numView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BKNode.this.openUrl(joinUrl);
                }
            });

            viewHolder.itemView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.firstpage_listview_bg));
            // The tag carries the bound item so the click handler reads the row's current item.
            viewHolder.itemView.setTag(item);
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the live adapter position, which changes as the top row rotates out,
                    // rather than the position at bind time.
                    onItemClick(v.getTag(), viewHolder.getAdapterPosition());
                }
            });
        }

        /**
         * Fewer than three items shows nothing, exactly three shows three, and more shows four.
         * For example, 2 gives 0, 3 gives 3 and 5 gives 4.
         */
        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size() < 3 ? 0 : items.size() == 3 ? 3 : 4;
        }
    }
}
