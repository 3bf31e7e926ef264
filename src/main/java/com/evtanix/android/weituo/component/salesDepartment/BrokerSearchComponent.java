/*
 * Search bar at the top of the broker list. Tapping the bar opens the search page and passes the
 * broker list as an `EQParam` of type 101, which `BrokerSearch.parseRuntimeParam` reads. Tapping
 * the help text starts voice recognition and opens the voice page. On the first `onForeground`
 * ever, a guide bubble appears under the help view, and a shared-preferences flag stops it from
 * appearing again. The search bar does nothing until `setBrokerList` has supplied a non-empty
 * list.
 */
package com.evtanix.android.weituo.component.salesDepartment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.List;

import unnamed.ActionRequest;
import unnamed.BrokerInfo;
import unnamed.NetworkUtils2;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;
import unnamed.VoiceManager;

public class BrokerSearchComponent extends LinearLayout implements View.OnClickListener {
    private LinearLayout searchLayout;
    private TextView searchText;
    private TextView helpView;
    List<BrokerInfo> brokerList;
    private PopupWindow guidePopup;

    public BrokerSearchComponent(Context context) {
        super(context);
    }

    public BrokerSearchComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrokerSearchComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        applyTheme();
    }

    private void findViews(){
        helpView = findViewById(R.id.tv_help);
        helpView.setOnClickListener(this);
        searchText = findViewById(R.id.tv_search);
        searchLayout = findViewById(R.id.ll_search);
        searchLayout.setOnClickListener(this);
        ImageView searchIcon = findViewById(R.id.iv_search);
        // The search icon is themed here instead of in `applyTheme`, since the only reference to
        // it is this local variable.
        searchIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.sales_list_search_no_banner));
    }

    private void applyTheme(){
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        searchText.setHintTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        searchLayout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.broker_list_search_shape));
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view identity; both clickable views use this one listener.
        if (view == helpView){
           startVoiceSearch();
        }else if (view == searchLayout){
            openSearchPage();
        }
    }

    public void setBrokerList(List<BrokerInfo> list){
        this.brokerList = list;
    }

    private void openSearchPage(){
        // A null or empty broker list makes the tap a no-op, so the search page never opens
        // without data.
        if (brokerList != null && !brokerList.isEmpty()){
            StatisticsUtil.logEvent("search", true);
            EQParam param = new EQParam(101, brokerList);
            ActionRequest action = new ActionRequest(1, 2622);
            action.setParam(param);
            MiddlewareProxy.executorAction(action);
        }
    }

    private void startVoiceSearch(){
        // Nothing happens, not even logging, when voice support is unavailable.
        if (VoiceManager.getInstance().isAvailable()){
            VoiceManager manager = VoiceManager.getInstance();
            manager.setSceneType(6);
            manager.setQueryText(getContext().getString(R.string.sales_department_voice_query));
            manager.setStockInfo((EQBasicStockInfo) null);
            manager.setSource(1);
            // startRecognize is called only when recognition is not already running.
            if (!manager.isRecognizing())
                manager.startRecognize();
            StatisticsUtil.logEvent("yuyinzhushou", true);
            ActionRequest action = new ActionRequest(1, 2719);
            // The voice action is marked auto-return.
            action.setAutoReturn(true);
            MiddlewareProxy.executorAction(action);
        }
    }

    private void showGuide(View anchor) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_broker_guide_pop, null);
        // The popup is not focusable and not touchable. Setting a background drawable lets the
        // outside-touch setting take effect.
        guidePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        guidePopup.setAnimationStyle(R.style.guideAnim);
        guidePopup.setFocusable(false);
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        guidePopup.setOutsideTouchable(true);
        guidePopup.setTouchable(false);

        BubbleLayout bubbleLayout = contentView.findViewById(R.id.bubble_layout);

        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        int[] contentViewLocation = NetworkUtils2.getLocation(contentView);
        // The arrow offset is the x value from `NetworkUtils2.getLocation`, minus half the anchor
        // width, minus `dp_16`. For example, x 300, width 40 and a 48-pixel `dp_16` give 300 − 20
        // − 48 = 232.
        float arrowPos = contentViewLocation[0] - anchor.getWidth() / 2f - getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16);

        bubbleLayout.setArrowPosition(arrowPos);
        bubbleLayout.requestLayout();
        // The popup is placed at the anchor's left edge, just below its bottom. This needs a
        // parent view to exist.
        guidePopup.showAtLocation((View) getParent(), Gravity.NO_GRAVITY, anchorLocation[0], anchorLocation[1] + anchor.getHeight());
    }

    public void dismissGuideView(){
        if (guidePopup != null && guidePopup.isShowing())
            guidePopup.dismiss();
    }

    public void onForeground(){
        boolean hasShow = SharedPrefsHelper.getBoolean(getContext(), "sp_name_sales_list", "sp_key_brokerList_guide", false);
        if(helpView != null && !hasShow) {
            // `post` delays the guide until after this call returns, so the anchor's window
            // position and size are read later. The flag is saved only after the guide is shown,
            // so the guide appears once per install of the preference.
            post(new Runnable() {
                @Override
                public void run() {
                    showGuide(helpView);
                    SharedPrefsHelper.putBoolean(getContext(), "sp_name_sales_list", "sp_key_brokerList_guide", true);
                }
            });
        }
    }
}
