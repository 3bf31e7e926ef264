/*
 * Brokerage fee calculator view with two modes chosen by a radio group: from a commission rate it
 * computes the total charge and its parts, and from a total charge it derives the commission rate.
 * init() must run first, because it inflates the layout, binds the views, installs input filters
 * and a shared custom keyboard, and only then attaches listeners. Every text edit and every
 * exchange or direction selection goes through updateButtonState(), which unlocks the calculate
 * button only when the current mode's inputs are filled. A click checks the numbers in
 * calculate(), hands them to CommissionUtils, and showResult() fills the panel for the checked
 * mode.
 */
package com.evtanix.plat.kaihu.component;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.plat.kaihu.activity.MainActi;
import com.evtanix.plat.kaihu.view.MyKeyBoardEditText;

import com.evtanix.plat.monitrade.R;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.CustomSoftInput;
import unnamed.SoftKeyboard;
import unnamed.CommissionUtils;
import unnamed.ConfirmDialog;

public class CommissionCalculator extends BaseComp implements TextWatcher, View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {

  private RadioGroup modeGroup;

  private RadioGroup objectGroup;

  private RadioGroup wayGroup;

  private MyKeyBoardEditText priceEdit;

  private MyKeyBoardEditText countEdit;

  private MyKeyBoardEditText sumChargeEdit;

  private MyKeyBoardEditText commissionRateEdit;

  private TextView serviceChargeText;

  private TextView commissionText;

  private TextView transferFeeText;

  private TextView stampDutyText;

  private TextView commissionRateText;

  /**
   * Stored by the overridden addOnLayoutChangeListener and only attached to the view in onClick,
   * when the calculate button is clicked while an input holds focus.
   */
  OnLayoutChangeListener layoutChangeListener;

  private LinearLayout serviceChargeResultLayout;

  private LockableButton calculateButton;

  /**
   * Created lazily by getCustomSoftInput() and shared by all four inputs; null until init() runs.
   */
  private SoftKeyboard softInput;

  public CommissionCalculator(Context context) {
    super(context);
  }

  public CommissionCalculator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CommissionCalculator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void addOnLayoutChangeListener(OnLayoutChangeListener listener) {
    // Only keeps the listener; it is registered with View through super in onClick, so callers get
    // no layout callbacks before that.
    this.layoutChangeListener = listener;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Every edit in the four inputs, including the empty setText calls in clearInputs() and
    // calculate(), re-evaluates the button, so clearing a field locks it again.
    updateButtonState();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  // Allows at most two digits after the decimal point
  private InputFilter decimalFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
        int dstart, int dend) {
      String text = dest.toString();
      CharSequence msg = source;
      // Rejects the insertion when its end sits more than two places after the dot. Example: dest
      // "12.3" has index 2, and typing at the end gives dend 4; 4 - 2 = 2, so it is accepted as
      // "12.34". The next key has dend 5; 5 - 2 = 3, so an empty string is returned and nothing is
      // inserted. Deletions pass because their source is already empty.
      if (text.contains(".")) {
        int index = text.indexOf(".");
        if (dend - index > 2) {
          msg = "";
        }
      }
      return msg;
    }
  };

  // Limits the integer part to eight digits
  private InputFilter lengthFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      String text = dest.toString();
      CharSequence msg = source;
      // Without a dot, once dest has eight characters, any input except a lone dot is replaced by
      // nothing. For example, "12345678" rejects "9" but accepts "." so that decimals can follow.
      // Once a dot exists, this filter never blocks.
      if (!TextUtils.equals(source, ".")  && !text.contains(".") && text.length() > 7) {
        msg = "";
      }
      return msg;
    }
  };

  /**
   * Called at the end of init(), after refreshLayout() and the default mode check, so those setup
   * changes fire no tracking events or button updates.
   */
  private void bindListeners() {
    findViewById(R.id.tv_understand_algorithm).setOnClickListener(this);
    calculateButton.setOnClickListener(this);
    modeGroup.setOnCheckedChangeListener(this);
    objectGroup.setOnCheckedChangeListener(this);
    wayGroup.setOnCheckedChangeListener(this);
    priceEdit.addTextChangedListener(this);
    countEdit.addTextChangedListener(this);
    sumChargeEdit.addTextChangedListener(this);
    commissionRateEdit.addTextChangedListener(this);
  }

  public CustomSoftInput getCustomSoftInput() {
    if (softInput == null) {
      // The cast requires the view's context to be an Activity. The anonymous keyboard hides the
      // host's bottom bar before showing and, when the host is MainActi, restores it 50 ms after
      // dismissal by posting to the content view.
      softInput = new SoftKeyboard((Activity) getContext()) {
        @Override
        public void onDismiss() {
          super.onDismiss();
          if (activity instanceof MainActi) {
            getContentView().postDelayed(new Runnable() {
              @Override
              public void run() {
                ((MainActi) activity).setBottomBarVisibility(View.VISIBLE);
              }
            }, 50);
          }
        }
        @Override
        public void show(int showMode) {
          if (activity instanceof MainActi) {
            ((MainActi) activity).setBottomBarVisibility(View.GONE);
          }
          super.show(showMode);
        }
      };
    }
    return softInput;
  }

  public boolean hasResult() {
    // isShown() is true only when the service charge panel and all its ancestors are visible, so a
    // commission rate result on screen does not count.
    return serviceChargeResultLayout != null && serviceChargeResultLayout.isShown();
  }

  public void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.kaihu_comp_commission_calculator, this, true);
    modeGroup = (RadioGroup) findViewById(R.id.rg_container);
    objectGroup = (RadioGroup) findViewById(R.id.rg_transaction_obj);
    wayGroup = (RadioGroup) findViewById(R.id.rg_transaction_way);
    priceEdit = (MyKeyBoardEditText) findViewById(R.id.et_price);
    priceEdit.setKeyboardType(7);
    priceEdit.setKeyboardCallback(getCustomSoftInput());
    // setFilters replaces any existing filters. Price and commission rate get the two-decimal
    // rule, the count field gets none, and the sum charge also gets the integer length cap.
    priceEdit.setFilters(new InputFilter[] {decimalFilter});
    countEdit = (MyKeyBoardEditText) findViewById(R.id.et_count);
    countEdit.setKeyboardType(7);
    countEdit.setKeyboardCallback(getCustomSoftInput());
    sumChargeEdit = (MyKeyBoardEditText) findViewById(R.id.et_sum_charge);
    sumChargeEdit.setKeyboardType(7);
    sumChargeEdit.setKeyboardCallback(getCustomSoftInput());
    sumChargeEdit.setFilters(new InputFilter[] {decimalFilter, lengthFilter});
    commissionRateEdit = (MyKeyBoardEditText) findViewById(R.id.et_commission_rate);
    commissionRateEdit.setKeyboardType(7);
    commissionRateEdit.setKeyboardCallback(getCustomSoftInput());
    commissionRateEdit.setFilters(new InputFilter[] {decimalFilter});
    serviceChargeText = (TextView) findViewById(R.id.tv_service_charge);
    commissionText = (TextView) findViewById(R.id.tv_commission);
    transferFeeText = (TextView) findViewById(R.id.tv_transfer_fee);
    stampDutyText = (TextView) findViewById(R.id.tv_stamp_duty);
    commissionRateText = (TextView) findViewById(R.id.tv_commission_rate);
    ((RadioButton) modeGroup.findViewById(R.id.tb_service_charge)).setChecked(true);
    calculateButton = (LockableButton) findViewById(R.id.btn_calculator);
    // The button starts locked; listeners are not bound yet, so only a later updateButtonState()
    // can release it once the inputs are filled.
    calculateButton.lock();
    serviceChargeResultLayout = (LinearLayout) findViewById(R.id.ll_result_service_charge);
    refreshLayout();
    bindListeners();
    clearEditFocus();
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Switching mode records a tracking event, clears all inputs and the result, and swaps the
    // visible input row; the clears fire the listeners, which lock the button again. Exchange or
    // direction changes only re-check the button.
    if (group == modeGroup) {
      if (checkedId == R.id.tb_service_charge) {
        EventTracker.trackEvent(getContext(), "g_jx_click_dbsxf");
      } else {
        EventTracker.trackEvent(getContext(), "g_jx_click_gsyyl");
      }
      refreshLayout();
      clearEditFocus();
    } else {
      updateButtonState();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_calculator) {
      // When an input still has focus, the stored listener is attached through View's own method,
      // and a layout is requested if a service charge result is on screen. Only then is focus
      // cleared and the keyboard dismissed.
      if (getFocusedChild() != null) {
        super.addOnLayoutChangeListener(layoutChangeListener);
        if (hasResult()) {
          requestLayout();
        }
      }
      clearEditFocus();
      // Float.valueOf throws NumberFormatException for text it cannot parse, such as a lone ".",
      // and that case ends here in a generic range-hint dialog.
      try {
        calculate();
      } catch (NumberFormatException e) {
        showDialog("请输入合理的数值范围");
      }
    } else if (v.getId() == R.id.tv_understand_algorithm){
      showAlgorithmDialog();
    }
  }

  @Override
  public void stop() {
    clearEditFocus();
  }

  private void showResult(CommissionUtils.Result result) {
    // Chooses the panel by the currently checked mode. In service charge mode the four amounts
    // come as strings from the result; otherwise the rate is formatted with one or two values,
    // depending on hasSecondRate().
    if (modeGroup.getCheckedRadioButtonId() == R.id.tb_service_charge) {
      serviceChargeResultLayout.setVisibility(VISIBLE);
      findViewById(R.id.ll_result_commission_reta).setVisibility(GONE);
      serviceChargeText.setText(result.getServiceCharge());
      commissionText.setText(result.getCommission());
      transferFeeText.setText(result.getTransferFee());
      stampDutyText.setText(result.getStampDuty());
    } else {
      findViewById(R.id.ll_result_service_charge).setVisibility(GONE);
      findViewById(R.id.ll_result_commission_reta).setVisibility(VISIBLE);
      String commissionRateText;
      if (result.hasSecondRate()) {
        commissionRateText = getContext().
            getString(R.string.kaihu_extreme_of_double, result.getRate(), result.getSecondRate());
      } else {
        commissionRateText = getContext().getString(R.string.kaihu_extreme_of, result.getRate());
      }
      this.commissionRateText.setText(commissionRateText);
    }
    // The outer result container is revealed last; refreshLayout() hides it again on any mode
    // change.
    findViewById(R.id.ll_calculator_result).setVisibility(VISIBLE);
  }

  private void showDialog(String msg) {
    ConfirmDialog dialog = new ConfirmDialog(getContext(), true);
    dialog.setTitle(R.string.kaihu_hint);
    dialog.setMessage(msg);
    dialog.setPositiveButton(R.string.kaihu_ok, null);
    dialog.show();
  }

  private void clearEditFocus() {
    // Wrapped in a catch-all because stop() may call this before init() has bound the inputs;
    // there the null fields throw, and the exception is only logged.
    try {
      priceEdit.clearFocus();
      countEdit.clearFocus();
      sumChargeEdit.clearFocus();
      commissionRateEdit.clearFocus();
      if (softInput != null && softInput.isShowing()) {
        softInput.dismiss();
      }
    } catch (Exception e) {
      Logger.e("CommissionCalculator:", String.valueOf(e));
    }
  }

  private void refreshLayout() {
    // Called from init() and on every mode change.
    clearInputs();
    findViewById(R.id.ll_calculator_result).setVisibility(GONE);
    int checkedId = modeGroup.getCheckedRadioButtonId();
    // Service charge mode asks for a commission rate, and commission rate mode asks for the total
    // charge instead. Any other id leaves both rows as they were.
    if (checkedId == R.id.tb_service_charge) {
      findViewById(R.id.ll_sum_charge).setVisibility(GONE);
      findViewById(R.id.ll_commission_rate).setVisibility(VISIBLE);
    } else if (checkedId == R.id.tb_commission_rate) {
      findViewById(R.id.ll_sum_charge).setVisibility(VISIBLE);
      findViewById(R.id.ll_commission_rate).setVisibility(GONE);
    }
  }

  private void clearInputs() {
    objectGroup.clearCheck();
    wayGroup.clearCheck();
    priceEdit.setText("");
    countEdit.setText("");
    sumChargeEdit.setText("");
    commissionRateEdit.setText("");
  }

  private void calculate() throws NumberFormatException {
    // Checks run in the order count, price, then the mode's own field; each failure clears only
    // the offending field, shows a dialog and stops. Count must be a non-zero multiple of 100: 250
    // fails because 250 % 100 is 50, while 300 passes.
    float count = Float.valueOf(countEdit.getText().toString());
    if (count % 100 != 0 || count == 0) {
      countEdit.setText("");
      showDialog("成交数量请输入100的整数倍");
      return;
    }
    float price = Float.valueOf(priceEdit.getText().toString());
    // Price must be non-zero and at most 10000.
    if (price == 0 || price > 10000) {
      priceEdit.setText("");
      showDialog("请输入合理的成交价格");
      return;
    }
    CommissionUtils.Result result;
    if (modeGroup.getCheckedRadioButtonId() == R.id.tb_service_charge) {
      EventTracker.trackEvent(getContext(), "g_jx_click_dbsxf_btn");
      float commissionRate = Float.valueOf(commissionRateEdit.getText().toString());
      // The rate must be non-zero and not above 30.
      if (commissionRate == 0) {
        commissionRateEdit.setText("");
        showDialog("佣金率不能为0，请重新输入");
        return;
      } else if (commissionRate > 30) {
        commissionRateEdit.setText("");
        showDialog("监管规定佣金率最高为千分之3，请重新输入");
        return;
      }
      // Exchange and direction are passed as booleans. Each is true only when the rb_shanghai_a or
      // rb_buy button is checked; any other checked button counts as false.
      result = CommissionUtils.calculateServiceCharge(objectGroup.getCheckedRadioButtonId() == R.id.rb_shanghai_a,
          wayGroup.getCheckedRadioButtonId() == R.id.rb_buy, price, count, commissionRate);
    } else {
      EventTracker.trackEvent(getContext(), "g_jx_click_gsyyl_btn");
      float sumCharge = Float.valueOf(sumChargeEdit.getText().toString());
      if (sumCharge == 0) {
        sumChargeEdit.setText("");
        showDialog("请输入合理的总手续费");
        return;
      }
      result = CommissionUtils.calculateCommissionRate(objectGroup.getCheckedRadioButtonId() == R.id.rb_shanghai_a,
          wayGroup.getCheckedRadioButtonId() == R.id.rb_buy, price, count, sumCharge);
      // Even a non-zero total can yield a result that CommissionUtils marks invalid; that result
      // is handled like a zero total.
      if (result.isInvalid()) {
        sumChargeEdit.setText("");
        showDialog("请输入合理的总手续费");
        return;
      }
    }
    showResult(result);
  }

  private void updateButtonState() {
    // -1 is RadioGroup's value for no selection. The button unlocks only when both groups are
    // checked, price and count are non-empty, and the field for the current mode is filled: the
    // commission rate under tb_service_charge, or the total charge under tb_commission_rate.
    if (objectGroup.getCheckedRadioButtonId() == -1
        || wayGroup.getCheckedRadioButtonId() == -1
        || priceEdit.getText().length() == 0
        || countEdit.getText().length() == 0
        || !((modeGroup.getCheckedRadioButtonId() == R.id.tb_service_charge && commissionRateEdit
        .getText().length() != 0)
        || (modeGroup.getCheckedRadioButtonId() == R.id.tb_commission_rate && sumChargeEdit
        .getText().length() != 0))) {
      calculateButton.lock();
    } else {
      calculateButton.release();
    }
  }

  /**
   * A static explanation dialog built from a layout; it reads no calculator state.
   */
  private void showAlgorithmDialog() {
    ConfirmDialog dialog = new ConfirmDialog(getContext(), true);
    dialog.setTitle(R.string.kaihu_charge);
    View justifyLayout = LayoutInflater.from(getContext())
        .inflate(R.layout.kaihu_dialog_charge_cal, null);
    dialog.setContentView(justifyLayout);
    dialog.setPositiveButton(R.string.kaihu_ok, null);
    dialog.show();
  }

}
