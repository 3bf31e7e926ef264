package unnamed;

import android.content.Context;

import com.evtanix.android.weituo.apply.autoApply.TimeModifyView;
import com.evtanix.android.weituo.apply.subscribe.CommonApplyStockTimeSetting;
import com.evtanix.android.weituo.apply.subscribe.CommonStockApplyView;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-stock apply page's presenter: the page's own actions (select all, the one-key apply
 * confirmation with one line per chosen stock, the apply-time picker) are done here.
 * Not known: the request of today's new stocks and the one-key apply order (their frame, page and
 * fields are in no code), the web list and edu pages. So the page is shown with the stocks handed
 * in by setApplyStocks (none until then), and a confirmed one-key apply sends nothing.
 */
public class StockApplyDataPresenter extends ApplyDataPresenter {
    protected final CommonStockApplyView view;
    protected final Context context;
    private final List<ApplyStock> applyStocks = new ArrayList<>();
    private boolean foreground;

    public StockApplyDataPresenter(CommonStockApplyView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** Today's stocks to show (from the apply data request). */
    public void setApplyStocks(List<ApplyStock> stocks) {
        applyStocks.clear();
        if (stocks != null) {
            applyStocks.addAll(stocks);
        }
        if (foreground) {
            view.setApplyStockViewData(new ArrayList<>(applyStocks));
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void onForeground() {
        foreground = true;
        requestApplyData();
    }

    @Override
    public void onBackground() {
        foreground = false;
        AutoApplyManager.getInstance().dismissTimeModifyDialog();
    }

    @Override
    public void onRemove() {
        foreground = false;
        AutoApplyManager.getInstance().dismissTimeModifyDialog();
    }

    @Override
    public void reset() {
        applyStocks.clear();
    }

    @Override
    public void onClickEvent(int clickEvent) {
        switch (clickEvent) {
            case 1:
                List<ApplyStock> chosen = view.getOneKeyApplyModel();
                if (chosen != null && !chosen.isEmpty()) {
                    view.setOneKeyApplyConfirmDialogData(buildConditions(chosen), chosen);
                }
                break;
            case 4:
                view.handleAllSelectEvent();
                break;
            case 5:
                showTimeSetting();
                break;
            default:
                break;
        }
    }

    /** The apply-time picker at the saved time; a chosen time is saved where the auto-apply pages read it. */
    private void showTimeSetting() {
        final String hourKey = AutoApplyUtil.getSpKey("sp_key_apply_order_select_hour");
        final String minuteKey = AutoApplyUtil.getSpKey("sp_key_apply_order_select_minute");
        String hour = AutoApplyUtil.formatTwoDigits(SharedPrefsHelper.getInt("sp_weituo", hourKey, 9));
        String minute = AutoApplyUtil.formatTwoDigits(SharedPrefsHelper.getInt("sp_weituo", minuteKey, 30));
        AutoApplyManager.getInstance().showTimeModifyDialog(hour, minute, new TimeModifyView.TimeModifyCallback() {
            @Override
            public void onCancel() {
                AutoApplyManager.getInstance().dismissTimeModifyDialog();
            }

            @Override
            public void onConfirm(String newHour, String newMinute) {
                AutoApplyManager.getInstance().dismissTimeModifyDialog();
                if (StringUtils2.isInteger(newHour) && StringUtils2.isInteger(newMinute)) {
                    SharedPrefsHelper.putInt("sp_weituo", hourKey, Integer.parseInt(newHour.trim()));
                    SharedPrefsHelper.putInt("sp_weituo", minuteKey, Integer.parseInt(newMinute.trim()));
                }
            }
        });
    }

    /** One line per stock: name, code, price and number to apply. */
    protected String[] buildConditions(List<ApplyStock> stocks) {
        String[] lines = new String[stocks.size()];
        for (int i = 0; i < lines.length; i++) {
            ApplyStock s = stocks.get(i);
            lines[i] = s.stockName + " " + s.stockCode + " " + s.price + " × " + s.applyNumber;
        }
        return lines;
    }

    @Override
    public CommonApplyStockTimeSetting createTimeSetting(CommonStockApplyView view, int itemHeight) {
        return null;
    }

    @Override
    public void requestApplyData() {
        view.setApplyStockViewData(new ArrayList<>(applyStocks));
    }
}
