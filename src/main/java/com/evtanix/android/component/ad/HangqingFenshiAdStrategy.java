/*
 * Picks the single ad to show on the time-share quote page for one stock. obtainCorrectModel
 * copies its inputs, orders the ads by priority and then by position, and drops disabled ads and
 * ads whose type filter rejects the stock. It then applies an optional caller filter and returns
 * the first ad left. Each type string maps to one filter class, which AdFilterPool creates lazily
 * and reuses, and every check first sets the current stock on the filter. The shape and
 * special-topic filters read the two maps copied into this instance at the start of each
 * obtainCorrectModel call.
 */
package com.evtanix.android.component.ad;

import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger2;
import unnamed.MarketConstants;
import unnamed.MarketUtils;
import unnamed.ShapeConfig;
import unnamed.StringUtils2;

/**
 * 行情分时页对应广告选择策略.
 */
public class HangqingFenshiAdStrategy {

    private final static String TAG = "HangqingFenshiAdStrategy";

    private final static String TYPE_MARKET = "1";// 按大盘设置广告的接口类型
    private final static String TYPE_STOCK = "2";// 按股票设置广告的接口类型
    private final static String TYPE_SHAPE = "3";// 按形态设置广告的接口类型
    private final static String TYPE_ESPECIAL = "4";// 专题广告类型

    /**
     * One pool per strategy instance, so filter objects are shared across calls and get the
     * current stock set on them before each check.
     */
    private AdFilterPool mPool = new AdFilterPool();
    //free临时的形态带  map<code,ShapeConfig>
    private Map<String, ShapeConfig> temFenshiShape;
    //free专题配置 map<code,String>
    private Map<String, String> especialMap;

    //<code,standValue> free专题配置,存放对应标准
    private static final Map<String, Double> termStandValueMap = new HashMap<>();

    static {
        // Thresholds use the same keys as the TYPE_ constants; EspecialAdFilter looks them up by
        // the ad's code and shows the ad only when its value is strictly above the threshold.
        termStandValueMap.put(TYPE_MARKET, 4.0);
        termStandValueMap.put(TYPE_STOCK, 5.0);
        termStandValueMap.put(TYPE_SHAPE, 8.0);
        termStandValueMap.put(TYPE_ESPECIAL, 2.5);
    }

    /**
     * 获取符合规则的可用广告
     *
     * @param adList                    待筛选的广告列表
     * @param info                      用于广告过滤的股票信息
     * @param tempFenshiShape           形态带广告预处理数据
     * @param tempEspecialFeeContentSet 形态带专题广告预处理数据
     * @param filterExtension           额外的过滤条件，可为空
     * @return 符合条件的第一个广告，没有则为null
     */
    public AdItem obtainCorrectModel(List<AdItem> adList, EQBasicStockInfo info,
                                     Map<String, ShapeConfig> tempFenshiShape,
                                     Map<String, String> tempEspecialFeeContentSet,
                                     FilterExtension<AdItem> filterExtension) {
        // A null or empty adList returns null at once, before either map is copied.
        AdItem result = null;
        if (adList == null || adList.size() == 0) {
            return result;
        }

        // Works on a copy, so sorting and removal never touch the caller's list.
        List<AdItem> tobeFiltered = new ArrayList<>(adList);
        // Both maps are copied into fields that the filters read later. The HashMap copy
        // constructor throws on a null map, so callers must pass non-null maps; empty maps are
        // fine.
        this.temFenshiShape = new HashMap<>(tempFenshiShape);
        this.especialMap = new HashMap<>(tempEspecialFeeContentSet);

        if (Logger2.DEBUG) {
            for (AdItem adItem : tobeFiltered) {
                Logger2.debug(TAG, "obtainCorrectModel to be filter:" + adItem);
            }
        }

        // 预处理/**先根据优先级排序，如果有多广告均符合，选优先级高的那个**/
        AdQsSelectHelper.sortAdDataList(tobeFiltered);
        //按position排序，
        sortByPosition(tobeFiltered);

        //预处理，过滤掉所有不符合显示条件的广告
        List<AdItem> adItems = filterByStrategy(tobeFiltered, info);

        // The extension keeps an ad only when filter returns true. Walking from the end means
        // remove(i) shifts only items that were already visited.
        if (adItems != null && filterExtension != null) {
            for (int i = adItems.size() - 1; i >= 0; i--) {
                AdItem adItem = adItems.get(i);
                if (!filterExtension.filter(adItem)) {
                    adItems.remove(i);
                }
            }
        }

        if (Logger2.DEBUG) {
            if (adItems == null) {
                Logger2.debug(TAG, "obtainCorrectModel get null ad after filter");
            } else {
                for (AdItem adItem : adItems) {
                    Logger2.debug(TAG, "obtainCorrectModel filtered:" + adItem);
                }
            }
        }

        //预处理后，列表均为可用广告，选position最小的广告展示。
        if (adItems != null && adItems.size() > 0) {
            // Index 0 holds the lowest position, because filtering removes items without
            // reordering the rest.
            result = adItems.get(0);
        }
        return result;
    }

    /**
     * 根据规则筛选广告
     *
     * @param adList 待筛选的广告列表
     * @param info   用于广告过滤的股票信息
     * @return 筛选后的广告列表，输入为空时返回null
     */
    private List<AdItem> filterByStrategy(List<AdItem> adList, EQBasicStockInfo info) {
        // Returns a new list, or null only for null or empty input.
        List<AdItem> adItems = null;
        if (adList != null && adList.size() != 0) {
            adItems = new ArrayList<>(adList);
            for (int i = adItems.size() - 1; i >= 0; i--) {
                AdItem model = adItems.get(i);
                // Disabled ads are dropped before their type filter runs. An ad with an empty or
                // unknown type is also dropped, because filterAd returns false for it.
                if (!model.isEnabled() || !filterAd(model, info)) {
                    adItems.remove(i);
                }
            }
        }
        return adItems;
    }

    /**
     * 按position正序排序，优先选择position小的广告
     *
     * @param adList 待排序的广告列表
     */
    private void sortByPosition(List<AdItem> adList) {
        if (adList == null || adList.size() == 0) {
            return;
        }

        // Collections.sort is stable, so ads with the same position keep the priority order that
        // AdQsSelectHelper.sortAdDataList set just before. For example, two ads at position 1 stay
        // in priority order and the higher one ends up first.
        Collections.sort(adList, new Comparator() {

            @Override
            public int compare(Object arg0, Object arg1) {
                AdItem model_0 = (AdItem) arg0;
                AdItem model_1 = (AdItem) arg1;
                return comparePosition(model_0, model_1);
            }

            public int comparePosition(AdItem model_0, AdItem model_1) {
                int key_0 = model_0.getPosition();
                int key_1 = model_1.getPosition();
                // Three-way comparison; for example, positions 3 and 1 give 1, which puts position
                // 1 first.
                int result = key_0 < key_1 ? -1 : (key_0 == key_1 ? 0 : 1);
                return result;
            }
        });
    }

    /**
     * Returns false for a null ad or for a type with no filter; otherwise the filter for that type
     * decides.
     */
    private boolean filterAd(AdItem model, EQBasicStockInfo info) {
        if (model == null) {
            return false;
        }

        AbsAdFilter<AdItem> filter = mPool.getFilter(model.getAdType());
        if (filter == null) {
            return false;
        }
        // The filter instance is shared, so the stock must be set right before each check, which
        // reads it as mStockInfo.
        filter.setStockInfo(info);
        return filter.filterAd(model);
    }

    @Deprecated
    private boolean stockMatchMarket(String market) {
        return MarketUtils.containsMarket(market, MarketConstants.STOCK_MARKETS);
    }

    class AdFilterPool {
        Map<String, AbsAdFilter<AdItem>> filtersByType = new HashMap<>();

        AbsAdFilter<AdItem> getFilter(String adType) {
            // A null or empty type gets no filter.
            if (TextUtils.isEmpty(adType)) {
                return null;
            }

            if (filtersByType.get(adType) != null) {
                return filtersByType.get(adType);
            }

            // Only non-null filters are cached, so an unknown type goes through createFilter again
            // on every call.
            AbsAdFilter<AdItem> filter = createFilter(adType);
            if (filter != null) {
                filtersByType.put(adType, filter);
            }

            return filter;
        }

        AbsAdFilter<AdItem> createFilter(String adType) {
            AbsAdFilter filter = null;

            // A switch on a String compares with equals, so only the four exact type strings
            // create a filter.
            switch (adType) {
                case TYPE_MARKET:
                    filter = new MarketAdFilter();
                    break;

                case TYPE_STOCK:
                    filter = new StockAdFilter();
                    break;
                case TYPE_SHAPE:
                    filter = new ShapeAdFilter();
                    break;
                case TYPE_ESPECIAL:
                    filter = new EspecialAdFilter();
                    break;

                default:
                    break;
            }
            return filter;
        }
    }

    /**
     * Accepts a market ad when the stock's market equals any entry in the ad's market list. A null
     * list or a missing stock rejects it.
     */
    class MarketAdFilter extends AbsAdFilter {

        @Override
        public boolean filterAd(BaseAdItemForQs model) {
            return isMarketAdMatch((AdItem) model);
        }

        public boolean isMarketAdMatch(AdItem model) {
            boolean result = false;
            // The type check rejects an ad of another type even if it reaches this filter.
            if (model == null || !TYPE_MARKET.equals(model.getAdType()) || mStockInfo == null) {
                return result;
            }

            String[] markets = model.getMarkets();
            if (markets == null) {
                return result;
            }

            for (String market : markets) {
                if (TextUtils.equals(market, mStockInfo.mMarket)) {
                    result = true;
                    break;
                }
            }

            return result;
        }
    }

    class StockAdFilter extends AbsAdFilter {

        @Override
        public boolean filterAd(BaseAdItemForQs model) {
            return isStockAdMatch((AdItem) model);
        }

        public boolean isStockAdMatch(AdItem model) {
            boolean result = false;
            if (model == null || !TYPE_STOCK.equals(model.getAdType()) || mStockInfo == null) {
                return result;
            }

            String[] stockCodes = model.getStockCodes();
            // A stock ad needs both a market that passes stockMatchMarket and an exact match of
            // the stock code in the ad's list.
            boolean match = stockMatchMarket(mStockInfo.mMarket);
            if (stockCodes == null || !match) {
                return result;
            }

            for (String stockCode : stockCodes) {
                if (TextUtils.equals(stockCode, mStockInfo.mStockCode)) {
                    result = true;
                    break;
                }
            }

            return result;
        }
    }

    /**
     * Accepts a shape ad only when the stock's market passes both market checks and its code is
     * listed in the type-0 shape config stored under the ad's code.
     */
    class ShapeAdFilter extends AbsAdFilter {

        @Override
        public boolean filterAd(BaseAdItemForQs model) {
            return isShapeAdMatch((AdItem) model);
        }

        public boolean isShapeAdMatch(AdItem model) {
            boolean result = false;
            //首先必须是type为3的广告，同时必须是深市或沪市
            if (model == null || !TYPE_SHAPE.equals(model.getAdType()) || mStockInfo == null) {
                return result;
            }
            //目前只处理深市或沪市
            //Free临时策略：当显示A股时，才显示形态带；没有就不展示。
            boolean shangOrShen = stockMatchMarket(mStockInfo.mMarket);
            if (!shangOrShen) {
                return result;
            }

            // Passing stockMatchMarket is not enough; the market must also equal one of these two
            // literal codes.
            if (!(TextUtils.equals(mStockInfo.mMarket, "17") ||
                    TextUtils.equals(mStockInfo.mMarket, "33"))) {
                return result;
            }

            //获取广告中携带code
            String code = model.getCode();
            // The ad's code keys temFenshiShape, the map copied in obtainCorrectModel. With no
            // entry there, the ad is rejected.
            if (temFenshiShape == null || temFenshiShape.get(code) == null) {
                return result;
            }
            //获取code对应形态带，判断stockCodes中是否包含mStockInfo.mStockCode
            ShapeConfig shapeConfig = temFenshiShape.get(code);
            // Only shape type 0 is handled; any other value rejects the ad.
            if (shapeConfig.getShapeType() != 0) {
                return result;
            }
            List<String> stockCodes = shapeConfig.getStockCodes();
            if (stockCodes == null) {
                return result;
            }
            for (String stockCode : stockCodes) {
                if (TextUtils.equals(stockCode, mStockInfo.mStockCode)) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * 专题广告过滤器
     */
    class EspecialAdFilter extends AbsAdFilter {
        @Override
        public boolean filterAd(BaseAdItemForQs model) {
            return isEspecialAdMatch((AdItem) model);
        }

        public boolean isEspecialAdMatch(AdItem model) {
            boolean result = false;
            if (model == null || !TYPE_ESPECIAL.equals(model.getAdType()) || mStockInfo == null) {
                return result;
            }
            // Applies the same two market checks as ShapeAdFilter.
            boolean shangOrShen = stockMatchMarket(mStockInfo.mMarket);
            if (!shangOrShen) {
                return result;
            }
            if (!(TextUtils.equals(mStockInfo.mMarket, "17") || TextUtils.equals(mStockInfo.mMarket,
                    "33"))) {
                return result;
            }

            // 高于某个节点才显示广告
            String code = model.getCode();
            // termStandValueMap is static final and filled at class load, so the real gates are a
            // value for this code in especialMap and a threshold for the same code.
            if (especialMap == null || termStandValueMap == null ||
                    especialMap.get(code) == null) {
                return result;
            }
            String especialValueStr = especialMap.get(code);
            Double standValue = termStandValueMap.get(code);

            // Cuts the text at the first percent sign, so "6%" becomes "6" and anything after the
            // sign is dropped.
            if (especialValueStr.contains("%")) {
                especialValueStr = especialValueStr.substring(0, especialValueStr.indexOf("%"));
            }
            // A missing threshold, or a value that StringUtils2.isNumeric rejects, leaves result
            // false. For example, if "6" is accepted and the threshold is 5.0, then 6.0 > 5.0
            // shows the ad; a value of exactly 5 would not, because the test is strict.
            if (standValue != null && StringUtils2.isNumeric(especialValueStr)) {
                double especialValue = Double.valueOf(especialValueStr);
                //高于free设置值,显示广告
                if (especialValue > standValue) {
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Caller hook applied after the type filters; it returns true to keep the item and false to
     * drop it.
     */
    public interface FilterExtension<T extends BaseAdItemForQs> {
        boolean filter(T item);
    }
}
