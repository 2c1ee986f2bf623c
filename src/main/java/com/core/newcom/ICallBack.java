/*
 * Called by Requestor with the parsed Response when a request ends.
 */
package com.core.newcom;

public interface ICallBack {

	public void RequestCallBack(Response response);
}
