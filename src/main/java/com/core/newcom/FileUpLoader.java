/*
 * Uploads a file by HTTP POST, either in one body or chunk by chunk. It reports to the owner's
 * Handler, set with setMyhandler: -1 for failure, -1000 for finish. UpLoadFile sends small files
 * in one request on a worker thread. Larger ones start a chain by posting 1 to MyHandler, which
 * reads chunk n and sends it from a new thread with _state n; each success posts n+1. IsUpLoad is
 * shared by both paths: clearing it stops the single-body write loop and the chunk chain.
 */
package com.core.newcom;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUpLoader {

	private File UpLoadFile = null;
	private String Url = "";
	private String servername = "";
	private Handler myhandler = null;
	/**
	 * Built at field setup, so MyHandler runs on the looper of the thread that constructs this
	 * object.
	 */
	private MyHandler mHandler = new MyHandler();
	/**
	 * Public cancel flag. The caller sets it false, and the worker threads and MyHandler read it.
	 */
	public boolean IsUpLoad = true;
	private long TotalLength = 0;
	private long BaseLength = 0;

	public FileUpLoader(String url, File f, String servername, long TotalLength,long BaseLength) {
		this.UpLoadFile = f;
		this.Url = url;
		this.servername = servername;
		this.TotalLength = TotalLength;
		this.BaseLength = BaseLength;
	}

	public void setMyhandler(Handler myhandler) {
		this.myhandler = myhandler;
	}

	public void UpLoadFile() {

		// 上传文件是个大操作，应启动新的线程来完成

		new Thread(new Runnable() {
			public void run() {
				  // A null file starts nothing and sends no message.
				  if(UpLoadFile!=null){
					  // Limit is 1024*600 = 614400 bytes. A file of exactly that size still goes
					  // in one request; anything larger is chunked.
					  if(UpLoadFile.length()>1024*600){
					 	mHandler.sendEmptyMessage(1); 
					  }
					  else{
						  try {
							  uploadFile(Url,UpLoadFile);
						  } catch (IOException e) {
								e.printStackTrace();
								// -1 tells the owner's handler that the upload failed.
								if (myhandler != null) {
									myhandler.sendEmptyMessage(-1);
								}
						  }
					  }
				  }
			}

		}).start();
	}

	/**
	 * Sends the whole file with _state 1 in 50 KB writes (51200 bytes). IOExceptions reach the
	 * caller, which reports -1.
	 */
	public void uploadFile(String urlStr, File uploadFile) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlStr)
				.openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setConnectTimeout(5000);
		conn.addRequestProperty("_filename", servername);
		conn.addRequestProperty("_state", "1");
		conn.setRequestProperty("Content-Type", "binary/octet-stream");

		DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
		FileInputStream fStream = new FileInputStream(uploadFile);
		long Length=uploadFile.length();
		// 设置每次写入的缓冲区大小
		int bufferSize = 1024 * 50;
		byte[] buffer = new byte[bufferSize];
		int length = -1;
		long temp=0;
		// 将文件读到buffer中
		while ((length = fStream.read(buffer)) != -1&&IsUpLoad) {
			ds.write(buffer, 0, length);
			temp=temp+length;
		}
		ds.flush();
		ds.close();
		fStream.close();
		// Cancelled: the request is dropped before it is sent, and no finish is reported.
		if (!IsUpLoad) {
			conn.disconnect();
			return;
		}

		// 读取http返回值
		InputStream is = conn.getInputStream();
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader bufReader = new BufferedReader(isr);
		// Reading the reply makes the request complete. Its first line is read and then dropped.
		bufReader.readLine();
		bufReader.close();

		if (myhandler != null) {
			Message mes =new Message();
			mes.what=-1000;
			mes.obj=-1000;
			myhandler.sendMessage(mes);
		}
	}

	// 上传一个分块，成功后通知下一个分块
	public void uploadFile(String urlStr, byte[] data, int index,MyHandler mhandler) {
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setConnectTimeout(5000);
			conn.addRequestProperty("_filename", servername);
			conn.addRequestProperty("_state", String.valueOf(index));
			conn.setRequestProperty("Content-Type","application/x-rar-compressed");
			
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			
			ds.write(data, 0, data.length);
			ds.flush();
			ds.close();
			
			// 读取http返回值
			InputStream is = conn.getInputStream();
			is.close();

			if (mhandler != null) {
				// Success posts index+1 to the handler, which sends the next chunk. A failure ends
				// the chain and sends -1 to the owner's handler.
				mhandler.sendEmptyMessage(index+1);
			}
		} catch (Exception e) {
			Log.w("eeeeror", e.toString());
			if (myhandler != null) {
				myhandler.sendEmptyMessage(-1);
			}
		}
	}

	/**
	 * Each message's what is a 1-based chunk number. Chunks are 10 KB (10240 bytes) at offset
	 * (what-1)*10240.
	 */
	@SuppressLint("HandlerLeak")
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			try {
				if(IsUpLoad){
				int buffersize=1024*10;
				byte[] buffer = new byte[buffersize];
				// Example, 25000-byte file: what 1 and 2 give templen 14760 and 4520, so both send
				// full chunks at offsets 0 and 10240. what 3 gives -5720, within one chunk, so the
				// buffer shrinks to 25000-20480 = 4520 bytes. what 4 gives -15960, which reports
				// -1000.
				long templen=UpLoadFile.length()-msg.what*buffersize;
				if(templen>=-1*buffersize){
					long offset=(long)(msg.what-1)*buffersize;
					if(templen<0){
						buffersize=(int) (UpLoadFile.length()-(msg.what-1)*buffersize);
						buffer=new byte[buffersize];
					}
					// 将文件读到buffer中
					InputStream is = new FileInputStream(UpLoadFile);
					is.skip(offset);
					is.read(buffer);
					is.close();
					// The handler runs on the looper of the thread that built this object, often
					// the UI thread, so the chunk is sent from a thread of its own.
					final byte[] chunk = buffer;
					final int index = msg.what;
					new Thread(new Runnable() {
						public void run() {
							uploadFile(Url,chunk,index,mHandler);
						}
					}).start();
				}else if (myhandler != null) {
					//发送结束消息: the last chunk has been sent
					myhandler.sendEmptyMessage(-1000);
				}
			  }					
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
