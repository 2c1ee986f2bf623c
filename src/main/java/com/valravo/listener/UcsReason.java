package com.valravo.listener;

/**
 * A result code (3002xx, 300001, 300003) with its message.
 */
public class UcsReason {
	private int reason;
	private String msg = "";

	public UcsReason(int reason) {
		this.reason = reason;
	}

	/**
	 * Returns this, so a code and its message can be built in one expression.
	 */
	public UcsReason setMsg(String msg) {
		this.msg = msg;
		return this;
	}

	public int getReason() {
		return reason;
	}
}
