/*
 * Runs a Task's HTTP POST to task.Url on a new thread, with the request parameters form-encoded in
 * UTF-8. The reply body goes to a Handler on the constructing thread's looper. The Handler parses
 * it into a Response with task.ReturnType, calls task.callBack, then posts 100 to
 * task.ProgressHandler. The task and the HttpPost are held in fields, so a second Execute before
 * the first ends replaces them.
 */
package com.core.newcom;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Requestor {
	private static Requestor _instance ;
	private Task task;
	HttpPost request;
	public Requestor(){
	}
	
	/**
	 * Made with the no-argument constructor, so replies are handled on the looper of the thread
	 * that builds the Requestor.
	 */
	private myHandle handler=new myHandle();
	public void Execute(Task task){
		request = new HttpPost(task.Url);
		Log.w("1", task.Url);
		this.task = task;
		new Thread(new Runnable(){
			public void run(){
				//发送之前先对请求的数据进行处理
				BeforRequest();
				try{
					HttpClient client =new DefaultHttpClient();
					HttpResponse response = client.execute(request);
					String result = EntityUtils.toString(response.getEntity());	
					Message msg = new Message();
					Bundle b = new Bundle();
					
					
					b.putString("DataString",result);
					msg.setData(b);
					handler.sendMessage(msg);
				}catch(Exception e){
					e.printStackTrace();	
					// A message without DataString still reaches the callback, as a failed reply.
					handler.sendMessage(new Message());
				}
			}
		}).start();	
	}
	
	private void RequestComplate(String DataString){
		Response response = new Response();
		response.Deserialize(DataString, task.ReturnType);
		if(response.Status == Response.ResponseStatus.ServiceException){
			Log.e("请求错误", ":获取数据错误");
		}
		
		if(task.callBack != null){
			task.callBack.RequestCallBack(response);
		}
	}
	
	/**
	 * An empty parameter list sends the POST with no body. An encoding error is logged, and the
	 * request is sent without an entity.
	 */
	private void BeforRequest(){
		try {
			if(task.request.Parameters.size()>0){
				HttpEntity entity = new UrlEncodedFormEntity(task.request.Parameters,"UTF-8");
				request.setEntity(entity);
			}
		} catch (Exception e) {
			Log.e("error",e.toString());
		}
	}
	
	/**
	 * Returns a new Requestor on each call.
	 */
	public static Requestor instance(){
		return new Requestor();
	}
	
		class myHandle extends Handler{
			public myHandle() {
			}
			
			public myHandle(Looper l){
				super(l);
			}
	
			@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b=msg.getData();
			// DataString is null for a failed request, and that null is passed to Deserialize.
			String DataString = b.getString("DataString");
			RequestComplate(DataString);
			// Sent after the callback, for failed replies too.
			if(task.ProgressHandler != null){
				task.ProgressHandler.sendEmptyMessage(100);
			}
		}
	}
}
