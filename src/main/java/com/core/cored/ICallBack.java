/*
 * Receives the parsed Response once a request has finished.
 */
package com.core.cored;

public interface ICallBack {
	public abstract void RequestCallBack(Response response);
}
