/*
 * Shows a market-state panel as a page component, with two presenters doing the data work and this
 * view holding their views and theme. onFinishInflate builds one MarketStateHandler and gives it
 * to both ZdPresenter and PlatPresenter. Messages on that handler come back through handleMessage
 * and are routed to the matching presenter's updateData or reset. onForeground re-applies the
 * theme, clears the zd data and requests both presenters again; onBackground and onRemove stop
 * both. Every presenter and view field is set only in onFinishInflate, so the component callbacks
 * must not run before inflation finishes.
 */
package com.evtanix.android.component.hangqing.marketstate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.HQDataModel;
import com.evtanix.android.ui.ShadowRelativeLayout;
import com.evtanix.plat.monitrade.R;

import java.lang.ref.WeakReference;

import unnamed.PageComponent;
import unnamed.PlatPresenter;
import unnamed.ScreenModeUtil;
import unnamed.ThemeUtils;
import unnamed.TimeStateSource;
import unnamed.ZdPresenter;

public class HangQingMarketState extends RelativeLayout implements PageComponent {

    /**
     * These codes are the only what values handleMessage acts on; a message with any other code
     * does nothing.
     */
    public static final int MSG_WHAT_UPDATE_ZD_VIEW = 0;
    public static final int MSG_WHAT_UPDATE_PLAT_VIEW = 1;
    public static final int MSG_WHAT_CLEAR_ZD_DATA = 2;

    private ZdPresenter zdPresenter;
    private PlatPresenter platPresenter;

    private TextView titleView;
    private TextView initTipsView;

    private View splitView;
    private ShadowRelativeLayout zdtContainer;
    private ShadowRelativeLayout plateView1;
    private ShadowRelativeLayout plateView2;


    @Override
    public void onTimeStateChange(TimeStateSource.TimeState timeState) {
        int state = timeState.getState();
        // State 8 shows the init tips and every other state hides them. INVISIBLE keeps their
        // space in the layout, so the cards do not shift. The zd presenter hears of the change in
        // both branches.
        if (state == 8) {
            initTipsView.setVisibility(View.VISIBLE);
            zdPresenter.onTimeStateChanged(timeState.getState());
        } else {
            initTipsView.setVisibility(View.INVISIBLE);
            zdPresenter.onTimeStateChanged(timeState.getState());
        }
    }


    @Override
    public void onPositionChange() {

    }

    @Override
    public ImageView getTopView() {
        // The cast needs the view with this id to be an ImageView; findViewById returns null when
        // no such view is in this layout.
        return (ImageView) findViewById(R.id.market_state_make_up);
    }

    @Override
    public View getItemView(Context context) {
        // The component is its own item view, so the context argument is not used.
        return this;
    }

    @Override
    public void onForeground() {
        // The theme is applied first, then the old zd data is cleared, and only then is new data
        // requested, so fresh data never lands on stale content.
        initTheme();
        zdPresenter.reset();
        request();
    }

    @Override
    public void onBackground() {
        stopPresenters();
    }

    @Override
    public void onRemove() {
        stopPresenters();
    }

    @Override
    public View getDivide() {
        return splitView;
    }

    @Override
    public String getName() {
        return getContext().getString(R.string.market_state);
    }

    @Override
    public String getKey() {
        return "2";
    }

    @Override
    public void initTheme() {
        titleView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        initTipsView.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        splitView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));

        zdPresenter.initTheme();
        platPresenter.initTheme();

        zdtContainer.updateDefaultShadowTheme();
        plateView1.updateDefaultShadowTheme();
        plateView2.updateDefaultShadowTheme();
    }

    public HangQingMarketState(Context context) {
        super(context);
    }

    public HangQingMarketState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingMarketState(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both presenters share this one handler, so all their updates reach the views through one
        // queue on the looper of the thread that inflates this view.
        MarketStateHandler handler = new MarketStateHandler(this);
        zdPresenter = new ZdPresenter(this, handler);
        platPresenter = new PlatPresenter(this, handler);
        titleView = (TextView) findViewById(R.id.market_state_title);
        initTipsView = (TextView) findViewById(R.id.market_state_init_tips);
        splitView = findViewById(R.id.market_state_split);
        zdtContainer = (ShadowRelativeLayout) findViewById(R.id.market_state_zdt_container);
        plateView1 = (ShadowRelativeLayout) findViewById(R.id.market_state_plate1);
        plateView2 = (ShadowRelativeLayout) findViewById(R.id.market_state_plate2);
        // Narrow the plate cards to 7/9 of their width on small screens
        if (ScreenModeUtil.isSmallScreen()) {
            // The integer math truncates. A width of 360 becomes 360 * 7 / 9 = 280, and a width of
            // 100 becomes 77.
            plateView1.getLayoutParams().width = plateView1.getLayoutParams().width * 7 / 9;
            plateView2.getLayoutParams().width = plateView2.getLayoutParams().width * 7 / 9;
        }
    }

    public void request() {
        zdPresenter.request();
        platPresenter.request();
    }

    private void stopPresenters() {
        zdPresenter.stop();
        platPresenter.stop();
    }

    /**
     * The class is static and holds only a weak reference, so queued messages do not keep the view
     * alive after it is discarded.
     */
    public static class MarketStateHandler extends Handler {

        private WeakReference<HangQingMarketState> stateRef;

        private MarketStateHandler(HangQingMarketState state) {
            stateRef = new WeakReference<HangQingMarketState>(state);
        }

        @Override
        public void handleMessage(Message msg) {
            HangQingMarketState state = stateRef.get();
            // Once the view has been collected the reference is null and the message is dropped.
            if (state != null)
                switch (msg.what) {
                    case MSG_WHAT_UPDATE_ZD_VIEW:
                        // Both type checks skip a message whose obj is null or of the wrong type,
                        // without any error.
                        if (msg.obj instanceof ZdPresenter.ZdData) {
                            state.zdPresenter.updateData((ZdPresenter.ZdData) msg.obj);
                        }
                        break;
                    case MSG_WHAT_UPDATE_PLAT_VIEW:
                        if (msg.obj instanceof HQDataModel) {
                            state.platPresenter.updateData((HQDataModel) msg.obj);
                        }
                        break;
                    case MSG_WHAT_CLEAR_ZD_DATA:
                        // The clear code only resets the zd presenter; plate data is left as it
                        // is.
                        state.zdPresenter.reset();
                        break;
                }
        }
    }
}
