/*
 * Loads images as Drawables through two caches: an in-memory map of soft references keyed by URL,
 * and image files in a directory, named by the URL's last path segment. loadDrawable returns a
 * cached Drawable at once. Otherwise it returns null and starts a thread whose result goes through
 * a Handler to the callback. loadImageFromUrl does the disk check, the network fetch and the save
 * through ImageHelper. It blocks, so it belongs on a worker thread.
 */
package com.core.newcom;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {
	
	
	public interface ImageCallback{
    	 public void imageLoaded(Drawable imageDrawable, String imageUrl);
     }

	 private String path="/sdcard/yeyocom";
     private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

     public AsyncImageLoader() {
    	 
     
     }
     
     public AsyncImageLoader(String CatchPath) {
    	this.path=CatchPath;
     }

     /**
      * The Handler is built on the calling thread for each call, so callers must be on a looper
      * thread. A null return means the image is on its way, and the callback may still get null.
      */
     @SuppressLint("HandlerLeak")
     public Drawable loadDrawable(final String imageUrl,final ImageCallback imageCallback) {
         // The garbage collector may clear a soft reference under memory pressure. A cleared entry
         // falls through to a fresh load.
         if (imageCache.containsKey(imageUrl)) {
             SoftReference<Drawable> softReference = imageCache.get(imageUrl);
             Drawable drawable = softReference.get();
             if (drawable != null) {
                 return drawable;
             }
         }
         
         
         
         final Handler handler = new Handler() {
             public void handleMessage(Message message) {
                 imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
             }
         };
         
         
         new Thread() {
        	 public void run() {
        		 Drawable drawable = loadImageFromUrl(imageUrl);
        		 // A failed load stores a reference to null, so later calls retry the load. The
        		 // map is written from worker threads, so it is a synchronized map.
        		 imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
        		 Message message = handler.obtainMessage(0, drawable);
        		 handler.sendMessage(message);
        	 }
         }.start();
         
         
         
         
         return null;
     }
     
     
     /**
      * Returns null for an empty URL, and for a fetch that fails with an I/O or URL error. A disk
      * hit is decoded with createFromPath and skips the network.
      */
     public  Drawable loadImageFromUrl(String url) {
    	Drawable d=null;
    	
    	if(url.equals("")){
    		return d;
    	}
    	
    	
    	String name=url.substring(url.lastIndexOf("/") + 1,url.length());
    	if(!name.equals("")){
    		File f=new File(path);
    		if(!f.exists()){
    			f.mkdirs();
    		}
    		
    		File fp=new File(path+"/"+name);
    		if(fp.exists()){
    			d = Drawable.createFromPath(fp.getAbsolutePath());
        		return d;
    		}
    	}
    	
    	
		try {
			URL image_url = new URL(url);
			URLConnection image_conn = image_url.openConnection();
			image_conn.connect();
			InputStream image_is = image_conn.getInputStream();
			d = Drawable.createFromStream(image_is,url);
			image_is.close();
			
			//Drawable 转换成Bitmap
			Bitmap bt=ImageHelper.drawableToBitmap(d);
			
			File f=new File(path);
			if(!f.exists()){
				f.mkdirs();
			}
			
			// The old file is deleted first, so the newly encoded bitmap replaces it. The bitmap,
			// not the downloaded bytes, is what gets stored.
			File fp=new File(path+"/"+name);
			if(fp.exists()){
				fp.delete();
			}
    		ImageHelper.saveBitmap(bt,path+"/"+name);
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
    	return d;
     }
}
