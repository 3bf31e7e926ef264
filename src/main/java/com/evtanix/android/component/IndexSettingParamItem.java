/*
 * A settings row that edits one integer parameter through a text field and a seek bar that follow
 * each other. Once the layout is inflated, onFinishInflate finds and themes the child views and
 * attaches two listeners: typing moves the seek bar, and dragging the bar writes the value into
 * the field. setModel then fills the labels and takes the allowed range from the model's scope
 * text. The range is kept in minValue and maxValue, and bar progress p stands for the value p +
 * minValue. setModel needs the views found during inflation, and every text change notifies the
 * registered ParamChangeListener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.DrawLine;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.IndexParam;
import unnamed.NetworkUtils2;

/***
 * 
 * 指标参数列表项
 */
public class IndexSettingParamItem extends RelativeLayout{

	/**参数的模型*/
	private IndexParam model;
	private TextView declearView;
	private TextView nameView;
	private EditText editText;
	private TextView scopeView;
	private TextView editLabel;
	private TextView unitView;
	private DrawLine dividerLine;
	private TextView minView;
	private TextView maxView;
	private SeekBar seekBar;
	private ParamChangeListener paramListener;
	/**
	 * Upper bound of the value, 250 unless setModel reads a second number from the model's scope.
	 */
	private int maxValue = 250;
	/**
	 * Lower bound of the value; bar progress 0 maps to it.
	 */
	private int minValue = 1;
	public IndexSettingParamItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexSettingParamItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexSettingParamItem(Context context) {
		super(context);
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void onFinishInflate() {
		declearView = (TextView) findViewById(R.id.index_param_declear);
		declearView.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		declearView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.text_background_gray));
		
		nameView = (TextView)findViewById(R.id.index_param_name);
		nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		editText = (EditText)findViewById(R.id.index_param_edit);
		editLabel = (TextView)findViewById(R.id.index_param_edit_label);
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// In simple mode only the upper limit is applied to the text; otherwise the bar is
				// moved to follow the text.
				if(!NetworkUtils2.isSimpleMode(HexinApplication.getInstance())){
					// Empty text puts the bar back at its start.
					if("".equals(s.toString())){
						seekBar.setProgress(0);
						
					}else{
						int edits =Integer.valueOf(s.toString());
						// The value the bar currently shows; with minValue 1 and progress 9 it is
						// 10.
						int seeksize = seekBar.getProgress()+minValue;
						// The bar is moved only for an in-range value it does not already show,
						// which spares a round trip through onProgressChanged.
						if((edits>=minValue&&edits<=maxValue)
								&& seeksize!=edits){
							
							seekBar.setProgress(edits-minValue);
						}else if(edits<minValue){
							seekBar.setProgress(0);
						}else if(edits>maxValue){
							
							// A value above maxValue is replaced by the bar's value: with range 1
							// to 250 and the bar on 10, typing 300 turns the text back into 10,
							// which re-enters this method with an in-range value.
							editText.setText(String.valueOf(seeksize));
						}
					}
				}else{
					if(!"".equals(s.toString())){
						if(Integer.valueOf(s.toString())>maxValue){
							// In simple mode a value above maxValue is cut to maxValue, while
							// smaller values stay as typed.
							editText.setText(String.valueOf(maxValue));
						}
					}
				}
				// Keeps the caret at the end after a setText made by this code.
				editText.setSelection(editText.getText().toString().length());
				if(paramListener!=null){
					paramListener.onParamChanged();
				}
			}
		});
		editText.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.edit_set_param));
		editText.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		
		scopeView = (TextView)findViewById(R.id.index_param_edit_scope);
		unitView = (TextView) findViewById(R.id.index_param_danwei);
		unitView.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		dividerLine = (DrawLine)findViewById(R.id.draw_line);
		minView = (TextView) findViewById(R.id.setparam_seekbar_min);
		maxView = (TextView) findViewById(R.id.setparam_seekbar_max);
		minView.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		maxView.setTextColor(ThemeManager.getColor(getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		seekBar = (SeekBar) findViewById(R.id.setparam_seekbar);
		// The bar and its range labels are hidden from accessibility services; the unit view's
		// content description carries the range instead.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			seekBar.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
			minView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
			maxView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		}
		seekBar.setProgressDrawable(getContext().getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.seekbar_style)));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// With minValue 1, progress 0 gives 1.
				int seeks = progress + minValue;
				String edits = editText.getText().toString();
				// Stops when the text already matches, or when the field is empty and the bar is
				// at 0, the state the text watcher leaves after the field is cleared, so clearing
				// it does not refill it with minValue.
				if(("" +seeks).equals(edits) 
						|| ( "".equals(edits) &&  progress == 0)){
					return;
				}
				editText.setText("" +seeks);
				editText.setSelection(editText.getText().toString().length());
			}
		});
		
		super.onFinishInflate();
	}
	
	public IndexParam getModel() {
		return model;
	}

	public void setModel(IndexParam model) {
		this.model = model;
		//初始化对象
		if(!model.showLine){
			dividerLine.setVisibility(View.GONE);
		}else{
			dividerLine.setIndex(model.index);
			// The divider shows in the color of the model's index.
			dividerLine.setVisibility(View.VISIBLE);
		}
		
		if(model.declare == null){
			declearView.setVisibility(View.GONE);
		}else{
			declearView.setText(model.declare);
			declearView.setVisibility(View.VISIBLE);
		}
		if(model.name == null){
			nameView.setVisibility(View.GONE);
		}else {
			if(model.fixedNameWidth){
				if(model.nameEms>0){
					nameView.setEms(model.nameEms);
					nameView.setGravity(Gravity.LEFT);	
				}
			}
			nameView.setText(model.name);
			nameView.setVisibility(View.VISIBLE);
		}
		
		// Without a scope the labels show 1 and 250, and the bar spans maxValue - minValue, which
		// is 249 with the defaults.
		if(model.scope == null){
			scopeView.setVisibility(View.GONE);
			minView.setText("1");
			maxView.setText("250");
			seekBar.setMax(maxValue - minValue);
		}else{
			scopeView.setText(model.scope);
			// A scope of "(1-250)" gives min 1, max 250 and a bar maximum of 249.
			String[] numbers = splitNumbers(model.scope);
			minView.setText(numbers[0]);
			maxView.setText(numbers[1]);
			maxValue = Integer.valueOf(numbers[1]);
			minValue = Integer.valueOf(numbers[0]);
			seekBar.setMax(maxValue - minValue);
		}
		// Done after the range is set, so the text watcher maps this value onto the new bounds and
		// notifies the listener.
		editText.setText(model.value);
		if(model.unit == null){
			unitView.setVisibility(View.GONE);
		}else{
			unitView.setText(model.unit);
			// Spoken text is the unit followed by the value range from minValue to maxValue.
			unitView.setContentDescription(getContext().getString(R.string.unit)+ model.unit +"  "
					+ getContext().getString(R.string.value_interval) + minValue +
					getContext().getString(R.string.to) + maxValue);
			unitView.setVisibility(View.VISIBLE);
		}
		
		if(model.editLabel!= null){
			editLabel.setText(model.editLabel);
		}
	}
	
	/**
	 * 分割数字
	 */
	private String[] splitNumbers(String content){
		String[] result = {"0","0"};
		int count = 0;
		String number = "";
		if(content != null && !"".equals(content)){
			for(int i = 0; i < content.length(); i++){
				if(content.charAt(i) >= '0' && content.charAt(i) <='9'){
					number += content.charAt(i);
				}else{
					if(!"".equals(number)){
						result[count] = number;
						number = "";
						count++;
					}
				}
			}
		}
		return result;
	}
	
	public void setOnParamChangeListener(ParamChangeListener paramListener){
		this.paramListener = paramListener;
	}
	/**
	 * Called after every text change in the field, including changes made by the seek bar.
	 */
	public interface ParamChangeListener{
		void onParamChanged();
	}
    
}
