/*
 * Shows a horizontal, tappable strip of danmaku template phrases for a stock editor dialog.
 * relateDialog stores the dialog and starts two background loads: common templates, read from a
 * file cache or refetched once the saved timestamp is over two hours old and then filtered by the
 * stock's price state, and per-stock KYC templates fetched with the cookie. Each result is applied
 * on the UI thread, merged into mText with KYC entries first, and the adapter is refreshed. A tap
 * passes the chosen bean to the listener, and isTemplateText reports whether a string matches a
 * shown template. mAdapter is created in onFinishInflate, so inflation must finish before any
 * result arrives.
 */
package com.evtanix.android.component.fenshitab.danmaku.interaction;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.State;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CookieProvider;
import unnamed.FileUtils;
import unnamed.HttpClient2;
import unnamed.Logger2;
import unnamed.JsonUtils;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.ThreadPool;
import unnamed.UiThreadHelper;

public class DanmakuTemplateView extends RecyclerView {
    private static final String TAG = "DanmakuTemplate";

    /**
     * The cap limits only how many common templates are appended; every KYC entry is always added,
     * so more than ten KYC results give a longer list.
     */
    private final static int TEMPLATE_LIST_SIZE = 10;

    /**
     * TYPE_ZT through TYPE_KZ (0 to 3) double as indexes into TYPES_NAME; TYPE_ZS and TYPE_NORMAL
     * take their own branches in getPriceReferTemplate and are never used as indexes.
     */
    private static final int TYPE_ZT = 0;
    private static final int TYPE_DT = 1;
    private static final int TYPE_KD = 2;
    private static final int TYPE_KZ = 3;
    private static final int TYPE_ZS = 4;
    private static final int TYPE_NORMAL = -1;
    /**
     * A common template counts as normal when its type equals this text or is empty.
     */
    private static final String NORMAL = "常规";

    /**
     * Compared against DanmakuTemplateBean.stockType to pick templates for a single stock or for
     * an index.
     */
    private static final int STOCK_TYPE_GG = 1;
    private static final int STOCK_TYPE_ZS = 2;

    /**
     * Percent-change thresholds: above 5 gives TYPE_KZ, below -5 gives TYPE_KD, and exactly 5 or
     * -5 stays normal.
     */
    private static final int KZ_VALUE = 5;
    private static final int KD_VALUE = -5;

    private static final String[] TYPES_NAME = {"涨停", "跌停", "看跌", "看涨"};

    /**
     * Two hours in milliseconds, 7,200,000.
     */
    private static final long REQUEST_GAP = 2 * 60 * 60 * 1000;

    private static final String SUFFIX = "danmakuTemplate";
    private static final String PATH_SUFFIX = HexinApplication.getInstance().getExternalCacheDir() + File.separator + SUFFIX + File.separator;

    private static final String COMMON_TEMPLATE_CACHE_PATH = PATH_SUFFIX + "DanmakuCommonTemplate.txt";

    private int mItemSpace;

    private DanmakuEditorDialog mDialog;
    /**
     * Backing list for the adapter, read by getItemCount and bind; it is rebuilt only in
     * mergeTemplateData, which runs inside UI-thread callbacks.
     */
    private List<DanmakuKYCTemplateBean.TemplateBean> mText = new ArrayList<>();
    /**
     * Replaced by a new filtered list when results arrive, not changed in place.
     */
    private List<DanmakuKYCTemplateBean.TemplateBean> mCommonTemplatesList = new ArrayList<>();
    private List<DanmakuKYCTemplateBean.TemplateBean> mKYCList = new ArrayList<>();
    private TextChooseListener mListener;
    private RecommendAdapter mAdapter;

    public DanmakuTemplateView(@NonNull Context context) {
        super(context);
    }

    public DanmakuTemplateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuTemplateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The same spacing feeds both the item decoration and the horizontal text padding.
        mItemSpace = getDimen(R.dimen.dp_12);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        mAdapter = new RecommendAdapter();
        setAdapter(mAdapter);
        addItemDecoration(new SpacesDecoration());
    }

    private void requestCommonTemplates() {
        // mText is not touched here, so the old items stay visible until the next merge.
        mCommonTemplatesList.clear();
        ThreadPool.getInstance().execute(() -> {
            // The timestamp is checked on the worker thread, along with any network or file work
            // that follows.
            if (isNeedRequestCommonTemplates()) {
                String url = HexinApplication.getInstance().getResources().getString(R.string.danmaku_template_url);
                Logger2.info(TAG, "req_send url: " + url);
                // Common templates are not tied to a user, so no cookie is sent.
                String response = okhttpGet(url, false);
                Logger2.info(TAG, "requestCommonTemplates response: " + response);
                parseReqResult(response);
            } else {
                // Use the cached templates while the last request is still fresh
                final List<DanmakuTemplateBean> tempList = JsonUtils.parseList(FileUtils.readFile(new File(COMMON_TEMPLATE_CACHE_PATH)), DanmakuTemplateBean.class);
                UiThreadHelper.runOnUiThread(() -> {
                    if (tempList != null && !tempList.isEmpty()) {
                        // The filter reads the dialog's current prices, so mDialog must already be
                        // set, which relateDialog does before starting this request.
                        mCommonTemplatesList = getPriceReferTemplate(tempList);
                        mergeTemplateData();
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private boolean isNeedRequestCommonTemplates() {
        long lastRequestTime = SharedPrefsHelper.getLong("sp_name_danmaku", "sp_key_danmaku_templates_request_time");
        // For example, a last request three hours ago gives 10,800,000 ms, which is over the gap,
        // so the network is used again.
        return System.currentTimeMillis() - lastRequestTime > REQUEST_GAP;
    }

    private void requestKYCTemplates() {
        // Without stock info no KYC request is made, and mKYCList keeps whatever it held before.
        final EQBasicStockInfo stockInfo = mDialog.getStockInfo();
        if (stockInfo == null) {
            return;
        }
        ThreadPool.getInstance().execute(() -> {
            String url = String.format(HexinApplication.getInstance().getResources().getString(R.string.danmaku_kyc_template_url),
                    stockInfo.mStockCode, stockInfo.mMarket);
            String response = okhttpGet(url, true);
            Logger2.info(TAG, "requestKyc response: " + response);
            DanmakuKYCTemplateBean bean = JsonUtils.parseObject(response, DanmakuKYCTemplateBean.class);
            UiThreadHelper.runOnUiThread(() -> {
                // The list is cleared even when parsing fails, and the merge still runs, so common
                // templates are shown without KYC entries.
                mKYCList.clear();
                if (bean != null && bean.isDataValid()) {
                    List<DanmakuKYCTemplateBean.TemplateBean> result = bean.getResult();
                    if (result != null && !result.isEmpty()) {
                        for (DanmakuKYCTemplateBean.TemplateBean kycBean : result) {
                            if (kycBean == null) {
                                continue;
                            }
                            String content = kycBean.getContent();
                            if (TextUtils.isEmpty(content)) {
                                continue;
                            }
                            // Only the content and cbas are copied into a new bean; its first
                            // field is passed as null.
                            mKYCList.add(new DanmakuKYCTemplateBean.TemplateBean(null, content, kycBean.getCbas()));
                        }
                    }
                }
                mergeTemplateData();
                mAdapter.notifyDataSetChanged();
            });
        });
    }

    // KYC templates first, then common templates up to the list size
    private void mergeTemplateData() {
        // For example, 3 KYC entries and 12 common ones give 3 plus the first 7 common, for 10
        // items.
        mText.clear();
        mText.addAll(mKYCList);
        Iterator<DanmakuKYCTemplateBean.TemplateBean> iterator = mCommonTemplatesList.iterator();
        while (iterator.hasNext() && mText.size() < TEMPLATE_LIST_SIZE) {
            mText.add(iterator.next());
        }
    }

    private String okhttpGet(String url, boolean isNeedCookie) {
        String cookie = CookieProvider.getCookie();
        HttpClient2 request = HttpClient2.getInstance().newRequest(url.trim());
        // The cookie is sent only when the caller asks for it and one is available.
        if (!TextUtils.isEmpty(cookie) && isNeedCookie) {
            request.addHeader("cookie", cookie);
        }
        return request.withContext(AppContextHolder.getContext()).executeForString();
    }

    private void parseReqResult(String jsonData) {
        List<DanmakuTemplateBean> tempList = JsonUtils.parseList(jsonData, DanmakuTemplateBean.class);
        // Only a non-empty parse is cached and timestamped, so after a failed or empty response
        // the old cache and time remain and the next call fetches again.
        if (tempList != null && !tempList.isEmpty()) {
            String serializeData = JsonUtils.toJson(tempList);
            FileUtils.writeFile(new File(COMMON_TEMPLATE_CACHE_PATH), serializeData);
            SharedPrefsHelper.putLong("sp_name_danmaku", "sp_key_danmaku_templates_request_time", System.currentTimeMillis());

            UiThreadHelper.runOnUiThread(() -> {
                mCommonTemplatesList = getPriceReferTemplate(tempList);
                mergeTemplateData();
                mAdapter.notifyDataSetChanged();
            });
        }
    }

    private List<DanmakuKYCTemplateBean.TemplateBean> getPriceReferTemplate(List<DanmakuTemplateBean> response) {
        String hqPrice = mDialog.getHqPrice();
        String hqZtPrice = mDialog.getHqZtPrice();
        String hqDtPrice = mDialog.getHqDtPrice();
        String hqZF = mDialog.getHqZf();
        // The stock's price state decides which group of common templates is kept.
        int type = getType(hqPrice, hqZtPrice, hqDtPrice, hqZF);
        Logger2.info(TAG, "danmaku type: " + type);
        List<DanmakuKYCTemplateBean.TemplateBean> list = new ArrayList<>();
        if (type == TYPE_ZS) {
            for (DanmakuTemplateBean bean : response) {
                if (bean.stockType == STOCK_TYPE_ZS && !TextUtils.isEmpty(bean.content)) {
                    list.add(new DanmakuKYCTemplateBean.TemplateBean(null, bean.content, null));
                }
            }
        } else if (type == TYPE_NORMAL) {
            for (DanmakuTemplateBean bean : response) {
                if (bean.stockType == STOCK_TYPE_GG && (TextUtils.isEmpty(bean.type) || NORMAL.equals(bean.type)) && !TextUtils.isEmpty(bean.content)) {
                    list.add(new DanmakuKYCTemplateBean.TemplateBean(null, bean.content, null));
                }
            }
        } else {
            for (DanmakuTemplateBean bean : response) {
                // Here type is 0 to 3, so it indexes TYPES_NAME directly.
                if (bean.stockType == STOCK_TYPE_GG && TYPES_NAME[type].equals(bean.type) && !TextUtils.isEmpty(bean.content)) {
                    list.add(new DanmakuKYCTemplateBean.TemplateBean(null, bean.content, null));
                }
            }
        }
        return list;
    }

        public void relateDialog(DanmakuEditorDialog dialog) {
        mDialog = dialog;
        // Both requests run at the same time. Whichever finishes second merges with the other's
        // data already in place, and the merge always puts KYC first, so the finishing order does
        // not change the result.
        requestCommonTemplates();
        requestKYCTemplates();
    }

        private int getType(String hqPrice, String hqZtPrice, String hqDtPrice, String hqZF) {
        // Priority order: an index stock gives TYPE_ZS; a price equal to the limit-up price gives
        // TYPE_ZT; one equal to the limit-down price gives TYPE_DT; otherwise the percent change
        // decides between normal, KZ and KD.
        int type = TYPE_ZT;
        EQBasicStockInfo stockInfo = mDialog.getStockInfo();
        if (stockInfo != null && HexinUtils.isIndexSupport(stockInfo.mStockCode, stockInfo.mMarket)) {
            type = TYPE_ZS;
        } else {
            // Prices are compared as exact text, so a difference in formatting between two equal
            // values counts as not equal.
            if (TextUtils.isEmpty(hqPrice) || !hqPrice.equals(hqZtPrice)) {
                if (TextUtils.isEmpty(hqPrice) || !hqPrice.equals(hqDtPrice)) {
                    type = TYPE_NORMAL;
                    // For example "6.20%" splits to "6.20", parses to 6.2, which is over 5, so
                    // TYPE_KZ; "-7.1%" gives TYPE_KD. A lone "%" is skipped by the length check,
                    // and text that fails to parse leaves hq at 0, which stays normal.
                    if (hqZF.length() > 1 && hqZF.endsWith("%")) {
                        String[] splitResult = hqZF.split("%");
                        double hq = 0;
                        try {
                            hq = Double.parseDouble(splitResult[0]);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (hq > KZ_VALUE) {
                            type = TYPE_KZ;
                        } else if (hq < KD_VALUE) {
                            type = TYPE_KD;
                        }
                    }
                } else {
                    type = TYPE_DT;
                }
            }
        }
        return type;
    }

        public boolean isTemplateText(String text) {
        // The match is exact, and a null bean is skipped.
        for (DanmakuKYCTemplateBean.TemplateBean bean : mText) {
            if (bean != null && TextUtils.equals(text, bean.getContent())) {
                return true;
            }
        }
        return false;
    }

        public void setOnTextChooseListener(TextChooseListener listener) {
        mListener = listener;
    }

    private int getDimen(int dime) {
        return getResources().getDimensionPixelSize(dime);
    }

    class SpacesDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item gets a right gap and only the first also gets a left gap, so the outer
            // edges get the same spacing as the gaps between items.
            outRect.right = mItemSpace;
            int position = parent.getChildLayoutPosition(view);
            if (position == 0) {
                outRect.left = mItemSpace;
            }
        }
    }

    class TextHolder extends RecyclerView.ViewHolder {

        TextHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Theme color and background are applied on each bind, so a theme change shows once items
         * are bound again.
         */
        void bind(int position) {
            if (itemView instanceof TextView) {
                ((TextView) itemView).setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
                itemView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.danmaku_editor));
                ((TextView) itemView).setText(mText.get(position).getContent());
                // mListener is read when the click happens, so a listener set after binding still
                // receives taps.
                itemView.setOnClickListener((v) -> {
                    if (mListener != null) {
                        mListener.onChoose(mText.get(position));
                    }
                });
            }
        }
    }

    class RecommendAdapter extends RecyclerView.Adapter<TextHolder> {

        @NonNull
        @Override
        public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(getContext());
            // Items take their text width and fill the strip's height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.font_26));
            textView.setPadding(mItemSpace, 0, mItemSpace, 0);
            return new TextHolder(textView);
        }

        @Override
        public void onBindViewHolder(@NonNull TextHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // The item count follows mText, which is replaced whenever a merge runs.
            return mText.size();
        }
    }

    /**
     * Receives the template bean the user tapped, with content and, for KYC items, cbas.
     */
    public interface TextChooseListener {
        void onChoose(DanmakuKYCTemplateBean.TemplateBean text);
    }
}
