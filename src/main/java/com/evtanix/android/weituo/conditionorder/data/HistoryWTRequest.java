/*
 * Plain mutable request holder of six string fields with no JSON annotations; all start null
 * except terminal, and callers fill them through the setters.
 */
package com.evtanix.android.weituo.conditionorder.data;

public class HistoryWTRequest {

	private String userid;
	private String qsid;
	private String zjzh;
	private String contractno;
	private String data;
	/**
	 * Defaults to "2" at construction and keeps that value unless setTerminal replaces it.
	 */
	private String terminal = "2";

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getQsid() {
		return qsid;
	}

	public void setQsid(String qsid) {
		this.qsid = qsid;
	}

	public String getZjzh() {
		return zjzh;
	}

	public void setZjzh(String zjzh) {
		this.zjzh = zjzh;
	}

	public String getContractno() {
		return contractno;
	}

	public void setContractno(String contractno) {
		this.contractno = contractno;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
}
