/*
 * Saves and reads single settings in the private SharedPreferences file "info", with one update
 * and get pair per key: comid, bigcomid, phone, comname, baiducb_id, baiduuser_id and sender. Each
 * update opens an editor, writes one value and commits it, printing and swallowing any exception.
 * Each get first checks contains(), so a key that was never saved gives 0 for int values and null
 * for String values, not the default passed to the getter.
 */
package com.core.content;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveConts {
	public static void updateCommunityID(int comid,Context ctx){
		try { 
			// commit() writes before returning, so a get called right after this sees the new
			// value.
			SharedPreferences.Editor sharedata = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).edit(); 
			sharedata.putInt("comid",comid);
			sharedata.commit();
		 }catch (Exception e) {
			 e.printStackTrace();
		 }
	}
	
	public static int getgetCommunityID(Context ctx){
		// Returns 0 when comid was never saved; the -1 default below is never used, because the
		// key is known to exist at that point.
		int str = 0;
		 if(ctx.getSharedPreferences("info",Context.MODE_PRIVATE).contains("comid")){
				str = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).getInt("comid",-1);
			}
		return str; 
	}
	
	public static void updatebigCommunityID(int comid,Context ctx){
		try { 
			SharedPreferences.Editor sharedata = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).edit(); 
			sharedata.putInt("bigcomid",comid);
			sharedata.commit();
		 }catch (Exception e) {
			 e.printStackTrace();
		 }
	}
	
	public static int getgetbigCommunityID(Context ctx){
		// Like the community id, this gives 0 when bigcomid is absent.
		int str = 0;
		 if(ctx.getSharedPreferences("info",Context.MODE_PRIVATE).contains("bigcomid")){
				str = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).getInt("bigcomid",-1);
			}
		return str; 
	}
	
	
	public static void updatePhone(String phonenumb,Context ctx){
		try { 
			SharedPreferences.Editor sharedate = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).edit(); 
			sharedate.putString("phone",phonenumb);
			sharedate.commit();
		 }catch (Exception e) {
			 e.printStackTrace();
		 }
	}
	
	/**
	 * null when no phone number has been stored.
	 */
	public static String getPhone(Context ctx){
		String str = null;
		 if(ctx.getSharedPreferences("info",Context.MODE_PRIVATE).contains("phone")){
				str = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).getString("phone",null);
			}
		return str; 
	}
	
	public static void updatecomname(String comname,Context ctx){
		try { 
			SharedPreferences.Editor sharedate = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).edit(); 
			sharedate.putString("comname",comname);
			sharedate.commit();
		 }catch (Exception e) {
			 e.printStackTrace();
		 }
	}
	
	public static String getcomname(Context ctx){
		String str = null;
		 if(ctx.getSharedPreferences("info",Context.MODE_PRIVATE).contains("comname")){
				str = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).getString("comname",null);
			}
		return str; 
	}
	
	/**
	 * Stored under baiducb_id, the key that getbaiduchann_id reads.
	 */
	public static void updatebaiduchann_id(String chann_id,Context ctx){
		try { 
			SharedPreferences.Editor sharedate = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).edit(); 
			sharedate.putString("baiducb_id",chann_id);
			sharedate.commit();
		 }catch (Exception e) {
			 e.printStackTrace();
		 }
	}
	
	public static String getbaiduchann_id(Context ctx){
		String str = null;
		 if(ctx.getSharedPreferences("info",Context.MODE_PRIVATE).contains("baiducb_id")){
				str = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).getString("baiducb_id",null);
			}
		return str; 
	}
	
	
	/**
	 * Stored under baiduuser_id, so getbaiduuser_id reads it back.
	 */
	public static void updateuser_id(String user_id,Context ctx){
		try { 
			SharedPreferences.Editor sharedate = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).edit(); 
			sharedate.putString("baiduuser_id",user_id);
			sharedate.commit();
		 }catch (Exception e) {
			 e.printStackTrace();
		 }
	}
	
	public static String getbaiduuser_id(Context ctx){
		String str = null;
		 if(ctx.getSharedPreferences("info",Context.MODE_PRIVATE).contains("baiduuser_id")){
				str = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).getString("baiduuser_id",null);
			}
		return str; 
	}
	
	
	/**
	 * Written under sender and read back by getsender.
	 */
	public static void updateesnder(int sender,Context ctx){
		try { 
			SharedPreferences.Editor sharedate = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).edit(); 
			sharedate.putInt("sender",sender);
			sharedate.commit();
		 }catch (Exception e) {
			 e.printStackTrace();
		 }
	}
	
	public static int getsender(Context ctx){
		int str = 0;
		 // A saved 0 and a value that was never saved give the same result here, so callers cannot
		 // tell them apart.
		 if(ctx.getSharedPreferences("info",Context.MODE_PRIVATE).contains("sender")){
				str = ctx.getSharedPreferences("info",Context.MODE_PRIVATE).getInt("sender",-1);
			}
		return str; 
	}
}
