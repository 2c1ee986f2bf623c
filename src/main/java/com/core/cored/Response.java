/*
 * Parses a JSON reply with Message, Status and Data fields into public fields that callers read
 * after Deserialize.
 */
package com.core.cored;

import android.util.Log;

import com.core.newcom.CoreFunc;

import java.util.ArrayList;

import org.json.JSONObject;

public class Response {
	public enum ResponseStatus {
		Success, BadRequest, ServiceException, UnknownFailure,
	}

	public ResponseStatus Status = ResponseStatus.Success;
	public Object Data = null;
	public String Message = "";
	public String DataString = "";
	
	/**
	 * 反串行化字符串，得到集合
	 * @param jsonstring
	 * @param dataType
	 */
	public void Deserialize(String jsonstring, Class<?> dataType) {
		// A null type makes Data be read as a plain value.
		if(dataType == null) dataType = String.class;
		
		this.DataString = jsonstring;
		try{
			JSONObject jobj = new JSONObject(DataString);
			Message = jobj.optString("Message");
			
			// Status is the enum index; an out-of-range value throws, as a reply that isn't JSON does,
			// and gives UnknownFailure.
			Status = ResponseStatus.values()[jobj.optInt("Status")];
			// The kind of Data picks the branch: object, then an array as an ArrayList of
			// dataType, then a non-zero int, then true or false. A Data of 0 falls past the int
			// test and becomes the string "0" only when dataType is String.
			if (jobj.optJSONObject("Data") != null) {
				Data = CoreFunc.parseObject(jobj.optString("Data"), dataType);
			} else if (jobj.optJSONArray("Data") != null) {
				Data = CoreFunc.parseCollection(jobj.optString("Data"), ArrayList.class, dataType);
			} else if (jobj.optInt("Data") != 0) {
				Data = jobj.optInt("Data");
			} else if (jobj.optString("Data").equals("true") || jobj.optString("Data").equals("false")) {
				Data = jobj.optBoolean("Data");
			} else if (!jobj.isNull("Data") && dataType == String.class) {
				Data = jobj.optString("Data");
			} else {
				Data = null;
			}
		}catch(Exception e){
			// Data keeps whatever value it held before.
			Status = ResponseStatus.UnknownFailure;
			Log.e("Error", "Json 格式错误");
		}
	}
}
