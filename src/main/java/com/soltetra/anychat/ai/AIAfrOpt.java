/*
 * Holds the settings for one face-recognition request as a mutable bean: a provider choice, up to
 * three bitmaps, a mode from the BRAC_AI_AFR_MODE constants, timing values and an optional
 * AfrTagOpt. Nothing is validated. Each setter stores the value or reference it is given, and each
 * getter returns it unchanged. Whoever consumes this object must therefore check that mode and
 * images fit together. The nested AfrTagOpt extends TagOpt and adds face-count, score, title and
 * user-data fields.
 */
package com.soltetra.anychat.ai;

import android.graphics.Bitmap;

import androidx.annotation.IntDef;

import com.soltetra.anychat.record.recordtag.TagOpt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class AIAfrOpt 
{
	 /**
	  * Mode codes run 1 to 4 and then 7 to 10; no constant here uses 5 or 6.
	  */
	 public final static int BRAC_AI_AFR_MODE_IMAGE_FACE_DETECT = 1;	   ///< 识别图片中人脸信息
     public final static int BRAC_AI_AFR_MODE_STREAM_FACE_DETECT = 2;      ///< 识别实时视频流中人脸信息
     public final static int BRAC_AI_AFR_MODE_IMAGE_FACE_COMPARE  = 3;     ///< 图片人脸对比
     public final static int BRAC_AI_AFR_MODE_STREAM_FACE_COMPARE  = 4;    ///< 实时视频流人脸对比
     public final static int BRAC_AI_AFR_MODE_IMAGE_TWO_PERSON_COMPARE  = 7;		   ///< 单帧双图对比
     public final static int BRAC_AI_AFR_MODE_STREAM_TWO_PERSON_COMPARE  = 8;		   ///< 实时视频流对比
     public final static int BRAC_AI_AFR_MODE_IMAGE_FACE_POSTURE_DETECT = 9;///< 离开与视频识别
     public final static int BRAC_AI_AFR_MODE_STREAM_FACE_POSTURE_DETECT = 10;///< 实时视频流离开与视频识别
	
	
	 /**
	  * Source-retention IntDef: it only lets lint check ints annotated with it and is gone at run
	  * time; setMode below takes a plain int without it, so any int is stored.
	  */
	 @IntDef({BRAC_AI_AFR_MODE_IMAGE_FACE_DETECT, BRAC_AI_AFR_MODE_STREAM_FACE_DETECT,
            BRAC_AI_AFR_MODE_IMAGE_FACE_COMPARE, BRAC_AI_AFR_MODE_STREAM_FACE_COMPARE,
            BRAC_AI_AFR_MODE_IMAGE_TWO_PERSON_COMPARE, BRAC_AI_AFR_MODE_STREAM_TWO_PERSON_COMPARE,
            BRAC_AI_AFR_MODE_IMAGE_FACE_POSTURE_DETECT, BRAC_AI_AFR_MODE_STREAM_FACE_POSTURE_DETECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BRAC_AI_AFR_MODE {
    }
	/**
	 * Defaults to the provider whose code is 0, so a caller that never calls setFirm still gets a
	 * non-null enum value.
	 */
	private AICommonOpt.BRAC_AI_FIRM firm = AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_SOLTETRA;                      ///< 厂商类型  
    
    /**
     * All three bitmaps start null and are held by reference, not copied, so later changes the
     * caller makes to a bitmap are seen through this object.
     */
    private Bitmap image1 = null;
    private Bitmap image2 = null;
    private Bitmap image3 = null;
    
	private AfrTagOpt tagOpt;
	
	/**
	 * With the defaults the timeout is ten times the interval: 10000 / 1000 = 10.
	 */
	private int timeInterval = 1000;        // 采集时间间隔
	private int timeOut =10000;        // 超时时间
	private boolean captureUnLimit = false;
	
	/**
	 * Starts at 0, which is none of the mode constants, until setMode is called.
	 */
	private int mode;             //模式
	private int type = 0;             //预留类型值
	
	public AICommonOpt.BRAC_AI_FIRM getFirm() {
		return firm;
	}
	public void setFirm(AICommonOpt.BRAC_AI_FIRM firm) {
		this.firm = firm;
	}
	public boolean isCaptureUnLimit() {
		return captureUnLimit;
	}
	public void setCaptureUnLimit(boolean captureUnLimit) {
		this.captureUnLimit = captureUnLimit;
	}
	public Bitmap getImage1() {
		return image1;
	}
	public void setImage1(Bitmap image1) {
		this.image1 = image1;
	}
	public Bitmap getImage2() {
		return image2;
	}
	public void setImage2(Bitmap image2) {
		this.image2 = image2;
	}
	public Bitmap getImage3() {
		return image3;
	}
	public void setImage3(Bitmap image3) {
		this.image3 = image3;
	}
	
	public int getMode() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public AfrTagOpt getTagOpt() {
		return tagOpt;
	}
	public void setTagOpt(AfrTagOpt tagOpt) {
		this.tagOpt = tagOpt;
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
	
	/**
	 * Tag options for face recognition: expectedFaceNum starts at 1 and userData at the string {},
	 * so both have values before any setter runs, while passScore and title stay null until set.
	 */
	public static class AfrTagOpt extends TagOpt{
		private int expectedFaceNum = 1; //人脸期望张数       			
		private String userData = "{}";        //用户自定义

		private List<Integer> passScore;
		private String title;
		 
		public int getExpectedFaceNum() {
			return expectedFaceNum;
		}
		public void setExpectedFaceNum(int expectedFaceNum) {
			this.expectedFaceNum = expectedFaceNum;
		}
		public String getUserData() {
			return userData;
		}
		public void setUserData(String userData) {
			this.userData = userData;
		}
		public List<Integer> getPassScore() {
			return passScore;
		}
		/**
		 * Stores the list itself, so edits the caller makes to it afterwards show up here too.
		 */
		public void setPassScore(List<Integer> passScore) {
			this.passScore = passScore;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
	}

}
