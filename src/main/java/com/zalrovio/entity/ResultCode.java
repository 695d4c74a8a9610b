package com.zalrovio.entity;

/**
 * The reply of the forum API: a result code and the value that goes with it.
 */
public class ResultCode {
	private String code;
	private String ms;
	private String value;
	private String total;
	private String tid;
	private String pid;

	public String getCode() {
		return code;
	}

	public String getMs() {
		return ms;
	}

	public String getValue() {
		return value;
	}

	public String getTotal() {
		return total;
	}

	public String getTid() {
		return tid;
	}

	public String getPid() {
		return pid;
	}
}
