/*
 * Text-entry panel for a Weibo post, built from a layout. onFinishInflate binds the children,
 * themes them and attaches a watcher that shows how many characters remain. The send button passes
 * the typed text to the OnActionListener as action 1, and tapping the blank area below focuses the
 * field and forces the keyboard open. setMaxCount must be called after inflation to set the limit
 * and the initial counter; onDestory hides the keyboard and drops the listener.
 */
package com.evtanix.android.component.share;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

/**
 * 分享输入话题的测评内容view
 */

public class SinaWeiBoShareEvaluateView extends LinearLayout implements View.OnClickListener
{

   private RelativeLayout inputLayout;

   private EditText inputEdit;

   private TextView countTipsView;

   private Button sendButton;

   private View spaceView; //下半部分空白区域 ；点击区域获取输入焦点

   /**
    * Stays 0 until setMaxCount runs, so the counter is only correct after that call.
    */
   private int maxCount;

   private OnActionListener actionListener;
   
   public SinaWeiBoShareEvaluateView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public SinaWeiBoShareEvaluateView(Context context)
   {
      super(context);
   }

   @Override
   protected void onFinishInflate()
   {
      super.onFinishInflate();
      inputLayout = (RelativeLayout)findViewById(R.id.input_layout);
      inputEdit = (EditText) findViewById(R.id.user_evaluate_input);
      countTipsView = (TextView) findViewById(R.id.count_tips);

      spaceView = findViewById(R.id.space_view);
      spaceView.setOnClickListener(this);

      inputEdit.addTextChangedListener(new TextWatcher()
      {
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count)
         {
         }
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after)
         {
         }
         @Override
         public void afterTextChanged(Editable s)
         {
            // Shows remaining = maxCount - length; with a limit of 140 and 25 characters typed it
            // shows 115. The length filter keeps this from going negative.
            countTipsView.setText(String.format(getResources().getString(R.string.share_input_num_tips), maxCount - s.length()));
         }
      });
      sendButton = (Button) findViewById(R.id.send);
      sendButton.setOnClickListener(this);
      applyTheme();
   }

   //在EditText所在的rel上加了点击事件,当点击的时候让EditText获得焦点
   @Override
   public void onClick(final View view)
   {
      // After onDestory the listener is null, so taps on send do nothing.
      if (view == sendButton)
      {
         if (actionListener != null)
         {
            actionListener.onAction(1, inputEdit.getText().toString());
         }
      }
      else if (view == spaceView)
      {
         inputEdit.requestFocus();
         InputMethodManager imm = (InputMethodManager) inputEdit.getContext()
               .getSystemService(Context.INPUT_METHOD_SERVICE);
         // SHOW_FORCED opens the keyboard even though the tap was on a view outside the edit
         // field.
         imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
      }
   }

   private void applyTheme()
   {
      sendButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.share_send_bg));
      inputLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.share_sina_input_bg));
      countTipsView.setTextColor(ThemeManager.getColor(getContext(), R.color.share_input_text_color));
      inputEdit.setTextColor(ThemeManager.getColor(getContext(), R.color.share_input_text_color));
      spaceView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.share_sina_input_bg));
   }

   public void onDestory()
   {
      InputMethodManager imm = (InputMethodManager) inputEdit.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
      // Clearing the listener stops any further send being forwarded to the owning activity.
      if (actionListener != null)
      {
         actionListener = null;
      }
   }

   public void setMaxCount(int max)
   {
      maxCount = max;
      // Replaces any filters already on the field with this length limit, so text beyond max
      // characters cannot be entered.
      inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });
      countTipsView.setText(String.format(getResources().getString(R.string.share_input_num_tips), maxCount));
   }

   public interface OnActionListener
   {
      /**
       * This view raises only action 1, carrying the edit field's text.
       */
      public void onAction(int actionType, String data);
   }

   public OnActionListener getmActionListener()
   {
     return actionListener;
   }

   public void setmActionListener(OnActionListener mActionListener)
   {
     this.actionListener = mActionListener;
   }

}
