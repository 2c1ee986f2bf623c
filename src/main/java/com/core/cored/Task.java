/*
 * Describes one remote call: its method name, parameters, callback, optional progress handler and
 * the type Response uses for Data.
 */
package com.core.cored;

import android.os.Handler;

public class Task {
	public String MethodName;
	public Request request = new Request();
	public ICallBack callBack;
	public Handler ProgressHandler;
	public Class<?> ReturnType;
	
	public void Run() {
		// MethodName must be set before Run, and each Run uses a new Requestor.
		request.setMethodName(MethodName.trim());
		Requestor.instance().Execute(this);
	}

	public void SetParameter(String Key, Object value, Boolean returnValue) {
		request.addParametes(Key, value);
	}

	public void RegistCallBack(ICallBack callback) {
		this.callBack = callback;
	}

	public Handler getProgressHandler() {
		return this.ProgressHandler;
	}

	public void setProgressHandler(Handler value) {
		this.ProgressHandler = value;
	}
}
