/*
 * Holds a remote method name and its named parameters, and turns them into JSON through
 * CoreFunc.toJSON for sending.
 */
package com.core.cored;

import com.core.newcom.CoreFunc;

import java.util.HashMap;

public class Request {
	public String MethodName;
	public Boolean EnableCache = false;
	private String Keys = "";

	public HashMap<String, Object> Parameters = new HashMap<String, Object>();

	/**
	 * Keys lists parameter names in the order they were first added; a key that already holds a
	 * non-null value only has its value replaced.
	 */
	public void addParametes(String Key, Object value) {
		if (Parameters.get(Key) != null) {
			Parameters.put(Key, value);
		} else {
			Parameters.put(Key, value);
			if (!Keys.equals("")) {
				Keys += ",";
			}
			Keys += Key;
		}
	}

	private void resetMethodName() {
		// For example, GetList with keys page,size becomes GetList(page,size); MethodName is
		// changed in place, so each Serialize call adds another bracketed list.
		MethodName = String.format("%s(%s)", MethodName, Keys);
	}

	public String Serialize() {
		resetMethodName();
		return CoreFunc.toJSON(this);
	}

	public Request() {

	}

	public String getMethodName() {
		return this.MethodName;
	}

	public void setMethodName(String value) {
		this.MethodName = value;
	}

	public HashMap<String, Object> getParameters() {
		return this.Parameters;
	}

	public void setParameters(HashMap<String, Object> value) {
		this.Parameters = value;
	}

	public Boolean getEnableCache() {
		return this.EnableCache;
	}

	public void setEnableCache(Boolean value) {
		this.EnableCache = value;
	}
}
