/*
 * Describes one server call: method and controller names, form parameters and a cache flag.
 * addParametes adds a name/value pair and also records the key in the comma-joined Keys string.
 * resetMethodName uses Keys to rewrite MethodName as "name(keys)", so "Get" with keys a and b
 * becomes "Get(a,b)". setParameters replaces the list but leaves Keys as it was.
 */
package com.core.newcom;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *请求设置 
 */
public class Request {
	public String MethodName;
	public String ControlName;
	
	public Boolean EnableCache = false;
	private String Keys = "";
	/**
	 * Requestor form-encodes this list as the POST body when it is not empty.
	 */
	public List<NameValuePair> Parameters = new ArrayList<NameValuePair>();
	
	public void addParametes(String Key, String value) {
		Parameters.add(new BasicNameValuePair(Key, value));
		
		// The comma goes only between keys: "a", then "a,b".
		if (!Keys.equals("")) {
			Keys += ",";
		}
		
		Keys += Key;
	}
	
	private void resetMethodName() {
		MethodName = String.format("%s(%s)",MethodName,Keys);
	}
	
	/** 
     * 获取请求方法 
     */  
    public String getMethodName() {  
        return MethodName;  
    }  
  
    /** 
     * 设置请求方法 
     */  
    public void setMethodName(String value) {  
    	MethodName = value;
    }
    
    /** 
     * 获取控制器名称 
     */  
    public String getControlName() {  
        return ControlName;  
    }  
  
    /** 
     * 设置控制器名称 
     */  
    public void setControlName(String value) {  
    	ControlName = value;
    }
    
    /** 
     * 获取参数 
     */  
    public List<NameValuePair> getParameters() {  
        return Parameters;  
    }  
  
    /** 
     * 设置参数 
     */  
    public void setParameters(List<NameValuePair> value) {  
    	Parameters = value;  
    }
    
    public Boolean getEnableCache() {  
        return EnableCache;  
    }  
  
    public void setEnableCache(Boolean value) {  
    	EnableCache = value;  
    }
}
