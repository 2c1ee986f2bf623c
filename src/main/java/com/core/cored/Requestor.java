package com.core.cored;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * One HttpPost and one task per instance; instance() gives each task its own, so replies reach
 * the task that asked.
 */
public class Requestor {
	/**
	 * 服务URL地址字符串
	 */
	public static String ServiceUrl = "http://203.0.113.10:5001/";
	
	/**
	 * 请求路径字符串
	 */
	private String Url = Requestor.ServiceUrl + "/getdata.asmx";
	
	/**
	 * 指定唯一实例
	 */
	private static Requestor _instance;
	
	/**
	 * Handler对象
	 */
	private myHandle handler = new myHandle();
	
	/**
	 * HttpPost请求对象
	 */
	HttpPost request = new HttpPost(Url);

	/**
	 * 当前任务
	 */
	private Task task;

	/**
	 * 执行任务
	 * @param task
	 */
	public void Execute(Task task) {
		// The task is read again on the main thread when the reply arrives.
		this.task = task;

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Builds the form body on the worker thread before sending.
				BeforRequest();
				
				String result = "";
				HttpResponse response;
				try {
					response = new DefaultHttpClient().execute(request);
					result = EntityUtils.toString(response.getEntity());
					
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("DataString", result);
					msg.setData(b);
					handler.sendMessage(msg);
				} catch (Exception e) {
					Log.e("error", e.toString());
					// A message without DataString still reaches the callback, as a failed reply.
					handler.sendMessage(new Message());
				}
				
			}
		}).start();
	}
	
	private void RequestComplate(String DataString) {
		/*
		 * 回调请求情况，并传数据
		 */
		Response response = new Response();
		// A null ReturnType is treated as String by Deserialize.
		response.Deserialize(DataString, task.ReturnType);
		
		if(response.Status == Response.ResponseStatus.ServiceException){
			Log.e("请求错误", task.MethodName + ":获取数据错误");
		}
		if (task.callBack != null) {
			task.callBack.RequestCallBack(response);
		}
	}

	private void BeforRequest() {
		/*
		 * 在请求之前设置请求参数
		 */
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// The whole request is sent as one UTF-8 form field named "request".
		param.add(new BasicNameValuePair("request", task.request.Serialize())); 
		try {
			HttpEntity entity = new UrlEncodedFormEntity(param, "UTF-8");
			request.setEntity(entity);
		} catch (Exception e) {
			Log.e("error", e.toString());
		}
	}

	public Requestor() {
		
	}

	/**
	 * A new object on each call, as newcom's Requestor gives, so tasks run at once don't share one;
	 * _instance is not used.
	 */
	public static Requestor instance() {
		return new Requestor();
	}
	
	class myHandle extends Handler {
		public myHandle() {
		};

		public myHandle(Looper l) {
			super(l);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			String DataString = b.getString("DataString");
			RequestComplate(DataString);
			// 100 signals to the progress handler that the request finished.
			if (task.ProgressHandler != null) {
				task.ProgressHandler.sendEmptyMessage(100);
			}
		}
	}
}
