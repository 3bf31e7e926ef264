/*
 * A serializable value holder for one stock diary entry, with a title, stock code, time, content,
 * author and integer type; getTimeMillis turns the stored time string into a millisecond count.
 */
package com.evtanix.android.component.stockdiary;

import java.io.Serializable;

import unnamed.Logger2;

public class StockDiaryInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private int type;
	private String title;
	private String stockCode;
	private String time;
	private String content;
	private String author;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
	
	/**
	 * If the time string is shorter than 13 characters, it is treated as seconds and gets "000"
	 * appended. For example, "1700000000" is parsed as 1700000000000. A null or non-numeric time
	 * logs the exception and yields 0.
	 */
	public long getTimeMillis() {
		try {
			return time != null ? Long.parseLong(time.length()<13?time+"000":time) : 0l;
		} catch (NumberFormatException e) {
			Logger2.printStackTrace(e);
		}
		return 0l;
	}

}
