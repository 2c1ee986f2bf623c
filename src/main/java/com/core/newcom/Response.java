/*
 * Holds a parsed server reply. Deserialize reads a JSON object's IsError, Message, Total, Rows and
 * Data fields and converts the payload to dataType through CoreFunc. Status changes only when
 * parsing fails, so a reply with IsError true keeps Status at Success.
 */
package com.core.newcom;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 响应
 */
public class Response {
	
	//处理状态
	public enum ResponseStatus {
		Success, 
		BadRequest, 
		ServiceException, 
		UnknownFailure
	}
	
    //表格行数
    public int RecordCount = 0;
    //是否有异常信息
    public boolean IsError = false;
    //错误状态
    public ResponseStatus Status = ResponseStatus.Success;
    //返回数据
    public Object Data = null;

    //响应信息
    public String Message = "";
    //响应的数据
    public String DataString = "";
    
	/**
	 * A null dataType falls back to String. Invalid JSON sets IsError and UnknownFailure and leaves
	 * the other fields at their defaults, but for DataString.
	 */
	public void Deserialize(final String jsonstring,Class<?> dataType){
		if (dataType == null) {
			dataType = String.class;
		}
		
		DataString = jsonstring;
		
		try {
			JSONObject JObj = new JSONObject(DataString);
			Log.e("msg", DataString);
			
			// On an error reply only Message is copied; RecordCount and Data keep their defaults.
			if(JObj.optBoolean("IsError") == true){
				IsError = true;
				if(!JObj.optString("Message").equals("")){
					Message = JObj.optString("Message");
				}
			}else{
				if(!JObj.optString("Message").equals("")){
					Message = JObj.optString("Message");
				}
				
				// A missing Total and a Total of 0 both leave RecordCount at 0.
				if(JObj.optInt("Total") != 0){
					RecordCount = JObj.optInt("Total");
				}
				
				//有可能是一个值
				if(JObj.optJSONObject("Rows")!=null){
					// optString returns the object's JSON text, which CoreFunc parses again into
					// dataType.
					Data = CoreFunc.parseObject(JObj.optString("Rows"), dataType);
				}
				
				//有可能是一个数组
				else if(JObj.optJSONArray("Rows")!=null){
					Data = CoreFunc.parseCollection(JObj.optString("Rows"), ArrayList.class, dataType);
				}
				
				else if(!JObj.isNull("Data")){
					if(JObj.optJSONArray("Data")!=null){
						Data = CoreFunc.parseCollection(JObj.optString("Data"), ArrayList.class, dataType);
					}
					//解析Data
					else{
						// A JSON boolean and the string "true" or "false" both give this text, so
						// either one becomes a Boolean.
						if(JObj.optString("Data").equals("true") || JObj.optString("Data").equals("false")){
							Data = JObj.optBoolean("Data");
						}else{
							Data = CoreFunc.parseObject(JObj.optString("Data"), dataType);
						}
					}
				}else{
					Data = null;
				}
			}
		} catch (Exception e) {
			IsError = true;
			Status = ResponseStatus.UnknownFailure;
			Log.e("Error", "Json 格式错误");
		} 
	}

}
