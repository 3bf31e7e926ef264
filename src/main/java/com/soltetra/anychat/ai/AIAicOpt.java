/*
 * Holds the options for one image request, such as face capture, face comparison or card and
 * document OCR, as a plain mutable bean. The caller picks a provider, one bitmap, one of six mode
 * codes, and border, timing and score values. Every setter just stores its argument and every
 * getter returns it, with no checks or derived values.
 */
package com.soltetra.anychat.ai;

import android.graphics.Bitmap;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AIAicOpt
{
	private AICommonOpt.BRAC_AI_FIRM firm = AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_SOLTETRA;                      	///< 厂商类型  
     /**
      * Mode codes are the contiguous values 1 to 6, written in hex.
      */
     public final static int BRAC_AI_AIC_MODE_FACE_CAPTURE = 0x00000001;		///< 人脸抓拍
     public final static int BRAC_AI_AIC_MODE_FACE_COMPARE = 0x00000002;		///< 人脸比对
     public final static int BRAC_AI_AIC_MODE_ID_CARD_FRONT_OCR = 0x00000003;///< 身份证正面OCR
     public final static int BRAC_AI_AIC_MODE_ID_CARD_BACK_OCR = 0x00000004;///< 身份证反面OCR 

     public final static int BRAC_AI_AIC_MODE_BANK_CARD_OCR = 0x00000005; ///< 银行卡OCR
     public final static int BRAC_AI_AIC_MODE_NORMAL_DOC_OCR = 0x00000006; ///< 文字文档OCR(通用版)
     
     @IntDef({BRAC_AI_AIC_MODE_FACE_CAPTURE, BRAC_AI_AIC_MODE_FACE_COMPARE,
         BRAC_AI_AIC_MODE_ID_CARD_FRONT_OCR, BRAC_AI_AIC_MODE_ID_CARD_BACK_OCR, BRAC_AI_AIC_MODE_BANK_CARD_OCR, BRAC_AI_AIC_MODE_NORMAL_DOC_OCR})
     @Retention(RetentionPolicy.SOURCE)
     public @interface BRAC_AI_AIC_MODE{
    	 
     }
     
     /**
      * The only image slot; null until setContent, and held by reference rather than copied.
      */
     private Bitmap content;
     
     /**
      * Defaults to 0, outside the 1 to 6 mode range, until set.
      */
     private int mode;
     /**
      * Both margins default to 5; the accessor names keep the lowercase letter after get and set,
      * as in getxMargin.
      */
     private int xMargin = 5;///< 水平边框距
     private int yMargin = 5; ///< 垂直边框距 
     private int timeInterval = 1000;       // 采集时间间隔
	private int timeOut = 10000;        // 超时时间
	private int type = 0;         //预留类型值 以提供扩展需求
	/**
	 * Starts at 0.0 since no default is given.
	 */
	private double compareScore;
     
     
	public Bitmap getContent() {
		return content;
	}
	public void setContent(Bitmap content) {
		this.content = content;
	}
	public AICommonOpt.BRAC_AI_FIRM getFirm() {
		return firm;
	}
	public void setFirm(AICommonOpt.BRAC_AI_FIRM firm) {
		this.firm = firm;
	}
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getxMargin() {
		return xMargin;
	}
	public void setxMargin(int xMargin) {
		this.xMargin = xMargin;
	}
	public int getyMargin() {
		return yMargin;
	}
	public void setyMargin(int yMargin) {
		this.yMargin = yMargin;
	}
	
	
	public int getTimeInterval() {
		return timeInterval;
	}
	public void setTimeInterval(int timeInterval) {
		this.timeInterval = timeInterval;
	}
	public int getTimeOut() {
		return timeOut;
	}
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public double getCompareScore() {
		return compareScore;
	}
	public void setCompareScore(double compareScore) {
		this.compareScore = compareScore;
	}
	
	
}
