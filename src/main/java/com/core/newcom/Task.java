/*
 * Describes one remote call to the server. Callers set a control name and a method name, add
 * parameters to the shared Request, register an ICallBack and a ReturnType, and then call Run. Run
 * builds the URL from GetDataUrl and hands the task to the Requestor singleton. Each parameter is
 * stored as a string, either one value per key or one value per getter-backed field of an object.
 */
package com.core.newcom;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Task {
	/**
	 * Base address that every Run prefixes; screens also prepend it to image paths to build image
	 * URLs.
	 */
	public static String GetDataUrl = "http://203.0.113.10:5011/";

	public static String MessageKey = "PARTLARMESSAGE";
	public Task() {
		Url = "";
		request = new Request();
	}
	public Class<?> ReturnType;

	public ICallBack callBack;

	public String Url;

	private String MethodName;

	private String ControlName;

	public void setMethodName(String value) {
		MethodName = value;
	}

	public void setControlName(String value) {
		ControlName = value;
	}

	/**
	 * setControlName and setMethodName must both be called first. With "Data" and
	 * "GetWorkGuideList", Url becomes GetDataUrl + "Data/GetWorkGuideList".
	 */
	public void Run() {
		request.setMethodName(MethodName.trim());
		request.setControlName(ControlName.trim());
		Url = GetDataUrl + ControlName.trim() + "/" + MethodName.trim();
		Requestor.instance().Execute(this);
	}

	public Request request;

	public void SetParameter(String Key, Object value) {
		// Plain values are sent through toString; values whose class CoreFunc.isObject accepts are
		// converted to JSON instead, at the moment of this call.
		String jsondata = value.toString();
		if (CoreFunc.isObject(value.getClass()))
			jsondata = CoreFunc.toJSON(value);
		request.addParametes(Key, jsondata);
	}
	/**
	 * 转换Method方法，如 ("name", "get") 得到 "getName"
	 */
	public static String parseMethodName(String fieldName, String methodType) {
		if (fieldName == null || "".equals(fieldName)) {
			return null;
		}
		// Locale.US keeps the capitalisation the same whatever the device language is.
		return methodType + fieldName.substring(0, 1).toUpperCase(Locale.US)
				+ fieldName.substring(1);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void SetParameter(Object value) {

		value.getClass().getDeclaredMethods();
		Field[] fields = value
				.getClass().getDeclaredFields();
		// Only fields with a public, no-argument getter named "get" plus the capitalised field
		// name are sent. Any other field throws NoSuchMethodException, which is logged and
		// skipped.
		for (Field field : fields) {
			String FieldName = field.getName();
			String getmethod = parseMethodName(FieldName, "get");
			Object o = null;
			try {

				Method fieldGetMet = value.getClass().getMethod(getmethod);
				Object fieldVal = fieldGetMet.invoke(value);

				o = null;
				if (Date.class.isAssignableFrom(field.getType())) {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.US);
					if (fieldVal != null)
						o = sdf.format((Date) fieldVal);
				} else if (field.getType() == String.class) {
					if (fieldVal != null)
						o = String.valueOf(fieldVal);
				} else
					o = fieldVal;
				// A null field value arrives here as null, and String.valueOf turns it into the
				// text "null".
				request.addParametes(FieldName, String.valueOf(o));
			} catch (IllegalArgumentException e) {

				e.printStackTrace();
			} catch (IllegalAccessException e) {

				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
	}
	public void RegistCallBack(ICallBack callback) {
		callBack = callback;
	}
	public Handler ProgressHandler;

	public Handler getProgressHandler() {
		return ProgressHandler;
	}

	public void setProgressHandler(Handler value) {
		ProgressHandler = value;
	}
}
