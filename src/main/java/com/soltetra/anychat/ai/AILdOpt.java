/*
 * Holds the options for one request run on a file or a live stream: provider, mode, timing and a
 * caller-typed extra parameter, each stored and returned as given.
 */
package com.soltetra.anychat.ai;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AILdOpt<T> {

	private AICommonOpt.BRAC_AI_FIRM firm = AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_SOLTETRA;    ///< 厂商类型  

	/**
	 * Defaults to 0, matching neither BRAC_AI_LD_MODE_FILE (1) nor BRAC_AI_LD_MODE_STREAM (2),
	 * until setMode runs.
	 */
	private int mode;  
    
    public final static int BRAC_AI_LD_MODE_FILE = 1; // 文件识别
	
	public final static int BRAC_AI_LD_MODE_STREAM = 2; // 视频流识别
	
	private int timeInterval = 1000;        // 采集时间间隔
	private int timeOut =10000;        // 超时时间
	
	/**
	 * Null until setParam is called.
	 */
	private T param;
	
	@IntDef({BRAC_AI_LD_MODE_FILE, BRAC_AI_LD_MODE_STREAM})
	@Retention(RetentionPolicy.SOURCE)
	public @interface BRAC_AI_LD_MODE{
	}
	
	public T getParam() {
		return param;
	}
	public void setParam(T param) {
		this.param = param;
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
	

}
