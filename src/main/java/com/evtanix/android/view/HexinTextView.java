/*
 * Provides a deprecated TextView that draws its text itself instead of calling the TextView's
 * onDraw. It wraps the text character by character to the padded width and cuts it off after
 * maxLength with an optional ellipsis. Every draw and height calculation first reloads text, size,
 * color and padding from the TextView, so the standard setters take effect on the next pass.
 * onMeasure keeps the given width and takes the height from calculateHeight, which repeats the
 * same wrap rules to count lines.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Vector;

/**
 * 自行绘制文本的控件
 * 
 * <br />1，支持多行显示，超出最大长度后可显示省略号
 * <br />2，支持固定长度，比如4个字等等
 */
@Deprecated
public class HexinTextView extends TextView {
    
    /** 最大长度 */
    private int maxLength;
    
    private float paddingLeft;
    
    private float paddingRight;
    
    private float paddingTop;
    
    private TextPaint textPaint;
    
    /** 文字大小 */
    private float textSize;
    
    /** 文字颜色 */
    private int textColor;
    
    /** 控制ellipsis是否显示 **/
    private boolean showEllipsis = false;
    
    /**
     * Width left for text after padding. It is set from getWidth in onDraw and from the measured
     * width in calculateHeight.
     */
    private float availableWidth;
    
    /** 显示文本 */
    private String text;

    public HexinTextView(Context context) {
        super(context);
        initPaint(context, null);
    }
    
    public HexinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }
    
    public HexinTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }
    
    private final void initPaint(Context context, AttributeSet attrs) {
        // Uses the TextView's own paint, so the size and color set in loadTextState apply to that
        // paint too.
        textPaint = getPaint();
        loadTextState();
    }
    
    private void loadTextState() {
    	text = getText().toString();
    	textSize = getTextSize();
    	textColor = getTextColors().getDefaultColor();
    	paddingLeft = getPaddingLeft();
    	paddingRight = getPaddingRight();
    	paddingTop = getPaddingTop();
    	textPaint.setTextSize(textSize);
    	textPaint.setColor(textColor);
    	textPaint.setAntiAlias(true);
    }
    
    /* (non-Javadoc)
     * @see android.widget.TextView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
    	loadTextState();

    	availableWidth = getWidth() - paddingLeft - paddingRight;
    	
    	if (text != null) {
    		final char[] chars = text.toCharArray();
    		Vector<String> vector = new Vector<String>();
        	float currentWidth = 0;
        	int newLineStartAt = 0;
        	// 逐字测量并分行
        	for (int i = 0; i < chars.length; i++) {
        		float textWidth = textPaint.measureText(chars, i, 1);
        		// The cut-off happens once the index passes maxLength, so with maxLength 4 the
        		// characters at indexes 0 through 4 are kept and the sixth character is the first
        		// dropped.
        		if (maxLength > 0 && i > maxLength ) {
        			// 如果已经最大的长度，判断剩余宽度是否足够显示...
        			float dotTextWidth = textPaint.measureText("...");
        			int startoffset = Math.min(newLineStartAt, text.length()-1);
        			// If the ellipsis does not fit after the current line, it gets a line of its
        			// own; otherwise it is joined to the line.
        			if ((availableWidth - currentWidth) < dotTextWidth) {
        				if (showEllipsis) {
        					vector.add(text.substring(startoffset, i));
                			vector.add("...");
        				} else {
        					vector.add(text.substring(startoffset, i));
        				}
        			} else {
        				if (showEllipsis) {
        					vector.add(text.substring(startoffset, i) + "...");
        				} else {
        					vector.add(text.substring(startoffset, i));
        				}
        			}
        			break;
        		}
        		
        		// A newline ends the current line without adding its own width, and the next line
        		// starts after it.
        		if (chars[i] == '\n') {
        			int startoffset = Math.min(newLineStartAt, text.length()-1);
        			vector.add(text.substring(startoffset, i));
        			newLineStartAt = i + 1;
        			currentWidth = 0;
        			continue;
        		} 
        		// Wraps before a character that no longer fits, and that character starts the next
        		// line.
        		if ((availableWidth - currentWidth) < textWidth) {
        			int startoffset = Math.min(newLineStartAt, text.length()-1);
        			vector.add(text.substring(startoffset, i));
        			currentWidth = 0;
        			newLineStartAt = i;
        		} 
        		currentWidth += textWidth;
        		// The last character closes the final line. When the text ends with a newline, the
        		// continue above skips this step, so no empty trailing line is added.
        		if (i == chars.length-1) {
        			int startoffset = Math.min(newLineStartAt, text.length()-1);
        			vector.add(text.substring(startoffset));
        		}
        	}
        	canvas.save();
        	Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        	// 处理高度的情况
        	float textHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.top) + (textSize)/5;
        	final int lines = vector.size();
        	for (int i = 0; i < lines; i++) {
        		float x = paddingLeft;
        		float y = paddingTop + (i+1) * textHeight;
                canvas.drawText(vector.get(i), x, y, textPaint);
        	}
        	canvas.restore();
    	}
    }
    
    /* (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	int width = View.MeasureSpec.getSize(widthMeasureSpec);
    	// Example: 3 lines with a line height of 30 at text size 20 give 3 × 30 + 4 = 94 pixels.
    	float height = calculateHeight(width);
    	
    	setMeasuredDimension(width, (int)height);
    }
    
    private float calculateHeight(int startWidth) {
    	loadTextState();
    	Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    	float textHeight = (float)Math.ceil(fontMetrics.descent - fontMetrics.top) + (textSize)/5;
    	
    	availableWidth = startWidth - paddingLeft - paddingRight;
    	
    	if (text != null) {
    		int lines = 0;
    		final char[] chars = text.toCharArray();
    		float currentWidth = 0;
    		for (int i = 0; i < chars.length; i++) {
    			float textWidth = textPaint.measureText(chars, i, 1);
    			if (maxLength > 0 && i > maxLength) {
    				float dotTextWidth = textPaint.measureText("...");
    				// Must match onDraw: the ellipsis adds a second line only when it is shown and
    				// there is no room left on the current line.
    				if (showEllipsis) {
    					if ((availableWidth - currentWidth) < dotTextWidth) {
    						lines += 2;
    					} else {
    						lines += 1;
    					}
    				} else {
    					lines += 1;
					}
    				break;
    			}
    			
    			if (chars[i] == '\n') {
        			lines++; 
        			currentWidth = 0;
        			continue;
        		} 
        		if ((availableWidth - currentWidth) < textWidth) {
        			lines++;
        			// reset currentWidth
        			currentWidth = 0;
        		}
        		currentWidth += textWidth;
        		
        		if (i == chars.length-1) {
        			lines++;
        		}
    		}
    		
    		return lines * textHeight + (textSize)/5;
    	} else {
    		return getMinimumHeight();
    	}
    }
    
    
    /**
     * 对应的最大长度，比如4，则第6个字开始不显示
     * 
     * @param maxLength
     */
    public void setMaxLength(int maxLength) {
    	// Values of zero or less are ignored, so once a limit is set it stays.
    	if (maxLength > 0)
    		this.maxLength = maxLength;
    }
    
    /**
     * Controls whether the cut-off at maxLength shows "...". The text is cut either way.
     */
    public void setWeatherShowEllipsis(boolean b){
    	this.showEllipsis = b;
    }
}
