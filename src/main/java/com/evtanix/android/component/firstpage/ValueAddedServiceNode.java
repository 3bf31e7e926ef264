/*
 * Shows a home-page card of value-added service items and lets the user dismiss it through a
 * server request. setEnity parses the entity's JSON into items. bindServices drops null items,
 * sorts the rest by type order, picks a grid or horizontal layout from the item count and installs
 * a ServiceAdapter. The adapter uses that same count to choose the row layout and styling, loads
 * logos with Fresco, and shows a tag or an expiry countdown. A tap opens the item's jump URL and
 * reports a statistic. The node registers as a user change listener when inflated and unregisters
 * in onRemove.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.ui.ShadowLinearLayout;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.DensityUtil;
import unnamed.CommonBrowserEntity;
import unnamed.ValueAddedServiceItem;
import unnamed.ValueAddedServiceManager;
import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.CenteredImageSpan;
import unnamed.ActionRequest;
import unnamed.ExtraData;
import unnamed.AsyncExecutor;
import unnamed.MainThreadHelper;
import unnamed.UserInfoManager;
import unnamed.UserChangeListener;
import unnamed.HttpClient2;
import unnamed.UserInfo;
import unnamed.ColorUtil;
import unnamed.ToastUtil;
import unnamed.TimeUtil;
import unnamed.StatisticsLogger;
import unnamed.SchedulerProvider;
import unnamed.Log2;
import unnamed.JsonUtils;
import unnamed.DialogFactory;
import unnamed.CommonDialog;
import unnamed.NetworkUtil;
import unnamed.AppConfig;

/**
 * Listens for user changes so that a changed user name drops the cached node entity held by
 * ValueAddedServiceManager.
 */
public class ValueAddedServiceNode extends AbsFirstpageNode implements UserChangeListener {

    private static final String TAG = "ValueAddedService";
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Kept so notifyThemeChanged can set the same adapter again, which recreates the view holders
     * and restyles them.
     */
    private ServiceAdapter adapter;
    private ShadowLinearLayout shadowLayout;
    private ImageView closeIcon;

    /**
     * Looks up a row's views; count is the adapter's item count and tells which of the three row
     * layouts was inflated.
     */
    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final SimpleDraweeView logoView;
        private final TextView nameView;
        private final TextView dateView;
        /**
         * Only the single-item layout is looked up for an arrow, so this stays null for any other
         * count; applyStyle touches it only when count is 1.
         */
        private  ImageView arrowView = null;

        ServiceViewHolder(@NonNull View itemView, Context context, int count) {
            super(itemView);

            logoView = itemView.findViewById(R.id.firstpage_node_value_added_service_logo);
            nameView = itemView.findViewById(R.id.firstpage_node_value_added_service_name);
            dateView = itemView.findViewById(R.id.firstpage_node_value_added_service_date);
            if(count ==1){
                arrowView = itemView.findViewById(R.id.firstpage_node_value_added_service_arrow);
            }
            applyStyle(context,count);
        }

        /**
         * The entry_mark_bg colour has two roles: for a single item it colours the date text, and
         * for two or more items it fills the date badge behind white text.
         */
        private void applyStyle(Context context,int count) {
            nameView.setTextColor(ColorUtil.getColor(context, R.color.gray_323232));
            logoView.getHierarchy()
                    .setPlaceholderImage(ColorUtil.getDrawableRes(context, R.drawable.product_icon_placeholder));
            if(count==1){
                dateView.setTextColor(ColorUtil.getColor(context, R.color.entry_mark_bg));
                arrowView.setImageResource(ColorUtil.getDrawableRes(context,R.drawable.hangqing_label_grey_close));
            }else {
                dateView.setTextColor(ColorUtil.getColor(context, R.color.white_FFFFFE));
                // The date view's background must be a GradientDrawable or null here, because
                // setBackgroundTint casts it.
                setBackgroundTint(context,dateView,R.color.entry_mark_bg);
            }
        }
    }

    /**
     * Row adapter whose look depends on how many items it was built with; the count is fixed at
     * construction and drives layout choice, while getItemCount reads the list size.
     */
    public static class ServiceAdapter extends RecyclerView.Adapter<ServiceViewHolder> {

        private final Context context;
        private final List<ValueAddedServiceItem> items;
        private final int itemCount;

        ServiceAdapter(Context context, List<ValueAddedServiceItem> dataList) {
            super();
            this.itemCount = dataList.size();
            this.context = context;
            this.items = dataList;
        }

        @NonNull
        @Override
        public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // One item uses item1, two use item2, and any other count, in practice three or more,
            // uses item3.
            if (itemCount == 1) {
                view = inflater.inflate(R.layout.firstpage_node_value_added_service_item1, parent, false);
            } else if (itemCount == 2) {
                view = inflater.inflate(R.layout.firstpage_node_value_added_service_item2, parent, false);
            } else {
                view = inflater.inflate(R.layout.firstpage_node_value_added_service_item3, parent, false);
            }

            return new ServiceViewHolder(view,context,itemCount);
        }

        @Override
        public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
            ValueAddedServiceItem item = items.get(position);
            loadLogo(item.getLogoUrl(), holder.logoView);
            bindDate(holder.dateView,item);
            holder.nameView.setText(item.getName());
            //根据日期重设距离边部距离
            if(itemCount==2||itemCount==3){
                holder.dateView.measure(0, 0);
                int dateWidthTemp = holder.dateView.getMeasuredWidth();
                if(itemCount==2){
                    holder.nameView.measure(0, 0);
                    int nameTextWidth2 = holder.nameView.getMeasuredWidth();
                    int dateViewTotalWidth = context.getResources().getDisplayMetrics().widthPixels/2 - context.getResources().getDimensionPixelSize(R.dimen.dp_66);
                    // The cast matches the item2 layout, where the date's parent is a
                    // LinearLayout; item3 uses a RelativeLayout below.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.dateView.getLayoutParams();
                    int leftmarginTemp =  dateWidthTemp+nameTextWidth2-DensityUtil.dip2px(context,14f)-dateViewTotalWidth  ;
                    if(leftmarginTemp>0) {
                        params.leftMargin = -leftmarginTemp-DensityUtil.dip2px(context,14f);
                        holder.dateView.setLayoutParams(params);
                    }
                }else{
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.dateView.getLayoutParams();
                    // With three or more items only the date width counts. For example, a date of
                    // 180 with 14dp = 42 and dp_40 = 120 overflows by 18, which gives leftMargin
                    // -60.
                    int leftmarginTemp =  dateWidthTemp-DensityUtil.dip2px(context,14f)-context.getResources().getDimensionPixelSize(R.dimen.dp_40);
                    if(leftmarginTemp>0){
                        params.leftMargin = -leftmarginTemp-DensityUtil.dip2px(context,14f);
                        holder.dateView.setLayoutParams(params);
                    }
                }
            }

            // The listener is set again on every bind and captures the current item, so a recycled
            // row opens and reports the item now bound to it.
            holder.itemView.setOnClickListener(view -> {
                //跳转对应页面
                openJumpUrl(item);
                //上报统计
                reportStat(item);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Fetches the decoded image itself instead of giving the URI to the drawee, allowing a
         * network fetch at high priority. The callback runs on whatever thread delivers the
         * result. The bitmap is copied because Fresco does not keep the subscriber's bitmap valid
         * after onNewResultImpl returns. The copy is then posted to the UI thread.
         */
        private void loadLogo(String url, SimpleDraweeView simpleDraweeView) {
            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                            .setRequestPriority(Priority.HIGH)
                            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                            .build();
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap != null) {
                        Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                        if (copy != null) {
                            setLogoBitmap(simpleDraweeView, copy);
                        }
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // On failure the data source is closed and the drawee keeps its placeholder.
                    if (dataSource != null) {
                        dataSource.close();
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }

        private void setLogoBitmap(SimpleDraweeView view, Bitmap bitmap) {
            // Posted to the UI thread because the subscriber runs on the caller-thread executor,
            // not necessarily the main thread.
            MainThreadHelper.runOnUiThread(() -> view.setImageBitmap(ColorUtil.transformBitmap(bitmap)));
        }

        /**
         * A tag text takes priority over everything else. Otherwise the countdown shows from 5
         * days before expiry until the display duration after it. The division means that duration
         * is in seconds. For example, 259200 / 86400 = 3, so the badge is visible for lastDays
         * from -3 to 5. Integer division truncates, so 100000 gives 1. The item's date value is
         * updated in every case.
         */
        private void bindDate(TextView dateTV,ValueAddedServiceItem item) {
            int lastDays = TimeUtil.getRemainingDays(item.getExpireTime());
            long xiaoshu = ValueAddedServiceItem.getExpiredDisplayDuration() / 86400L;
            if (!TextUtils.isEmpty(item.getTagText())) {
                dateTV.setVisibility(View.VISIBLE);
                bindName(dateTV,item);
            } else if (lastDays <=5 && lastDays >= -xiaoshu) {
                dateTV.setVisibility(View.VISIBLE);
                setExpiredText(dateTV, item, lastDays);
            } else {
                dateTV.setVisibility(View.GONE);
            }

            updateDateValue(item);
        }

        /**
         * Opens the jump URL in the common browser with a close button shown, through a forced
         * action request; a null item does nothing.
         */
        private void openJumpUrl(ValueAddedServiceItem item) {
            if (item != null) {
                String url = item.getJumpUrl();
                Log2.info("ValueAddedService", "getJumpUrl is " + url);
                ActionRequest actionRequest = new ActionRequest(1, 2804);
                CommonBrowserEntity commonBrowserEnity = CommonBrowserLayout.createCommonBrowserEnity(null, url);
                commonBrowserEnity.showClose = true;
                EQGotoParam eqGotoParam = new EQGotoParam(19, commonBrowserEnity);
                actionRequest.setGotoParam(eqGotoParam);
                actionRequest.setForce(true);
                MiddlewareProxy.executorAction(actionRequest);
            }
        }
        private void reportStat(ValueAddedServiceItem item) {
            // 上报统计
            ExtraData extraData = new ExtraData(String.valueOf(2804), null, "seat_null");
            StringBuilder stat = new StringBuilder();
            long lastTime = item.getExpireTime() - TimeUtil.currentTime();
            // Expired items, where the expiry is not after the current time, report under "mar"
            // and others under "pms". A live item with stat id 7 reports "shouye_zengzhi.pms.7".
            if (lastTime <= 0) {
                stat.append("mar");
            } else {
                stat.append("pms");
            }
            stat.append(".").append(item.getStatId());

            StatisticsLogger.reportWithExtra(buildStatId(stat.toString()), extraData, false, null);
        }

        private void bindName(TextView dateTV,ValueAddedServiceItem item) {
            dateTV.setText(item.getTagText());
        }

        /**
         * Writes a derived value back into the model on every bind. An item not yet expired gets
         * its valid value. An expired item gets its tag value only when both the tag text and tag
         * value are present, and its expired value otherwise.
         */
        private void updateDateValue(ValueAddedServiceItem item) {
            long lastTime = item.getExpireTime() - TimeUtil.currentTime();
            // 过期时间大于当前时间
            if (lastTime > 0) {
                item.setDateValue(item.getValidValue());
                return;
            }
            // 已显示名称tag
            if (!TextUtils.isEmpty(item.getTagText()) && !TextUtils.isEmpty(item.getTagValue())) {
                item.setDateValue(item.getTagValue());
            } else {
                item.setDateValue(item.getExpiredValue());
            }
        }

        /**
         * An expiry already past always shows the expired text, whatever lastDays is. A lastDays
         * of exactly 1 shows the expires-today text. Any other value is formatted into the days
         * template; lastDays = 3 gives the template filled with 3.
         */
        private void setExpiredText(TextView dateTV, ValueAddedServiceItem item, int lastDays) {
            long lastTime = TimeUtil.currentTime() - item.getExpireTime();
            if (lastTime > 0) {
                dateTV.setText(context.getString(R.string.firstpage_value_added_service_expired));
                return;
            }

            if (lastDays == 1) {
                dateTV.setText(context.getString(R.string.firstpage_value_added_service_today_expired));
                return;
            }

            // Formatted with a fixed Locale.CHINA, so the number's digits do not follow the device
            // locale.
            String dateText = String.format(Locale.CHINA,
                    context.getString(R.string.firstpage_value_added_service_days_expired), lastDays);
            dateTV.setText(dateText);
        }
    }

    public ValueAddedServiceNode(Context context) {
        super(context);
    }

    public ValueAddedServiceNode(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Log2.info("ValueAddedService", "注册UserChangeListener");
        // Registered here and removed in onRemove; a node that is inflated but never removed stays
        // registered.
        UserInfoManager.INSTANCE.addUserChangeListener(this);

        titleView = findViewById(R.id.firstpage_node_value_added_service_title);

        //关闭按钮
        closeIcon = findViewById(R.id.iv_value_add_close);
        shadowLayout = findViewById(R.id.firstpage_node_value_added_service_shadow);

        recyclerView = findViewById(R.id.rv_value_add_service);
        RelativeLayout clCloseZone = findViewById(R.id.rl_close_zone);

        // Runs after every findViewById above, because it dereferences the title, shadow and close
        // views.
        applyThemeColors();

        clCloseZone.setOnClickListener((view)->{
            // Closing is offered only while the network is available, since the close takes effect
            // only through the server request; offline just shows a toast.
            if (NetworkUtil.isNetworkAvailable(getContext())){
                showCloseConfirmDialog();
                StatisticsLogger.report(buildStatId(getContext().getString(R.string.cbas_value_added_node_close)), false);
            }else {
               showNetworkErrorToast();
            }

        });

        interceptEnabled = true;
    }

    @Override
    public void onRemove() {
        super.onRemove();
        Log2.info(TAG, "删除UserChangeListener");
        UserInfoManager.INSTANCE.removeUserChangeListener(this);
    }

    private void applyThemeColors() {
        setBackgroundColor(ColorUtil.getColor(getContext(), R.color.first_page_foreground_color));
        titleView.setTextColor(ColorUtil.getColor(getContext(), R.color.gray_999999));
        shadowLayout.updateDefaultShadowTheme();
        closeIcon.setImageResource(ColorUtil.getDrawableRes(getContext(),R.drawable.toutiao_feedback_close));
    }

    /**
     * Confirming hides the card at once, before the request finishes; requestCloseValueAdded makes
     * it visible again if the close fails. If the dialog lacks either button id, that button gets
     * no handler here.
     */
    private void showCloseConfirmDialog() {
        CommonDialog dialog = DialogFactory.createConfirmDialog(getContext(),
                getContext().getString(R.string.value_added_node_close_title),
                getContext().getString(R.string.button_cancel),
                getContext().getString(R.string.button_text_close));

        View confirmBtn = dialog.findViewById(R.id.ok_btn);
        View cancelBtn = dialog.findViewById(R.id.cancel_btn);
        if (confirmBtn != null) {
            confirmBtn.setOnClickListener((view) -> {
                StatisticsLogger.report(buildStatId(getContext().getString(R.string.cbas_value_added_node_shut_ok)), false );
                setVisibility(GONE);
                dialog.dismiss();
                requestCloseValueAdded();
            });
        }

        if (cancelBtn != null) {
            cancelBtn.setOnClickListener((view)->{
                dialog.dismiss();
                StatisticsLogger.report(buildStatId(getContext().getString(R.string.cbas_value_added_node_shut_cancel)), false );
            });
        }
        dialog.show();
    }
    private void showNetworkErrorToast() {
        ToastUtil.makeText(HexinApplication.getInstance(), "当前网络异常，暂时无法关闭！", 2000, Toast.LENGTH_SHORT)
                .show();
    }
    private void showCloseFailedToast() {
        ToastUtil.makeText(HexinApplication.getInstance(), "网络异常，关闭首页快捷方式失败！", 2000, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Prefixes every statistic id with "shouye_zengzhi.", so "close" becomes
     * "shouye_zengzhi.close".
     */
    private static String buildStatId(String id) {
        return "shouye_zengzhi" + "." + id;
    }

    /**
     * Shown after a successful close and explains how to bring the shortcut back.
     */
    private void showRecoverShortcutDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recover_shortcut, null, false);
        final TextView promptTV = contentView.findViewById(R.id.dialog_prompt);
        SpannableString stringSpan = new SpannableString(getContext().getString(R.string.firstpage_value_added_node_dialog));
        Drawable drawableImg = getContext().getResources().getDrawable(R.drawable.firstpage_juece);
        // The icon is drawn as an 18dp square inside the text.
        drawableImg.setBounds(0, 0,DensityUtil.dip2px(getContext(),18),DensityUtil.dip2px(getContext(),18));
        CenteredImageSpan span = new CenteredImageSpan(drawableImg);
        // Puts the icon over the character at index 10; the prompt string needs at least 11
        // characters or setSpan throws.
        stringSpan.setSpan(span, 10, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        promptTV.setText(stringSpan);
        promptTV.setTextColor(ColorUtil.getColor(getContext(), R.color.text_dark_color));

        CommonDialog dialog = DialogFactory.createViewDialog(getContext(), null, contentView, null, getContext().getString(R.string.button_ok));
        View okBtn = dialog.findViewById(R.id.ok_btn);
        if (okBtn != null) {
            okBtn.setOnClickListener( (view) -> dialog.dismiss());
        }
        dialog.show();
    }

    /**
     * Builds and sends the delete request off the main thread, with the user id passed as a cookie
     * such as "userid=123;". Only HTTP 200 with a body containing "ok" counts as success. Success
     * marks the node invisible in ValueAddedServiceManager and shows the recover dialog. A network
     * failure, another status, an empty body or any other body shows a toast and makes the card
     * visible again.
     */
    private void requestCloseValueAdded() {
        AsyncExecutor.execute(() -> {
            final String url = AppConfig.getInstance().getUrl(R.string.value_added_service_delete_url);
            String cookie = String.format("userid=%s;",UserInfo.instance.getUserId());
            HttpClient2.newRequest()
                    .addHeader("cookie", cookie)
                    .url(url)
                    .observeOn(SchedulerProvider.getScheduler())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException failedException) {
                            Log2.error(TAG, "ValueAddedServiceNode.sendData 请求失败");
                            MainThreadHelper.runOnUiThread(() -> {
                                showCloseFailedToast();
                                setVisibility(VISIBLE);
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                           if(response.code() == 200){
                               ResponseBody responseBody = response.body();
                               // string() consumes the body, so it is read once; the match is a
                               // substring test, so any body containing "ok" passes.
                               if (responseBody != null && responseBody.string().contains("ok")) {
                                   ValueAddedServiceManager.getInstance().setNodeVisible(false);
                                   MainThreadHelper.runOnUiThread(() -> showRecoverShortcutDialog());
                               }else{
                                   MainThreadHelper.runOnUiThread(() -> {
                                       showCloseFailedToast();
                                       setVisibility(VISIBLE);
                                   });
                               }
                           }else{
                               MainThreadHelper.runOnUiThread(() -> {
                                   showCloseFailedToast();
                                   setVisibility(VISIBLE);
                               });
                           }
                        }
                    });
        });
    }

    /**
     * Empty: items reach this node through setEnity.
     */
    @Override
    protected void onPrepareContent(NodeEntity entity, NodeDataCallback state) {

    }

    @Override
    protected void onDataArrived(Object result) {
    }

    /**
     * A null entity or empty JSON returns early and leaves the current items in place. Otherwise
     * the entity is stored and parsed, and the manager is told no further request is needed.
     * Binding is posted to the UI thread, so this may be called from any thread.
     */
    @Override
    public void setEnity(NodeEntity enity) {
        if (enity == null || TextUtils.isEmpty(enity.jsonData)) {
            return;
        }
        super.setEnity(enity);
        List<ValueAddedServiceItem> services = JsonUtils.parseList(enity.jsonData, ValueAddedServiceItem.class);
        Log2.info(TAG, "setEnity: " + services);
        ValueAddedServiceManager.getInstance().setNeedRequest(false);
        MainThreadHelper.runOnUiThread(()-> bindServices(services));
    }

    /**
     * A null or empty list hides the card. Null entries are filtered out first, so the
     * comparator's null branches are never taken.
     */
    private void bindServices(List<ValueAddedServiceItem> services) {
        if (services != null && services.size() > 0) {
            List<ValueAddedServiceItem> dataList = new ArrayList<>(services.size());
            for (ValueAddedServiceItem item : services) {
                if (item != null) {
                    dataList.add(item);
                }
            }
            setVisibility(View.VISIBLE);
            int itemCount = dataList.size();
            // One or two items use a vertical grid with that many columns, so they share the
            // width; three or more scroll horizontally.
            if (itemCount == 1 || itemCount == 2) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), itemCount, GridLayoutManager.VERTICAL, false));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
            //按类型顺序排序
            Collections.sort(dataList, (item1,item2) ->{
                Integer index1 = item1!=null?ValueAddedServiceItem.getSortOrder().indexOf(item1.getType()):0;
                Integer index2 = item2!=null?ValueAddedServiceItem.getSortOrder().indexOf(item2.getType()):0;
                return Integer.compare(index1,index2);
            });

            adapter = new ServiceAdapter(getContext(), dataList);
            recyclerView.setAdapter(adapter);

        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLoadContent(NodeEntity entity, NodeDataCallback state) {

    }

    @Override
    public void onBackground() {
        super.onBackground();
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    /**
     * Setting the adapter again discards the old view holders, so applyStyle runs again with the
     * new theme's colours.
     */
    @Override
    public void notifyThemeChanged() {
        applyThemeColors();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Recolours the view's background only when it is a GradientDrawable; a null background is
     * skipped, and any other drawable type fails the cast.
     */
    private static void setBackgroundTint(Context context, View view, int tint) {
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        if (drawable != null) {
            drawable.setColor(ColorUtil.getColor(context, tint));
        }
    }

    /**
     * Clears the cached node entity only when the old name is non-null and differs from the new
     * one; a null old name or the same name changes nothing.
     */
    @Override
    public void onNameChanged(String oldName, String newName) {
        Log2.info(TAG, "注意ValueAddedServiceNode onNameChanged");
        if (oldName != null) {
            if (!oldName.equals(newName)) {
                Log2.info(TAG, "清除firstpageNodeEnity");
                ValueAddedServiceManager.getInstance().clearNodeEntity();
            }
        }
    }

    /**
     * A session id change needs no action here.
     */
    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }
}
