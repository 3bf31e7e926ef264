/*
 * Home-page card that shows the configured first-page app next to a replacement candidate picked
 * from the own app list, and lets the user cycle or commit that candidate. onFinishInflate binds
 * the two app slots, themes them, seeds rotationAppIds from the own app list and subscribes to the
 * seldom-app stream. Each result, or an error, goes through applySeldomAppId, which picks the
 * candidate, moves it to the end of the rotation and redraws the slot. changeReplaceApp walks the
 * rotation, toggleReplaceApp writes the swap back to AppConfig, and detaching from the window
 * drops the subscription.
 */
package com.evtanix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.ui.ShadowLinearLayout;
import com.evtanix.plat.monitrade.R;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AppConfig;
import unnamed.SeldomAppData;
import unnamed.ImageUrlHelper;
import unnamed.EntryData;
import unnamed.RxSchedulers;
import unnamed.ThemeUtils;
import unnamed.Logger2;
import unnamed.CollectionUtils;

/**
 * 替换首页应用图标的View
 */
public final class ReplaceFirstPageAppView extends ShadowLinearLayout {

    public static final Companion Companion = new Companion();

    private SimpleDraweeView seldomAppIcon;
    private TextView seldomAppText;
    private EntryData.App appNode;

    /**
     * 不常用的应用
     */
    private String seldomAppId;

    /**
     * 轮询替换的列表
     */
    private ArrayList<String> rotationAppIds = new ArrayList<>();

    /**
     * Counter for changeReplaceApp; it only grows, and the modulo maps it into the list.
     */
    private int rotateIndex;

    /**
     * Holds the seldom-app subscription so onDetachedFromWindow can dispose it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private TextView appText;

    private HashMap<Integer, View> viewCache;

    /**
     * Needs appText set already, so it runs only after the appInfo slot is bound in
     * onFinishInflate.
     */
    private void applyShadowPaint() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        int textColor = ThemeUtils.getColor(getContext(), R.color.gray_323232);
        int tipColor = ThemeUtils.getColor(getContext(), R.color.gray_999999);
        ((TextView) _$_findCachedViewById(R.id.tvTopTips)).setTextColor(tipColor);
        ((RelativeLayout) _$_findCachedViewById(R.id.llReplace)).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        TextView tvReplaceApp = (TextView) _$_findCachedViewById(R.id.tvAppReplace);
        tvReplaceApp.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        tvReplaceApp.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(ThemeUtils.getDrawableRes(getContext(), R.drawable.icon_app_replace)), null, null);
        appText.setTextColor(textColor);
        if (seldomAppText != null) {
            seldomAppText.setTextColor(textColor);
        }
        ((TextView) _$_findCachedViewById(R.id.tvChangeReplaceApp)).setTextColor(ThemeUtils.getColor(getContext(), R.color.history_fenshi_sell_color));
    }

    public ReplaceFirstPageAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        appNode = (EntryData.App) AppConfig.getInstance().getFirstPageAppNode();

        GenericDraweeHierarchy appIconHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        GenericDraweeHierarchy seldomAppIconHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();

        // Both slots contain the same child ids, so ivAppIcon and tv_app_text are searched inside
        // each container rather than through the view cache, which would return one view for both.
        View appInfo = _$_findCachedViewById(R.id.appInfo);
        SimpleDraweeView appIcon = appInfo.findViewById(R.id.ivAppIcon);
        appIcon.setHierarchy(appIconHierarchy);
        appText = appInfo.findViewById(R.id.tv_app_text);
        setAppInfo(appIcon);

        View seldomAppInfo = _$_findCachedViewById(R.id.seldomAppInfo);
        seldomAppIcon = seldomAppInfo.findViewById(R.id.ivAppIcon);
        if (seldomAppIcon != null) {
            seldomAppIcon.setHierarchy(seldomAppIconHierarchy);
        }
        seldomAppText = seldomAppInfo.findViewById(R.id.tv_app_text);
        applyShadowPaint();

        List<String> appIds = AppConfig.getInstance().getOwnAppIds();
        if (appIds != null) {
            // 轮换的应用列表，排除ID为18的应用
            rotationAppIds.addAll(appIds.stream().filter(id -> !"18".equals(id)).collect(Collectors.toList()));
        }

        // Started last so a result arriving later finds the slots and the rotation list ready.
        this.requestSeldomApps();
    }

    /**
     * 来回切换替换的应用
     */
    public void changeReplaceApp() {

        // Example: with rotation [a, b, c] and rotateIndex 4, index is 1 and b is shown, then
        // rotateIndex becomes 5. An empty rotation list makes the modulo throw
        // ArithmeticException.
        int index = rotateIndex++ % rotationAppIds.size();

        seldomAppId = rotationAppIds.get(index);
        // An id missing from the node map gives null, which clears the slot's icon and title.
        setSeldomAppInfo(((java.util.Map<String, EntryData.App>) AppConfig.getInstance().getAppNodeMap()).get(seldomAppId));
    }

    /**
     * 获取不常用的APP的ID，获取成功后自动刷新Icon和文字
     */
    private void requestSeldomApps() {

        ((io.reactivex.Observable<SeldomAppData>) AppConfig.getInstance().getSeldomAppObservable())
                .compose(RxSchedulers.Transformers.io_main())
                .subscribe(new Observer<SeldomAppData>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SeldomAppData value) {
                        Logger2.info("ReplaceFirstPageAppView", "requestSeldomApp onNext" + value.getAppIds());

                        // A null id list stays null and falls through to the default pick in
                        // pickReplaceAppId.
                        List<String> appIds = value.getAppIds();
                        // 筛选掉ID为18的应用
                        List<String> filter = appIds != null
                                ? appIds.stream().filter(id -> !"18".equals(id)).collect(Collectors.toList())
                                : null;
                        applySeldomAppId(filter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error("ReplaceFirstPageAppView", "requestSeldomApp onError error msg : " + e);
                        // On failure a candidate is still chosen, from the default positions.
                        applySeldomAppId(null);
                    }

                    @Override
                    public void onComplete() {
                        Logger2.info("ReplaceFirstPageAppView", "requestSeldomApp onComplete");
                    }
                });
    }

    /**
     * 根据请求到的应用IDs，设置seldomAppId，并且更新轮询数据和界面显示
     *
     * @param appIds 请求到的应用IDs
     */
    private void applySeldomAppId(@Nullable List<String> appIds) {
        // Order matters: the rotation is reordered around the new seldomAppId before the slot is
        // drawn.
        seldomAppId = pickReplaceAppId(appIds);
        rotateAppIds();
        setSeldomAppInfo(((java.util.Map<String, EntryData.App>) AppConfig.getInstance().getAppNodeMap()).get(seldomAppId));
    }

    private void rotateAppIds() {
        // Moving the chosen id to the end means the next changeReplaceApp calls start from the
        // other apps; an id not in the list is simply appended.
        if (seldomAppId != null) {
            // 让找到的作为最后的替换
            rotationAppIds.remove(seldomAppId);
            rotationAppIds.add(seldomAppId);
        }
    }

    /**
     * 从当前拥有的APPIds中挑选要替换的应用
     *
     * @param appIds 请求到的应用IDs
     * @return 推荐应用的ID
     */
    private String pickReplaceAppId(List<String> appIds) {
        List<String> ownAppList = AppConfig.getInstance().getOwnAppIds();
        Logger2.info("ReplaceFirstPageAppView", "getReplaceOwnAppId ownAppList " + ownAppList);

        String replaceAppId = "";
        if (ownAppList != null) {
            int index = -1;
            if (appIds != null) {
                for (String appId : appIds) {
                    // The first requested id that appears in the own list wins; its position there
                    // becomes the answer.
                    index = ownAppList.indexOf(appId);
                    if (index != -1) {
                        break;
                    }
                }
            }

            // Example: own list [a, b, c, d, e, 18, g] with no match gives index 6, so g; with
            // only five own apps index 5 is out of range and the result is null.
            if (index == -1) {
                // 默认取第6个，若其ID为18则取第7个；没有则不替换
                if (ownAppList.size() > 5 && "18".equals(ownAppList.get(5))) {
                    index = 6;
                } else {
                    index = 5;
                }
            }

            replaceAppId = index < ownAppList.size() ? ownAppList.get(index) : null;
        }

        return replaceAppId;
    }

    private void setAppInfo(SimpleDraweeView icon) {
        // A null node clears the icon URI and the text rather than keeping a previous app.
        icon.setImageURI(ImageUrlHelper.toImageUri(appNode != null ? appNode.getIconUrl() : null));
        appText.setText(appNode != null ? appNode.getTitle() : null);
    }

    private void setSeldomAppInfo(EntryData.App node) {
        if (seldomAppIcon != null) {
            seldomAppIcon.setImageURI(ImageUrlHelper.toImageUri(node != null ? node.getIconUrl() : null));
        }
        if (seldomAppText != null) {
            seldomAppText.setText(node != null ? node.getTitle() : null);
        }
    }

    /**
     * Commits the swap: the candidate's slot in the own list takes the first-page app's id, then
     * duplicates are removed before saving. Example: own [a, b, c], candidate b, first-page app x
     * gives [a, x, c]. Nothing is saved when there is no candidate, it is not owned, or appNode is
     * null.
     */
    public void toggleReplaceApp() {
        if (seldomAppId != null) {
            List<String> ownAppIds = AppConfig.getInstance().getOwnAppIds();
            Integer index = ownAppIds != null? ownAppIds.indexOf(seldomAppId) : null;
            if (ownAppIds != null && index != null && index != -1 && !ownAppIds.isEmpty() && appNode != null) {
                ownAppIds.set(index, appNode.getId());
                AppConfig.getInstance().saveOwnAppIds(new ArrayList<>(CollectionUtils.distinct(ownAppIds)));
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // clear disposes the subscription, so no late result updates a detached view.
        disposables.clear();
    }

    public String getSeldomAppId() {
        return seldomAppId;
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * 按ID查找子View并缓存结果
     */
    public View _$_findCachedViewById(int id) {
        // Lazy cache keyed by view id; a cached null is searched again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
