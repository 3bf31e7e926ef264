/*
 * Builds the row of shortcut tabs above the sales department list: search, real trading, customer
 * service and an optional operation tab fed from banner data, plus a marquee. onFinishInflate
 * wires and themes the tabs and gives them one shared width, with transparent spacers between
 * them. updateTabData later fills in the operation tab, the marquee and the phone number. Clicks
 * report a statistics event and then dispatch a middleware action, open a URL, start a voice
 * query, or show one of two dialogs that are created on first use and reused. The phone number and
 * operation items are read at click time.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.BannerData;
import unnamed.BrokerInfo;
import unnamed.ActionRequest;
import unnamed.ImageLoader;
import unnamed.StatisticsUtil;
import unnamed.NetworkUtils2;
import unnamed.VoiceManager;

public class SaleDepartmentListTabItem extends LinearLayout implements View.OnClickListener {

    /**
     * Number of tab columns used in the width calculation; dividerCount is the number of gaps
     * between them.
     */
    public static final int TAB_COUNT = 4;
    /**
     * Corner radii for the dialog headers and footers. GradientDrawable takes raw pixel values, so
     * these are not scaled by density.
     */
    public static final int CORNER_RADIUS = 4;
    public static final int DEFAULT_CORNER_RADIUS = 0;
    private int dividerCount = 3;

    private View realTradeTab;
    private View serviceTab;
    private View searchTab;
    private View operationTab;
    private SalesDepartmentMarqueeItem marqueeLayout;
    private LinearLayout tabContent;
    /**
     * Passed unchanged as the payload of the search action. It stays null unless
     * setSalesDepartmentListModel was called.
     */
    private List<BrokerInfo> salesDepartmentList;
    private List<BannerData.BannerItem> operationItems;
    /**
     * Decides the customer service path: when this is empty the voice query starts directly,
     * otherwise the service dialog with a hotline button is shown.
     */
    private String phoneNumber;
    /**
     * Both dialogs are built on first use and kept, so their views and colors are not rebuilt on
     * later clicks.
     */
    private Dialog serviceDialog;
    private Dialog downloadDialog;

    public SaleDepartmentListTabItem(Context context) {
        super(context);
    }

    public SaleDepartmentListTabItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SaleDepartmentListTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSalesDepartmentListModel(List<BrokerInfo> salesDepartmentList) {
        this.salesDepartmentList = salesDepartmentList;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each tab is a shared sub-layout, so its icon and label are found by the same child ids
        // inside the tab view. The operation tab's icon and title are filled in later by
        // updateTabData.
        searchTab = findViewById(R.id.tab_search);
        searchTab.setOnClickListener(this);
        ImageView searchIcon = (ImageView) searchTab.findViewById(R.id.tab_image_view);
        searchIcon.setImageResource(R.drawable.sales_list_tab_search);
        TextView searchTextView = (TextView) searchTab.findViewById(R.id.tab_text_view);
        searchTextView.setText("搜索");
        searchTextView.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_tab_text));
        realTradeTab = findViewById(R.id.tab_real_trade);
        realTradeTab.setOnClickListener(this);
        ImageView spjyImage = (ImageView) realTradeTab.findViewById(R.id.tab_image_view);
        spjyImage.setImageResource(R.drawable.sales_list_tab_spjy);
        TextView spjyText = (TextView) realTradeTab.findViewById(R.id.tab_text_view);
        spjyText.setText("实盘交易");
        spjyText.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_tab_text));
        serviceTab = findViewById(R.id.tab_tmk);
        serviceTab.setOnClickListener(this);
        ImageView tmkImage = (ImageView) serviceTab.findViewById(R.id.tab_image_view);
        tmkImage.setImageResource(R.drawable.sales_list_tab_tmk);
        TextView tmkText = (TextView) serviceTab.findViewById(R.id.tab_text_view);
        tmkText.setText("客服");
        tmkText.setTextColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_tab_text));
        operationTab = findViewById(R.id.tab_other1);
        operationTab.setOnClickListener(this);
        TextView operationText = (TextView)operationTab.findViewById((R.id.tab_text_view));
        operationText.setTextColor(ThemeManager.getColor(getContext(),R.color.sales_tmk_tab_text));
        tabContent = (LinearLayout) findViewById(R.id.tab_content);
        tabContent.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        ((TextView) findViewById(R.id.tab_sales_text)).setTextColor(ThemeManager.getColor(getContext(), R.color.sales_list_text));
        findViewById(R.id.tab_sales_text_ll).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        marqueeLayout = (SalesDepartmentMarqueeItem) findViewById(R.id.marquee_layout);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.yyb_qs_division);
        findViewById(R.id.divider).setBackgroundColor(dividerColor);
        // Every tab gets the same width, taken from measuring a fixed six-character sample string
        // with the label paint and raised to at least 50dp. The width does not depend on each
        // tab's own label.
        String searchString = "搜索搜索客索";
        float textLength = searchTextView.getPaint().measureText(searchString);
        int minColumnWidth = getResources().getDimensionPixelSize(R.dimen.dp_50);
        textLength = textLength > minColumnWidth ? textLength : minColumnWidth;
        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.dp_26);
        int paddingRight = paddingLeft;
        int columnCount = TAB_COUNT;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The remaining horizontal space is split across the three gaps. For example, on a
        // 1080-pixel screen with 78-pixel side padding and a 150-pixel tab width: (1080 - 78 - 78
        // - 4 * 150) / 3 = 108 pixels per gap.
        int spreadEvenWidth = (screenWidth - paddingLeft - paddingRight - (columnCount * (int) textLength)) / dividerCount;
        // Each gap is drawn as a transparent divider placed only between children, not at the
        // ends, with its width set to the computed gap.
        tabContent.setShowDividers(SHOW_DIVIDER_MIDDLE);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(getContext().getResources().getColor(R.color.transparent));
        divider.setSize(spreadEvenWidth, tabContent.getHeight());
        tabContent.setDividerDrawable(divider);
        // The widths are written straight into the existing layout params. This runs during
        // inflation, before the first layout pass measures them.
        searchTab.getLayoutParams().width = (int) textLength;
        realTradeTab.getLayoutParams().width = (int) textLength;
        serviceTab.getLayoutParams().width = (int) textLength;
        operationTab.getLayoutParams().width = (int) textLength;
    }

    /**
     * Only the first operation item drives the operation tab, and a null or empty list hides the
     * tab. The marquee item is passed to the marquee view on every call.
     */
    public void updateTabData(List<BannerData.BannerItem> operationItems, final BannerData.BannerItem marquee, String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.operationItems = operationItems;
        marqueeLayout.showMarquee(marquee);
        if (operationItems != null && !operationItems.isEmpty()) {
            operationTab.setVisibility(VISIBLE);
            ImageView operationImageView = (ImageView) operationTab.findViewById(R.id.tab_image_view);
            // The image view is passed to the loader as well. The returned bitmap is applied here
            // only when it is non-null, so a miss leaves the previous icon in place.
            Bitmap bitmap = ImageLoader.loadBitmap(operationItems.get(0).getImageUrl(), operationImageView, 0);
            if (bitmap != null){
                operationImageView.setImageBitmap(bitmap);
            }

            TextView operationTextView = (TextView) operationTab.findViewById(R.id.tab_text_view);
            operationTextView.setText(operationItems.get(0).getTitle());
        } else {
            operationTab.setVisibility(GONE);
        }
        // Gravity follows the operation tab's visibility: centered when it shows, left-aligned
        // when it is gone.
        if (operationTab.getVisibility() == VISIBLE) {
            tabContent.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            tabContent.setGravity(Gravity.LEFT);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == operationTab) {
            // Reads the first operation item; this tab is visible only after updateTabData
            // received a non-empty list. The context is cast to Activity for URL loading, so this
            // view must live in an Activity.
            BannerData.BannerItem operationItem = operationItems.get(0);
            String operationUrl = operationItem.getUrl();
            String title =operationItem.getTitle();
            StatisticsUtil.report(operationItem.getCbasObj(), true);
            new HxURLIntent().urlLoading(null, operationUrl, null, null,(Activity) getContext(), null, true, title);

        } else if (v == realTradeTab) {
            showDownloadDialog();
        } else if (v == searchTab) {
            StatisticsUtil.report("search", true);
            // The department list is wrapped in an EQParam and the request is dispatched through
            // MiddlewareProxy.
            EQParam eqParam = new EQParam(101, salesDepartmentList);
            ActionRequest request = new ActionRequest(1, 2622);
            request.setParam(eqParam);
            MiddlewareProxy.executorAction(request);
        } else if (v == serviceTab) {
            StatisticsUtil.report("kefu", true);
            // With no phone number the voice query starts at once. Otherwise the cached service
            // dialog offers the voice robot and a hotline call.
            if(TextUtils.isEmpty(phoneNumber)){
                startVoiceQuery();
            } else {
                if (serviceDialog == null) {
                    serviceDialog = createServiceDialog();
                }
                serviceDialog.show();
            }
        }
    }

    private void showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = createDownloadDialog();
        }
        downloadDialog.show();
    }

    public SalesDepartmentMarqueeItem getMarqueeLayout() {
        return marqueeLayout;
    }

    @NonNull
    private Dialog createServiceDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.confirmDialog);
        View view = inflate(getContext(), R.layout.page_saledepartment_list_tmk_view, null);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.tmk_image_view_close);
        closeBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sales_list_cycle_close));
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.report("kefu.close", true);
                dialog.dismiss();
            }
        });
        View topView = view.findViewById(R.id.tmk_view_red);
        GradientDrawable topDrawable = new GradientDrawable();
        topDrawable.setShape(GradientDrawable.RECTANGLE);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so the
        // first four values round only the top corners.
        topDrawable.setCornerRadii(new float[]{CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS,
                DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS});
        topDrawable.setColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_view_red));
        topView.setBackground(topDrawable);
        ((TextView) view.findViewById(R.id.tmk_top_tip)).setTextColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_top_tip));
        DrawableCenterTextView robot = (DrawableCenterTextView) view.findViewById(R.id.tmk_robot);
        robot.setSolidColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_view_red));
        robot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action button dismisses the dialog before acting, so the dialog is already
                // closed when the voice page or dialer appears.
                dialog.dismiss();
                startVoiceQuery();
            }
        });
        DrawableCenterTextView hotline = (DrawableCenterTextView) view.findViewById(R.id.tmk_hotline);
        hotline.setSolidColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_view_red));
        hotline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // callPhone reads the phoneNumber field at tap time, so a number changed by a
                // later updateTabData is the one dialed, even though the dialog was built earlier.
                callPhone();
            }
        });
        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.tmk_dialog_content);
        GradientDrawable bottomDrawable = new GradientDrawable();
        bottomDrawable.setShape(GradientDrawable.RECTANGLE);
        bottomDrawable.setCornerRadii(new float[]{DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS,
                DEFAULT_CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS});
        bottomDrawable.setColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_dialog_content));
        bottomLayout.setBackground(bottomDrawable);
        ((TextView) view.findViewById(R.id.tmk_bottom_tip)).setTextColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_bottom_tip));
        dialog.setContentView(view);
        // Back and outside taps do not close the dialog; only its close and action buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window spans the full width, wraps its content height and is centered on screen.
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * Uses the same card layout as the service dialog, with one action button that closes the
     * dialog and then opens or downloads the other app. Its close button reports no statistics
     * event.
     */
    private Dialog createDownloadDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.confirmDialog);
        View downloadView = inflate(getContext(), R.layout.page_saledepartment_list_download_ths_dialog, null);

        ImageView closeBtn = (ImageView) downloadView.findViewById(R.id.tmk_image_view_close);
        closeBtn.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sales_list_cycle_close));
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View topView = downloadView.findViewById(R.id.tmk_view_red);
        GradientDrawable topDrawable = new GradientDrawable();
        topDrawable.setShape(GradientDrawable.RECTANGLE);
        topDrawable.setCornerRadii(new float[]{CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS,
                DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS});
        topDrawable.setColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_view_red));
        topView.setBackground(topDrawable);
        ((TextView) downloadView.findViewById(R.id.tmk_top_tip)).setTextColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_top_tip));
        TextView download = (TextView) downloadView.findViewById(R.id.tmk_robot);
        download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openThsApp();
            }
        });

        LinearLayout bottomLayout = (LinearLayout) downloadView.findViewById(R.id.tmk_dialog_content);
        GradientDrawable bottomDrawable = new GradientDrawable();
        bottomDrawable.setShape(GradientDrawable.RECTANGLE);
        bottomDrawable.setCornerRadii(new float[]{DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS, DEFAULT_CORNER_RADIUS,
                DEFAULT_CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS});
        bottomDrawable.setColor(ThemeManager.getColor(getContext(), R.color.sales_tmk_dialog_content));
        bottomLayout.setBackground(bottomDrawable);

        dialog.setContentView(downloadView);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    private void openThsApp() {
        // If the target package is installed, it is opened through an ACTION_VIEW intent on a
        // custom-scheme URI. Otherwise the download URL is handed to HxURLIntent.update.
        boolean hasInstalled = NetworkUtils2.isAppInstalled(getContext(), "com.evtanix.plat.android");
        if (hasInstalled) {
            String url = "exampleapp://command//=gotopage//&pageid//=2602";
            Uri thsUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, thsUri);
            getContext().startActivity(intent);
        } else {
            HxURLIntent hxURLIntent = new HxURLIntent();
            hxURLIntent.update("http://download.example/index/download/id/121/stat/list_sjcg/", "ths", "示例应用", "", getContext());
        }
    }

    private void startVoiceQuery() {
        VoiceManager vm = VoiceManager.getInstance();
        // Does nothing when the voice feature is disabled. Otherwise it configures the shared
        // VoiceManager with a source, the query text from resources and no stock, then requests
        // the voice page through MiddlewareProxy.
        if (vm.isEnabled()) {
            vm.setSource(6);
            vm.setQueryText(getContext().getString(R.string.sales_department_voice_query));
            vm.setStockInfo((EQBasicStockInfo) null);
            vm.setButtonState(1);
            // Any running voice session is stopped before the new request is dispatched.
            if (vm.isRunning()) {
                vm.stop();
            }
            StatisticsUtil.report("voice", true);
            ActionRequest request = new ActionRequest(1, 2719);
            request.setFlag(true);
            MiddlewareProxy.executorAction(request);
        }
    }

    private void callPhone() {
        // The statistics event is reported before the dialer starts.
        StatisticsUtil.report("phone", true);
        HexinUtils.startPhoneCallActivity(getContext(), phoneNumber);
    }

}
