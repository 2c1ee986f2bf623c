/*
 * Turns collections of objects into lists of maps, one map per object built by
 * CoreFunc.getFieldValueMap, with optional extra fields and a running Index.
 */
package com.core.cored;

import android.util.Log;

import com.core.newcom.CoreFunc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class DataBind {
	
	public static List<HashMap<String,Object>> BindList(Collection<?> list, String fields, Object[] values){
		// Page values of -1 make Index run 1, 2, 3.
		return BindList( list, fields, values, -1, -1);
	}
	
	public static List<HashMap<String,Object>> BindList(Collection<?> list, String fields, Object[] values, int pageSize, int pageIndex){
		List<HashMap<String,Object>> mlist = null;
		// On a count mismatch the error is logged and null is returned, not an empty list.
		if(fields.split(",").length != values.length){ 
			Log.e("数据绑定错误========>","字段与值数目不对应!");
		}else{
			mlist = new ArrayList<HashMap<String,Object>>();
			int index = 1;
			String[] _fields = fields.split(",");
			
			for(Object obj : list){
				HashMap<String, Object> hm = CoreFunc.getFieldValueMap(obj);
				for(int i = 0; i<_fields.length; i++){
					// The same values go into every row and replace any field of the same name.
					hm.put(_fields[i],values[i]);
				}
				
				
				// With paging, pageSize 10 and pageIndex 3 give Index 21, 22, 23 and so on.
				if(pageIndex == -1) hm.put("Index", index);
				else hm.put("Index", (pageIndex-1)*pageSize+index);
				
				mlist.add(hm);
				index++;
			}
		}
		return mlist;
	}
	
	public static List<HashMap<String,Object>> BindList(Collection<?> list){
		List<HashMap<String,Object>> mlist = new ArrayList<HashMap<String,Object>>();
		for(Object obj : list){
			mlist.add( CoreFunc.getFieldValueMap(obj) );
		}
		return mlist;
	}
	
	public static List<Object> BindArray(Collection<?> list, String bindField){
		List<Object> olist = new ArrayList<Object>();
		for(Object obj : list){
			// One value per object, in the collection's iteration order.
			olist.add( CoreFunc.getFieldValue(obj, bindField) );
		}
		return olist;
	}
	
	public DataBind(){}
}
