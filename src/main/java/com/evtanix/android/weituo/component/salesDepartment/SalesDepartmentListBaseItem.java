/*
 * Renders one broker entry in a list and turns clicks on it into statistics records and a launch
 * action. After inflation, onFinishInflate binds the child views and applies theme colors.
 * initData then stores the BrokerInfo, row position and list type, which drive the maintenance
 * text, recommend reason, activity image strip and label line. A click builds a statistics key
 * from list type, clicked view, broker id and placement. Unless the broker status is 0,
 * handleJumpType then routes the chosen RequestParams by jump type to an action request, a URL, a
 * plugin activity, or an external app that is offered for download when not installed. initData
 * must run before any click, because onClick reads item directly.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.ryg.dynamicload.internal.DLIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ActionRequest;
import unnamed.AlertDialogHelper;
import unnamed.BrokerInfo;
import unnamed.DialogFactory;
import unnamed.ImageLoader;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.OpenAccountManager;
import unnamed.PluginLauncher;
import unnamed.RequestParams;
import unnamed.SalesDepartmentConfig;
import unnamed.StatisticsUtil;
import unnamed.UserManager;

public class SalesDepartmentListBaseItem extends LinearLayout implements View.OnClickListener {
    /**
     * Dialog type for a target package that is not installed; it is the only case
     * showDownloadDialog handles.
     */
    public static final int UNINSTALL = 0;

    /**
     * List type codes passed to initData. They decide which badges appear, which statistics prefix
     * getCurrentTypeCBAS returns, whether the HD image is prepended, and which click statistics
     * are recorded.
     */
    public static final int TYPE_RECOMMEND = 256;
    public static final int TYPE_DISTANCE = 257;
    public static final int TYPE_RECORD = 258;
    public static final int TYPE_SEARCH = 259;
    public static final int TYPE_SEARCH_RECOMMEND = 260;
    public static final int TYPE_SEARCH_HISTORY = 261;

    /**
     * Extra keys under which the current user's id and name go into the intent that starts an
     * installed app.
     */
    public static final String USER_ID = "userid";
    public static final String USER_NAME = "username";

    private TextView nameView;
    private LinearLayout activitiesLayout;
    private TextView labelView;
    private TextView secondLabelView;
    private Button openAccountButton;
    private SimpleDraweeView salesImageView;
    private TextView recommendReasonView;
    protected TextView maintenanceView;

    /**
     * Set together by initData. position is zero-based: only row 0 can show the recommend reason,
     * and search statistics report position + 1.
     */
    protected int listType = TYPE_RECOMMEND;
    protected int position = -1;
    protected BrokerInfo item = null;

    public SalesDepartmentListBaseItem(Context context) {
        super(context);
    }

    public SalesDepartmentListBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before applyTheme and initData, since both dereference these fields;
     * onFinishInflate calls bindViews first.
     */
    protected void bindViews() {
        salesImageView = findViewById(R.id.imageview_sales);
        nameView = findViewById(R.id.name);
        activitiesLayout = findViewById(R.id.imageview_activities);
        labelView = findViewById(R.id.label);
        secondLabelView = findViewById(R.id.label1);
        openAccountButton = findViewById(R.id.openaccount_btn);
        recommendReasonView = findViewById(R.id.tv_recommend_reason);
        maintenanceView = findViewById(R.id.tv_maintenance);
    }

    protected void applyTheme() {
        final int openAccountDrawable = ThemeManager.getDrawableRes(getContext(), R.drawable.btn_open_account);
        // 分割线
        final int divider = ThemeManager.getColor(getContext(), R.color.yyb_qs_division);

        nameView.setTextColor( ThemeManager.getColor(getContext(),R.color.yyb_text_name_color ));
        labelView.setTextColor( ThemeManager.getColor(getContext(),R.color.yyb_qs_label ));
        secondLabelView.setTextColor( ThemeManager.getColor(getContext(),R.color.sales_list_label ));
        openAccountButton.setBackgroundResource(openAccountDrawable);
        // setStateListAnimator exists only from Lollipop on; passing null removes the button's
        // default press elevation animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            openAccountButton.setStateListAnimator(null);
        }

        salesImageView.setBackgroundResource( ThemeManager.getDrawableRes(getContext(),R.drawable.btn_open_account_logo ));
        recommendReasonView.setTextColor( ThemeManager.getColor(getContext(),R.color.hexin_common_red ));
        recommendReasonView.setBackgroundResource( ThemeManager.getDrawableRes(getContext(),R.drawable.broker_list_recommend_reason ));

        findViewById(R.id.divider).setBackgroundColor(divider);
        setBackgroundColor(ThemeManager.getColor(getContext(),R.color.white_FFFFFF ));

    }

    /**
     * Builds one view for the activity strip. It starts with 0x0 layout params and INVISIBLE; it
     * is sized once a bitmap arrives and made visible only if laid out inside the container.
     */
    private ImageView createActivityImageView() {
        LayoutParams layoutParams = new LayoutParams(0, 0);

        ImageView imageView = new ImageView(getContext()) {
            @Override
            public void setImageBitmap(final Bitmap bitmap) {
                // Posting waits until activitiesLayout has been laid out, so its height is real
                // rather than 0.
                activitiesLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            // A non-visible view is set to INVISIBLE rather than GONE, so it still
                            // takes part in layout and the layout-change listener can later decide
                            // whether it fits.
                            int viewVisibility = getVisibility();
                            if (viewVisibility != VISIBLE) {
                                setVisibility(View.INVISIBLE);
                            }

                            // scale the image to the container's inner height
                            final int h = activitiesLayout.getHeight() - activitiesLayout.getPaddingTop() - activitiesLayout.getPaddingBottom();
                            // Keeps the bitmap's aspect ratio at the container's inner height; for
                            // example, inner height 40 and a 200x100 bitmap gives w = 200 * 40 /
                            // 100 = 80. Params are reset only when the width changes, so repeated
                            // bitmaps do not force needless relayouts.
                            final int w = bitmap.getWidth() * h / bitmap.getHeight();
                            ViewGroup.LayoutParams layoutParams = getLayoutParams();
                            if (w != layoutParams.width) {
                                layoutParams.width = w;
                                layoutParams.height = h;
                                setLayoutParams(layoutParams);
                            }
                        } else {
                            setVisibility(View.INVISIBLE);
                        }
                    }
                });

                // The bitmap is set at once; the posted runnable resizes the view afterwards.
                super.setImageBitmap(bitmap);
            }
        };

        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_1), 0);
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dp_85));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, final int left, int top, final int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs only once the view has a nonzero width. Its right edge is compared with the
                // container's inner right edge, and a view that overflows is made INVISIBLE, so it
                // keeps its slot while showing nothing.
                if ((right - left) > 0) {
                    // hide images that do not fit into the container
                    activitiesLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int maxRight = activitiesLayout.getWidth() - activitiesLayout.getPaddingRight();
                            if (right > maxRight) {
                                v.setVisibility(View.INVISIBLE);
                            } else {
                                v.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
        imageView.setVisibility(INVISIBLE);
        return imageView;
    }

    public void hideDivider() {
        findViewById(R.id.divider).setVisibility(View.GONE);
    }

    public void showDivider() {
        findViewById(R.id.divider).setVisibility(View.VISIBLE);
    }

    /**
     * A null item returns early and leaves the previous content and listeners in place. The click
     * listeners are attached only after all fields are bound.
     */
    public void initData(BrokerInfo item, int position, int listType) {
        if (item == null) {
            return;
        }

        this.item = item;
        this.position = position;
        this.listType = listType;

        nameView.setText(item.getName());
		// Theme 0 uses the day default logo and any other theme uses the night variant; the same
		// logo serves as both placeholder and failure image.
		final int defaultLogo = ThemeManager.getCurrentTheme() == 0 ? R.drawable.qs_logo_default_new : R.drawable.qs_logo_default_new_night;
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(defaultLogo)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .setFailureImage(defaultLogo)
                .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        Uri uri = Uri.parse(item.getLogoUrl());
        salesImageView.setImageURI(uri);
        salesImageView.setHierarchy(hierarchy);
        // These helpers read this.item, position and listType, so they must come after the
        // assignments above.
        updateMaintenanceState();
        updateRecommendReason(item.getRecommendReason());
        updateSecondLabel(item.getSecondLabel());
        updateLabelText(item.getLabels());

        openAccountButton.setOnClickListener(this);
        setOnClickListener(this);
    }

    private void updateMaintenanceState() {
        int maintenanceStatus = item.getStatus();
        SalesDepartmentConfig config = SalesDepartmentConfig.getInstance();
        // The activity strip is shown when the config is disabled or the status is 1. Otherwise
        // the strip is hidden and a gray maintenance text takes its place.
        if (!config.isEnabled() || maintenanceStatus == 1) {
            maintenanceView.setVisibility(View.GONE);
            updateActivities(item);
        } else {
            activitiesLayout.setVisibility(View.GONE);
            maintenanceView.setVisibility(View.VISIBLE);
            maintenanceView.setText("系统维护中");
            maintenanceView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.broker_list_maintenance_gray));
        }
    }

    private void updateRecommendReason(String recommendReason) {
        SalesDepartmentConfig config = SalesDepartmentConfig.getInstance();
        // The reason is shown only when the config is enabled, on row 0, with a non-empty reason,
        // and in a recommend or search-recommend list.
        if (!config.isEnabled() || position != 0 || TextUtils.isEmpty(recommendReason) || (listType != TYPE_RECOMMEND && listType != TYPE_SEARCH_RECOMMEND)) {
            recommendReasonView.setVisibility(View.GONE);
        } else {
            recommendReasonView.setVisibility(View.VISIBLE);
            recommendReasonView.setText(recommendReason);
        }
    }

    private void updateActivities(BrokerInfo item) {
        List<String> bitmapUrls = item.getActivityImageUrls();
        String urlHd = item.getHdImageUrl();
        // In non-search lists an HD image URL is put first. The list is copied so the broker's own
        // list is not modified; for example, activity URLs [a, b] with HD URL h become [h, a, b].
        boolean isSearch = listType == TYPE_SEARCH || listType == TYPE_SEARCH_HISTORY;
        if (!isSearch && !TextUtils.isEmpty(urlHd)) {
            if (bitmapUrls != null && !bitmapUrls.isEmpty()) {
                bitmapUrls = new ArrayList<String>(bitmapUrls);
            } else {
                bitmapUrls = new ArrayList<String>();
            }
    
            bitmapUrls.add(0, urlHd);
        }

        if (bitmapUrls == null || bitmapUrls.isEmpty()) {
            activitiesLayout.setVisibility(GONE);
            return;
        }

        activitiesLayout.setVisibility(VISIBLE);

        int drawableCount = bitmapUrls.size();
        int childCount = activitiesLayout.getChildCount();

        // Existing child image views are reused and the extras trimmed; for example, 4 children
        // with 2 URLs removes the children at indexes 2 and 3, and missing children are created in
        // the loop.
        if (childCount > drawableCount) {
            activitiesLayout.removeViews(drawableCount, childCount - drawableCount);
        }

        for (int i = 0; i < drawableCount; ++i) {
            ImageView imageView = (ImageView) activitiesLayout.getChildAt(i);
            if (imageView == null) {
                imageView = createActivityImageView();
                activitiesLayout.addView(imageView);
            }

            // Only a bitmap returned directly by loadImage is set here.
            Bitmap bitmap = ImageLoader.loadImage(bitmapUrls.get(i), imageView, 0);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    private void updateLabelText(final List<String> labels) {
        if (labels == null || labels.isEmpty()) {
            labelView.setVisibility(GONE);
            return;
        }

        // Made visible before the post so the view gets a measured width by the time the runnable
        // runs.
        labelView.setVisibility(VISIBLE);
        // join as many labels as fit into one line
        labelView.post(new Runnable() {
            public void run() {
                int labelWidth = labelView.getWidth() - labelView.getPaddingLeft() - labelView.getPaddingRight();
                int count = labels.size();
                String label = "";
                StringBuilder builder = new StringBuilder();

                // Appends labels greedily and keeps the longest prefix that fits. For example, if
                // "A • B" fits but "A • B • C" does not, the result is "A • B". If the first label
                // alone is too wide, the text becomes empty. A separator is appended only after a
                // fitting label that is not the last.
                for( int i = 0; i < count; ++i ) {
                    builder.append(labels.get(i));
                    String labelCandidate = builder.toString();

                    float textWidth = labelView.getPaint().measureText(labelCandidate);

                    if (textWidth <= labelWidth) {
                        label = builder.toString();
                        if( i != (count - 1)) {
                            builder.append(" " + "\u2022" + " ");                            
                        }
                    } else {
                        break;
                    }
                }

                labelView.setText( label );
            }
        });
    }

    private void updateSecondLabel(String label) {
        // The text is cleared as well as hidden, so no earlier broker's label remains.
        if (label == null || label.isEmpty()) {
            secondLabelView.setVisibility(GONE);
            secondLabelView.setText("");
        } else {
            secondLabelView.setVisibility(VISIBLE);
            secondLabelView.setText(label);
        }
    }

    /**
     * Called from the download dialog when NetworkUtils2.isNetworkAvailable returns false; it
     * shows a single-button notice that dismisses itself.
     */
    private void showSdcardDialog(){
        String title = getResources().getString(R.string.notice);
        final String content = getResources().getString(R.string.needSdcard);
        String leftbtn = getResources().getString(R.string.label_ok_key);
        final Dialog dialog = DialogFactory.createDialog(getContext(), title, (CharSequence) content, leftbtn);
        if(dialog != null){
            Button ok = dialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog != null){
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Copies every extra from the params as a string extra; keys put later on the same intent
     * overwrite these.
     */
    private void copyParamsToIntent(Intent intent, RequestParams params) {
        Map<String, String> userData = params.getExtras();
        final Set<String> keySet = userData.keySet();

        for (final String key: keySet) {
            intent.putExtra(key, userData.get(key));
        }
    }

    private void launchAppOrDownload(RequestParams params) {
        if (params == null) {
            return;
        }

        // If the package is missing, the user is offered a download instead of a launch.
        boolean installed = NetworkUtils2.isAppInstalled(getContext(), params.getPackageName());
        if (!installed) {
            showDownloadDialog( UNINSTALL, params);
        } else {
            try {
                Intent intent = new Intent();
                intent.setData( Uri.parse( params.getScheme() +"://"));
                intent.setPackage(params.getPackageName());
                copyParamsToIntent(intent, params);
                String userId = UserManager.userInfo.getUserId();
                String username = UserManager.userInfo.getUserName();
                intent.putExtra(USER_ID, userId == null ? "" : userId);
                intent.putExtra(USER_NAME, username == null ? "" : username);
                if ("com.evtanix.plat.monitrade".equals(params.getPackageName())) {
                    // setFlags replaces all flags, and this one is applied only when the target is
                    // this app's own package.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                }
                Logger2.d("SalesDepartmentListBaseItem"
                        ,"userid: "+intent.getStringExtra(USER_ID)+" | username : "+ intent.getStringExtra(USER_NAME));
                // Any exception from building or starting the intent, such as no matching
                // activity, is caught, so the click then does nothing.
                getContext().startActivity(intent);
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * For UNINSTALL, shows a cancel/confirm dialog. Confirm records a click, shows the network
     * notice when offline, or otherwise builds an EQSiteInfoBean and starts the download through
     * OpenAccountManager. Both buttons dismiss the dialog.
     */
    private void showDownloadDialog(int type, RequestParams params ) {
        switch (type){
            case UNINSTALL:{
                String title = "提示";
                String content = "点击下载星河专用开户app";
                String lefttext = "取消";
                String rightText = "确定";
                final Dialog dialog = DialogFactory.createDialog(getContext(), title, content, lefttext, rightText);
                Button okButton = dialog.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new OnClickListener() {
    
                    @Override
                    public void onClick(View arg0) {
                        StatisticsUtil.recordClick("kaihuzhuanhu.xiazaitishi.quedin", 5700);
                        if( !NetworkUtils2.isNetworkAvailable() ){
                            showSdcardDialog();
                        } else if ( params != null){
                            String url = params.getDownloadUrl();
                            String fileName = NetworkUtils2.getFileNameFromUrl(url);
                            // When no file name can be derived from the URL, the package name is
                            // used; for example, package "a.b" gives "a.b.apk".
                            fileName = (fileName == null) ? (params.getPackageName()+".apk") : fileName;
                            EQSiteInfoBean bean = HexinUtils.buildEQSiteInfoBean(params.getDownloadUrl(), fileName,
                                    params.getPackageName(), "");
    
                            if (bean != null) {
                                OpenAccountManager.getInstance().startDownload(getContext(), bean);
                            }
                        }
                        if(dialog != null){
                            dialog.dismiss();
                        }
    
                    }
                });
    
                Button cancel = (Button)dialog.findViewById(R.id.cancel_btn);
                cancel.setOnClickListener(new OnClickListener() {
    
                    @Override
                    public void onClick(View arg0) {
                        StatisticsUtil.recordClick("kaihuzhuanhu.xiazaitishi.quxiao", 5700);
                        if(dialog != null){
                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();
            }
            break;
            default:
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must precede applyTheme, which uses the bound views.
        bindViews();
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        switch (id) {
            // Both the button and the row are handled here. A click on the row id uses itemParams
            // instead of openAccountParams.
            case R.id.openaccount_btn:
            case R.id.relativelayout_adapteritem:{
                String prefix;
                RequestParams params = item.getOpenAccountParams();
                if (id == R.id.relativelayout_adapteritem) {
                    params = item.getItemParams();
                }

                // Search lists store the broker through updateBrokerToDb. Plain search also
                // records the search and a 1-based position, while non-search lists record the
                // broker's place.
                if (listType == TYPE_SEARCH || listType == TYPE_SEARCH_HISTORY || listType == TYPE_SEARCH_RECOMMEND) {
                    MiddlewareProxy.updateBrokerToDb(item);
                    if (listType == TYPE_SEARCH) {
                        StatisticsUtil.recordSearch("qs_" + item.getId());

                        int pos = item == null ? -1 : (position + 1);
                        StatisticsUtil.recordClick("search.res."+pos, true);
                    }
                } else {
                    StatisticsUtil.recordClick("place"+item.getPlace(), true);
                }
                // Builds the statistics key. For example, a recommend list, the button, id 12,
                // stat tag t and place 3 give "tuijian.btn.12.t.3". A search-recommend row gives
                // "searchno.des.12". When the config is disabled, the key starts with "btn." or
                // "des.".
                prefix = getCurrentTypeCBAS();
                prefix += id == R.id.openaccount_btn ? "btn." : "des.";
                prefix += item.getId();
                if (listType != TYPE_SEARCH_RECOMMEND) {
                    prefix += "." + item.getStatTag();
                    prefix += "." + item.getPlace();
                }

                StatisticsUtil.recordClick(prefix, true);

                // With status 0 the status message is shown instead of jumping; the statistics
                // above are still recorded.
                if (item.getStatus() == 0) {
                    AlertDialogHelper.show(getContext(), "提示", item.getStatusMessage());
                    break;
                }

                handleJumpType(params, prefix);
            }
            break;
        }
    }

    /**
     * Maps the list type to a statistics prefix. It returns an empty string when the config is
     * disabled and for TYPE_SEARCH_HISTORY, which has no branch.
     */
    protected String getCurrentTypeCBAS() {
        SalesDepartmentConfig config = SalesDepartmentConfig.getInstance();
        if (!config.isEnabled()) {
            return "";
        }

        String currentTypeCBAS = "";
        if (listType == TYPE_RECOMMEND) {
            currentTypeCBAS = "tuijian.";
        } else if (listType == TYPE_DISTANCE) {
            currentTypeCBAS = "distance.";
        } else if (listType == TYPE_RECORD) {
            currentTypeCBAS = "record.";
        } else if (listType == TYPE_SEARCH_RECOMMEND) {
            currentTypeCBAS = "searchno.";
        } else if (listType == TYPE_SEARCH) {
            currentTypeCBAS = "search.";
        }

        return currentTypeCBAS;
    }

    /**
     * Null params do nothing. Jump type "3", "4" and "5" each have their own branch, and any other
     * value, including null, falls through to launchAppOrDownload.
     */
    protected void handleJumpType(final RequestParams params, String pre) {
        if (params != null ) {
            String style = params.getJumpType();
            if ("3".equals(style)) {
                // Requires login and carries the URL in an EQGotoParam; nothing is executed or
                // saved when the URL is empty.
                ActionRequest request = new ActionRequest(1, 2804);
                String url = params.getUrl();
                if (url != null && !"".equals(url)) {
                    request.setNeedLogin(true);
                    request.setGotoParam(new EQGotoParam(19, url));
                    MiddlewareProxy.executorAction(request);
                    String key = "kaihuzhuanhu.mashangkaihu.web." + (item == null ? -1 : item.getId());
                    MiddlewareProxy.saveBehaviorStr(key);
                }
            } else if ("4".equals(style)) {
                String url = params.getUrl();
                if (url != null && !"".equals(url)) {
                    NetworkUtils2.openUrl(MiddlewareProxy.getCurrentActivity(), url );
                }
            } else if ("5".equals(style)) {
                String packageName = params.getPackageName();
                String className = params.getClassName();

                // A plugin needs both package and class; otherwise the error is logged and nothing
                // is launched.
                if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
                    Logger2.e("SalesDepartmentListBaseItem", "Failed to start plugin for param is error, packagename="+packageName+", className="+className);

                    return;
                }

                DLIntent dlIntent = new DLIntent();
                dlIntent.setPluginPackage(packageName);
                dlIntent.setPluginClass(className);
                dlIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                copyParamsToIntent(dlIntent, params);
                // Statistics parameters are added after the request extras, so same-named keys
                // override them. The "tjid" value gets the click prefix appended; for example,
                // "abc" with prefix "tuijian.btn.12.t.3" becomes "abc.tuijian.btn.12.t.3".
                Map<String, String> bundle = StatisticsUtil.getStatParams(getContext());
                if (bundle != null) {
                    Set<String> keys = bundle.keySet();
                    for (String key: keys) {
                        String value = bundle.get(key);

                        if (key.equals("tjid") && !TextUtils.isEmpty(pre)) {
                            dlIntent.putExtra(key, value + "." + pre);
                        } else {
                            dlIntent.putExtra(key, value);
                        }
                    }
                }

                PluginLauncher.launch(getContext(), dlIntent);
            } else {
                // Records the click under the broker id, or -1 when item is null, before launching
                // or offering a download.
                final String key = "kaihuzhuanhu.mashangkaihu." + (item == null ? -1 : item.getId());
                StatisticsUtil.recordClick(key, true);
                launchAppOrDownload(params);
            }
        }
    }
}
