/*
 * Turns collections of objects into lists of field-name-to-value maps through CoreFunc, for list
 * binding. Rows can get extra constant columns and a 1-based "Index" row number that runs on
 * across pages.
 */
package com.core.newcom;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class DataBind {
	
	/**
	 * 列表数据绑定（加上扩展查询列）
	 */
	public static List<HashMap<String, Object>> BindList(Collection<?> list,String fields, Object[] values) {		
		// Page arguments of -1 make Index start at 1 for the first item.
		return BindList(list, fields, values, -1, -1);
	}

	
	/**
	 * 数据绑定
	 */
	public static List<HashMap<String, Object>> BindList(Collection<?> list,String fields, Object[] values, int pageSize, int pageIndex) {
		
		// Returns null when the counts differ, e.g. fields "a,b" with one value.
		if (fields.split(",").length != values.length) {
			Log.e("数据绑定错误========>","字段与值数目不对应!");
			return null;
		}
		
		int index = 1;
		List<HashMap<String, Object>> mlist = new ArrayList<HashMap<String, Object>>();
		String[] _fields = fields.split(",");
		
		for (Object obj : list) {
			HashMap<String, Object> hm = CoreFunc.getFieldValueMap(obj);
    		for (int i = 0; i < _fields.length; i++) {
    			// The same extra values go into every row and overwrite any object field with the
    			// same name.
    			hm.put(_fields[i], values[i]);
    		}
    		
    		if (pageIndex == -1) {
    			hm.put("Index", index);
    		}else {
    			// Example: pageSize 20, pageIndex 3, third item gives (3-1)*20+3 = 43.
    			hm.put("Index", (pageIndex - 1) * pageSize + index);
    		}

			mlist.add(hm);
			index++;
    	}
		
		return mlist;
	}
	
	/**
	 * 仅绑定基本字段
	 */
	public static List<HashMap<String, Object>> BindList(Collection<?> list) {
			List<HashMap<String, Object>> mlist = new ArrayList<HashMap<String, Object>>();
			
			for (Object obj : list) {
    			mlist.add(CoreFunc.getFieldValueMap(obj));
        	}
			
			return mlist;
	}
	
	
	/**
	 * 列表绑定数组
	 */
	public static List<Object> BindArray(Collection<?> list, String bindField) {
		List<Object> olist = new ArrayList<Object>();
		
    	for (Object obj : list) {
    		olist.add(CoreFunc.getFieldValue(obj, bindField));
    	}
    	
    	return olist;
	}
}
