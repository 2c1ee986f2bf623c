/*
 * Loads images as Drawables like a two-level cache: soft references in memory keyed by URL, and
 * files in one fixed icons directory named by the URL's last path segment. loadDrawable returns a
 * cached image or null, and loads the rest on a thread whose result goes to the callback through a
 * Handler. The static loadImageFromUrl checks disk, fetches, and saves the image again through
 * ImageHelper.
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

public class ImageLoader {
	
	public interface ImageCallback{
    	 public void imageLoaded(Drawable imageDrawable, String imageUrl);
     }

     /**
      * Synchronized, because the loader threads write to it while the calling thread reads.
      */
     private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

     /**
      * The Handler is created on the calling thread, so this must be called from a looper thread.
      * The callback may receive null for a failed load.
      */
     @SuppressLint("HandlerLeak")
     public Drawable loadDrawable(final String imageUrl,final ImageCallback imageCallback) {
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
                 imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                 Message message = handler.obtainMessage(0, drawable);
                 handler.sendMessage(message);
        	 }
         }.start();
         // Null means the image is still loading; the callback delivers it later.
         return null;
     }
     
     
     public static Drawable loadImageFromUrl(String url) {
    	Drawable d=null;
    	
    	if(url.equals("")){
    		return d;
    	}
    	
    	
    	// Example: "x/y/icon.png" gives "icon.png". An empty name skips the disk check.
    	String name=url.substring(url.lastIndexOf("/") + 1,url.length());
    	if(!name.equals("")){
    		File f=new File("/sdcard/yeyo/icons");
    		if(!f.exists()){
    			f.mkdirs();
    		}
    		
    		File fp=new File("/sdcard/yeyo/icons"+"/"+name);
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
			
			File f=new File("/sdcard/yeyo/icons");
			if(!f.exists()){
				f.mkdirs();
			}
			
			File fp=new File("/sdcard/yeyo/icons"+"/"+name);
			if(fp.exists()){
				fp.delete();
			}
			
			// A Drawable that ImageHelper cannot turn into a Bitmap counts as a failure: null is
			// returned and no file is written.
			if (bt==null) {
				d=null;
			}else {
				ImageHelper.saveBitmap(bt,"/sdcard/yeyo/icons"+"/"+name);
			}
    		
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
    	return d;
     }
     

}
