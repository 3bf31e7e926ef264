/*
 * Shows a two-column grid of danmaku styles and tracks which one is selected. The four built-in
 * styles always come first, followed by styles fetched from a server. refresh() fetches the list
 * on a pool thread with the user cookie, parses the JSON and drops invalid entries. It then posts
 * the list to the UI thread, where the adapter restores the saved choice or falls back to the
 * first built-in style, and tells the listener. mSelectedId holds the selected border id and is
 * shared by the adapter, the view holders and the click listener. onFinishInflate must run before
 * refresh, and the selection listener must be set before a list arrives, because setStyleList
 * calls it directly.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuIconAdapter;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuIconManager;
import com.evtanix.android.component.fenshitab.danmaku.view.DanmakuStyleDesinger;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CookieProvider;
import unnamed.HttpClient2;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.ThreadPool;

public class DanmakuStyleRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    private static final String TAG = "DanmakuStyleRecyclerVie";

    private DanmakuStyleAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener();
    private OnStyleSelectedListener mOnStyleSelectedListener;
    private int mItemWidth;
    private int mVSpace;
    private int mHSpace;
    private int mItemHeight;
    /**
     * Border id of the selected style, where 0 is the first built-in style; isDefaultStyle treats
     * any value up to 3 as a built-in style.
     */
    private int mSelectedId = 0;
    private static final String COOKIE = "cookie";
    public static final String PURE_ORIGIN_CBAS = "moren";
    private static final String PURE_RISE_CBAS = "red";
    private static final String PURE_FALL_CBAS = "green";
    private static final String PURE_VIP_CBAS = "vip";
    private static final int COLUMN_COUT = 2;
    /**
     * Built in a field initializer, so it exists before any constructor body runs; its four
     * entries always take grid positions 0 to 3.
     */
    private final DanmakuStyleModel[] mDefaultStyle = buildDefaultStyle();
    private EQBasicStockInfo mStockInfo;
    private int mIconSize;
    private int mItemRadius;

    public DanmakuStyleRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public DanmakuStyleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public DanmakuStyleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mVSpace = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        mHSpace = getResources().getDimensionPixelOffset(R.dimen.dp_7);
        mIconSize = getResources().getDimensionPixelSize(R.dimen.dp_20);
        mItemRadius = getResources().getDimensionPixelOffset(R.dimen.dp_14);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Splits the width left after the side margins between the two columns, minus the gap;
        // e.g. with a 1080px screen, a 96px margin and a 21px gap, (1080-96)/2-21 = 471px.
        mItemWidth = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp_32)) / COLUMN_COUT - mHSpace;
        // Height is twice the corner radius, so each item's ends are fully rounded.
        mItemHeight = mItemRadius * 2;
        mAdapter = new DanmakuStyleAdapter();
        setAdapter(mAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), COLUMN_COUT);
        setLayoutManager(gridLayoutManager);
        addItemDecoration(new SpaceDecoration());
    }

    /**
     * Returns at once; the list arrives later on the UI thread, and does not arrive at all when
     * there is no cookie or the request fails.
     */
    public void refresh() {
        requestStyleList();
    }

    /**
     * Picks which saved-selection key getSaveSelectId reads, so it only takes effect if it is set
     * before the style list arrives.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.mStockInfo = stockInfo;
    }


    /**
     * Row is position / 2 and column is position % 2; e.g. position 3 is row 1, column 1, so it
     * gets a top offset of mVSpace and a left offset of mHSpace, while position 0 gets only a
     * right offset.
     */
    class SpaceDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildLayoutPosition(view);
            //非首行需要给个top
            if (position / COLUMN_COUT > 0) {
                outRect.top = mVSpace;
            }

            if (position % COLUMN_COUT == 0){
                //左列设置itemView的右边偏移
                outRect.right = mHSpace;
            } else {
                //右列设置itemView的左边偏移
                outRect.left = mHSpace;
            }
        }
    }



    /**
     * Positions 0 to 3 map to the built-in styles and later positions map to the server list at
     * position - 4; e.g. position 5 binds mStyleList.get(1).
     */
    class DanmakuStyleAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private List<DanmakuStyleModel> mStyleList;

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.danmaku_style_item_view, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            DanmakuStyleModel model = position >= mDefaultStyle.length ?
                    mStyleList.get(position -mDefaultStyle.length) : mDefaultStyle[position];
            holder.updateView(model);
        }

        @Override
        public int getItemCount() {
            // Before any server list arrives, only the four built-in styles are shown.
            return mStyleList == null ? mDefaultStyle.length : mStyleList.size() + mDefaultStyle.length;
        }

        /**
         * Runs on the UI thread via post. It searches the server styles first and then the
         * built-in ones, and the first usable style with the saved id wins. If nothing matches,
         * mSelectedId keeps its previous value, and the check below decides whether that value is
         * still valid.
         */
        public void setStyleList(List<DanmakuStyleModel> list) {
            this.mStyleList = list;
            int savedStyle = getSaveSelectId();
            List<DanmakuStyleModel> tmpList = new ArrayList<>(list);
            tmpList.addAll(Arrays.asList(mDefaultStyle));
            for (DanmakuStyleModel model : tmpList) {
                if (model.getBorderId() == savedStyle && model.isUsable()) {
                    mSelectedId = savedStyle;
                    mOnStyleSelectedListener.onStyleSelected(model);
                    break;
                }
            }
            //如果前面的选中为空，就选择默认
            if (!isContainSelectedModel()) {
                mSelectedId = 0;
                mOnStyleSelectedListener.onStyleSelected(mDefaultStyle[0]);
            }
            notifyDataSetChanged();
        }

        /**
         * Any id of 3 or less counts as present without looking at the list; higher ids must match
         * a border id in the server list.
         */
        private boolean isContainSelectedModel() {
            if (isDefaultStyle()) {
                return true;
            }
            if (mStyleList == null || mStyleList.isEmpty()) {
                return false;
            }
            for (DanmakuStyleModel item : mStyleList) {
                if (item.getBorderId() == mSelectedId) {
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * The request and parsing run on a ThreadPool thread, and only the adapter update is posted
     * back to the view's thread.
     */
    private void requestStyleList() {
        Logger2.i(TAG, "dmk style request send");
        ThreadPool.execute(() -> {
            String cookie = CookieProvider.getCookie();
            if (TextUtils.isEmpty(cookie)) {
                Logger2.i(TAG, "dmk style cookie is empty");
                return;
            }
            String userStyleUrl = getContext().getString(R.string.danmaku_style_list_url);
            String result = HttpClient2.newRequest()
                    .addHeader(COOKIE, cookie)
                    .setUrl(userStyleUrl)
                    .setContext(AppContextHolder.getContext())
                    .executeForString();
            Logger2.i(TAG, "dmk style: " + result);
            parseResult(result);
        });

    }

    /**
     * Returns quietly when the text is empty or unparsable, or when the list is null, and only
     * logs a non-zero error code; in each of these cases the current list and selection stay as
     * they are.
     */
    private void parseResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        DanmakuStyleResultModel resultModel = JsonUtils.fromJson(result, DanmakuStyleResultModel.class);
        if (resultModel == null) {
            return;
        }
        if (resultModel.getErrorCode() == 0) {
            List<DanmakuStyleModel> styleModelList = resultModel.getStyleModelList();
            if (styleModelList == null) {
                return;
            }
            //过滤掉格式不合法的
            Iterator<DanmakuStyleModel> iterator = styleModelList.iterator();
            while (iterator.hasNext()) {
                DanmakuStyleModel model = iterator.next();
                if (!model.isValid()) {
                    iterator.remove();
                }
            }
            // Posting moves the adapter update and the listener call onto the view's thread.
            post(() -> mAdapter.setStyleList(styleModelList));
        } else {
            Logger2.e(TAG, "errorCode = " + resultModel.getErrorCode()
                    + "errorMsg = " + resultModel.getErrorMsg());
        }
    }

    public void setOnStyleSelectedListener(OnStyleSelectedListener listener) {
        this.mOnStyleSelectedListener = listener;
    }

    public interface OnStyleSelectedListener {
        void onStyleSelected(@NonNull DanmakuStyleModel model);
    }

    /**
     * Each holder creates its background drawable once, with style 0 and the computed item size;
     * later binds only change its style and chosen flag.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private DrawableTextView mDanmakuTv;
        private TextView mTagTv;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mDanmakuTv = itemView.findViewById(R.id.danmaku_style_item_text);
            mTagTv = itemView.findViewById(R.id.danmaku_style_item_tag);
            // One shared listener serves every item and reads the model from the item view's tag.
            itemView.setOnClickListener(mOnItemClickListener);
            mDanmakuTv.setBackground(new DanmakuStyleDrawable(0, mItemWidth, mItemHeight, mItemRadius));
        }

        public void updateView(DanmakuStyleModel model) {
            setItemBackground(model.getBorderStyleId(), model.getBorderId());
            mDanmakuTv.setTextColor(DanmakuStyleDesinger.Companion.getDesignedTextColor(model.getBorderStyleId()));
            if (!TextUtils.isEmpty(model.getStyleText())) {
                mDanmakuTv.setText(model.getStyleText());
            } else {
                mDanmakuTv.setText(R.string.please_choose_danmaku_style);
            }

            if (!TextUtils.isEmpty(model.getTagStr())) {
                mTagTv.setVisibility(VISIBLE);
                mTagTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFE));
                mTagTv.setText(model.getTagStr());
                setTagBgColor(model.getTagColorId());
            } else {
                mTagTv.setVisibility(INVISIBLE);
            }
            //如果原先的不是这一个，就修改一下
            if (!(itemView.getTag() instanceof DanmakuStyleModel) ||
                    ((DanmakuStyleModel) itemView.getTag()).getBorderId() != model.getBorderId() ) {
                mDanmakuTv.setDrawable(0,null);
                mDanmakuTv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_12),0,0,0);
            }
            // Style id 3 asks DanmakuIconManager for an icon even when the model has no icon URL,
            // because the manager also receives the style id.
            if (!TextUtils.isEmpty(model.getIconUrl()) || model.getBorderStyleId() == 3) {
                setIcon(model.getBorderStyleId(), model.getIconUrl());
            }

            // The tag is read by the click listener and by the check above on the next bind.
            itemView.setTag(model);
        }

        /**
         * The icon callback is posted so the drawable and padding are changed on the view's
         * thread; a null bitmap leaves the text without an icon.
         */
        private void setIcon(int styleId, String iconUrl) {
            DanmakuIconManager.Companion.getIconBitmap(styleId, iconUrl, new DanmakuIconAdapter(){
                @Override
                public void onBitmapCompleted(Bitmap bitmap, boolean isCache) {
                    post(() -> {
                        if (bitmap != null) {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                            drawable.setBounds(0,0,mIconSize,mIconSize);
                            mDanmakuTv.setDrawable(0,drawable);
                            mDanmakuTv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_4),0,0,0);
                        }
                    });
                }
            });
        }

        /**
         * The chosen state comes from comparing the model's border id with mSelectedId at bind
         * time, which is how off-screen items pick up selection changes.
         */
        private void setItemBackground(int styleId, int selectBorderId) {
            //设置边框样式和选中状态
            Drawable background = mDanmakuTv.getBackground();
            if (background instanceof DanmakuStyleDrawable) {
                ((DanmakuStyleDrawable) background).setBorderStyleId(styleId,
                        selectBorderId == mSelectedId);
            }
        }


        /**
         * The color is applied only when the tag's background from the layout is a
         * GradientDrawable.
         */
        private void setTagBgColor(int colorId) {
            Drawable background = mTagTv.getBackground();
            if (background instanceof GradientDrawable) {
                int color = ThemeUtils.getColor(getContext(), colorId);
                ((GradientDrawable) background).setColor(color);
            }
        }
    }



    /**
     * Ignores clicks with no model, no listener, or on the style that is already chosen. Otherwise
     * it marks the clicked item, unmarks the first visible child still holding the old id, and
     * only then stores the new id. The loop relies on mSelectedId still holding the old id.
     */
    class OnItemClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (!(v.getTag() instanceof DanmakuStyleModel)) {
                return;
            }
            if (mOnStyleSelectedListener == null) {
                return;
            }
            DanmakuStyleModel model = (DanmakuStyleModel) v.getTag();
            if (model.getBorderId() == mSelectedId) {
                return;
            }

            mOnStyleSelectedListener.onStyleSelected(model);
            //更新背景
            updateBackground(v, true);
            //取消原先选中项的选中状态
            int count = getChildCount();
            // Only attached children are visited; off-screen items are corrected when
            // setItemBackground runs on their next bind.
            for (int i = 0 ; i < count; i++) {
                View childView = getChildAt(i);
                if (!(childView.getTag() instanceof DanmakuStyleModel)) {
                    continue;
                }
                DanmakuStyleModel childModel = (DanmakuStyleModel) childView.getTag();
                if (childModel.getBorderId() == mSelectedId) {
                    updateBackground(childView, false);
                    break;
                }
            }
            mSelectedId =  model.getBorderId();
        }

        /**
         * Finds the text view inside the item and flips the chosen flag on its
         * DanmakuStyleDrawable, leaving other backgrounds unchanged.
         */
        private void updateBackground(View v, boolean isSelected) {
            View view = v.findViewById(R.id.danmaku_style_item_text);
            if (view != null) {
               Drawable drawable = view.getBackground();
               if (drawable instanceof DanmakuStyleDrawable) {
                   ((DanmakuStyleDrawable) drawable).setIsChosen(isSelected);
               }
            }
        }
    }

    /**
     * Selects the first built-in style and rebinds every item so the chosen flags are recomputed;
     * the listener is not called.
     */
    public void resetChoose() {
        mSelectedId = 0;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Index stocks, as judged by HexinUtils.isIndexSupport, use a separate key; with no saved
     * value, or no stock info set, the result is 0.
     */
    private int getSaveSelectId() {
        boolean isIndex = mStockInfo != null && HexinUtils.isIndexSupport(mStockInfo.mStockCode, mStockInfo.mMarket);
        String key = isIndex ? "sp_key_danmaku_select_id_dp"
                : "sp_key_danmaku_select_id";
        return SharedPrefsHelper.getInt("sp_name_danmaku", key, 0);
    }

    /**
     * Ids 0 to 3 are the built-in styles from buildDefaultStyle.
     */
    private boolean isDefaultStyle() {
        return mSelectedId <= 3;
    }

    /**
     * Called during field initialization, so resources are read while the view is being
     * constructed. Only the VIP entry is flagged for VIP and carries a tag, a tag color and a jump
     * URL read from resources.
     */
    private DanmakuStyleModel[] buildDefaultStyle() {
        DanmakuStyleModel vipStyle = new DanmakuStyleModel(3, 3, 0, PURE_VIP_CBAS);
        vipStyle.setIsForVip(1);
        vipStyle.setTagStr("VIP");
        vipStyle.setTagColorId(R.color.danmaku_style_tag_vip_bg);
        String url = ResourceManager.getInstance().getString(R.string.viporder_url);
        vipStyle.setJumpUrl(url);
        return new DanmakuStyleModel[]{
                new DanmakuStyleModel(0, 0, 1, PURE_ORIGIN_CBAS),
                new DanmakuStyleModel(1, 1, 1, PURE_RISE_CBAS),
                new DanmakuStyleModel(2, 2, 1, PURE_FALL_CBAS),
                vipStyle};
    }


}
