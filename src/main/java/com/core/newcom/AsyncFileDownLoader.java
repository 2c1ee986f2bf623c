/*
 * Downloads a URL to a file in a cache directory on a worker thread and reports the result through
 * a Handler made with the object, so the callbacks run on that Handler's looper thread. A file
 * already named like the URL's last path segment is reported as downloaded with no network access.
 * Handler code 100 carries the file path and -1 an error text; this class never calls
 * onDownLoading.
 */
package com.core.newcom;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AsyncFileDownLoader {
	
	/**
	 * 文件下载接口
	 *
	 */
	public interface IDownLoadCallback {

		public void onDownLoading(int downLoadFileSize,int fileSize);
		public void onDownLoaded(String filePath);
		public void onError(String strErrorMsg);

	}
	
	private IDownLoadCallback callback;
	private String path="/sdcard/TalkYY";
	/**
	 * Made without a Looper argument, so it binds to the looper of the thread that builds this
	 * object; that thread must have one. Codes other than -1 and 100 are ignored.
	 */
	private Handler myhandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case -1:
				if(callback!=null){
					callback.onError(msg.obj.toString());
				}
				break;
			case 100:
				if(callback!=null){
					callback.onDownLoaded(msg.obj.toString());
				}
				break;
			}
		}
	};
	
	public AsyncFileDownLoader(IDownLoadCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * CatchPath replaces the default directory. File paths are built as CatchPath + "/" + name, so
	 * it should not end with a slash.
	 */
	public AsyncFileDownLoader(String CatchPath ,IDownLoadCallback callback) {
		this.callback = callback;
		this.path=CatchPath;
	}
	

	
	public void DownFile(final String url){
		 new Thread(new Runnable() {
			public void run() {
				
				
				if(url.equals("")){
					Message msg = new Message();
					msg.what=-1;
					msg.obj="文件地址不能为空!";
					myhandler.sendMessage(msg);
					return;
				}
				
				// Text after the last slash, e.g. "a/b/pic.png" gives "pic.png". A URL ending in
				// "/" gives "", which skips the cache check.
				String name=url.substring(url.lastIndexOf("/") + 1,url.length());
				if(!name.equals("")){
					File f=new File(path);
					if(!f.exists()){
						f.mkdirs();
					}
					
					File fp=new File(path+"/"+name);
					// Cache hit: an existing file is reported as finished and is not downloaded
					// again.
					if(fp.exists()){
						Message msg = new Message();
						msg.what=100;
						msg.obj=fp.getAbsolutePath();
						myhandler.sendMessage(msg);
						return;
					}
				}
				
				try {
					URL myURL = new URL(url);
					URLConnection conn = myURL.openConnection();
					conn.connect();
					
					InputStream is = conn.getInputStream();
					// getContentLength is -1 when the server sends no length, so such replies take
					// the failure branch below.
					int fileSize = conn.getContentLength();
					if (fileSize > 0 && is != null) {
						
			            FileOutputStream fos = new FileOutputStream(path+"/"+name);
			            byte[] buf = new byte[1024];
			            int len = 0;
			            int downLoadFileSize = 0;
			            // The loop stops on a read of 0 or -1, so the file is complete only when
			            // the stream reaches its end; one that ends short of the length is an error.
			            while ((len = is.read(buf)) > 0) {
			            	fos.write(buf, 0, len);
			                downLoadFileSize += len;
			            }
			            
						 fos.close();
						 is.close();
						 // Example: 5000 bytes announced and 3000 read throws here, and the catch
						 // deletes the partial file.
						 if (downLoadFileSize < fileSize) {
							 throw new IOException("下载中断");
						 }
						 
						 Message msg = new Message();
						 msg.what=100;
						 msg.obj=path+"/"+name;
						 myhandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what=-1;
						msg.obj="文件下载失败!";
						myhandler.sendMessage(msg);
					}
				} catch (Exception e) {
					// A partly written file would be taken for a finished one next time.
					if (!name.equals("")) {
						new File(path+"/"+name).delete();
					}
					Message msg = new Message();
					msg.what=-1;
					msg.obj="下载出错!";
					myhandler.sendMessage(msg);
				}
			}
		}).start();
	}
	
}
