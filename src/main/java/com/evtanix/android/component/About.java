/*
 * Displays product information text, first read from the bundled asset product_about.txt when the
 * view inflates. request sends a server request tagged with an id that RequestIdHelper issues for
 * this receiver, and receive replaces the text only when the reply is an ErrorMessage, pushing the
 * change to the view through post.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.IOException;
import java.io.InputStream;

import unnamed.PageLifecycle;
import unnamed.DataReceiver;
import unnamed.RequestIdHelper;
import unnamed.DataStruct;
import unnamed.ErrorMessage;
import unnamed.Logger2;

public class About extends TextView implements PageLifecycle,DataReceiver {

	/**
	 * 保存About文本
	 */
	private String content;
	/**
	 * 请求流水号
	 */
	private int requestSeq;
	public About(Context context) {
		super(context);
	}
	public About(Context context, AttributeSet attrs){
		super(context,attrs);
	}	
	public About(Context context, AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}
	@Override
	public void onPageFinishInflate() {
	}
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		if(getContext().getAssets()!=null){
			InputStream in = null;
			try {
				in = getContext().getAssets().open("product_about.txt");
				if(null!=in){
					// The buffer is sized from available() and decoded as UTF-8; an IOException is
					// swallowed and content stays null, which setText shows as empty text.
					byte[] bytes = new byte[in.available()];
					in.read(bytes);
					content = new String(bytes,"utf-8");
				}
			} catch (IOException e) {
			}finally{
				if(null!=in){
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			
			setText(content);
		}
	}
	@Override
	public void receive(DataStruct data) {
		if(data instanceof ErrorMessage){
			ErrorMessage message = (ErrorMessage)data;
			content = message.getMessage();
			// setText is deferred through post so it runs on the view's UI thread whichever thread
			// calls receive.
			post(new Runnable(){
				@Override
				public void run() {
					setText(content);
				}});
		}
		
	}
	/**
	 * 获取文本信息
	 * @return
	 */
	public String getContent(){
		return this.content;
	}
	/**
	 * 请求服务器,获取文本信息
	 */
	public void request(){
		try {
			requestSeq = RequestIdHelper.getRequestId(this);
		} catch (QueueFullException e) {
			Logger2.printStackTrace(e);
		}
		MiddlewareProxy.request(2289, 1359, requestSeq, "\r\nreqctrl=1401\r\nstockcode=600051");
	}
	public int OnNotifyProcess(String str) {
		return 0;
	}
	@Override
	public void onBackground() {
	}
	@Override
	public void onForeground() {
	}
	@Override
	public void onRemove() {
		content = null;
	}
	@Override
	public void onActivity() {
		
	}
	@Override
	public void lock() {
		
	}
	@Override
	public void unlock() {
		
	}
	@Override
	public void parseRuntimeParam(EQParam param) {
		
	}


}
