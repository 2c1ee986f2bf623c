/*
 * Loads images by URL, keeping decoded drawables in an in-memory map of soft references and image
 * files in a directory on external storage. loadDrawable returns a drawable at once on a memory
 * hit. Otherwise it returns null, fetches on a new thread through loadImageFromUrl, and hands the
 * result to the callback on the thread that called it. loadImageFromUrl reads the file cache first
 * and downloads and saves only on a miss.
 */
package com.core.cored;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.core.newcom.ImageHelper;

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

	/**
	 * Keyed by the full URL; soft references let the system reclaim drawables under memory
	 * pressure, after which the next call loads them again.
	 */
	private Map<String, SoftReference<Drawable>> imageCache;
	/**
	 * Directory for saved files, replaced by the constructor argument when one is given.
	 */
	private String path = "/sdcard/yeyo";
     
    public AsyncImageLoader(){
    	imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
    }
    
    public AsyncImageLoader(String CatchPath){
    	path = CatchPath;
    	imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
    }
     
    @SuppressLint("HandlerLeak")
    public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
        // A reference whose drawable was cleared, or a failed load that stored null, falls through
        // to a fresh load.
        if (imageCache.containsKey(imageUrl)) {
            SoftReference<Drawable> softReference = imageCache.get(imageUrl);
            Drawable drawable = softReference.get();
            if (drawable != null) {
                return drawable;
            }
        }
        // Created on the calling thread, so that thread needs a Looper; the worker's message runs
        // imageCallback there.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
            }
        };
        // The cache map is written from worker threads, so it is a synchronized map.
        new Thread() {
            @Override
            public void run() {
                Drawable drawable = loadImageFromUrl(imageUrl);
                imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                Message message = handler.obtainMessage(0, drawable);
                handler.sendMessage(message);
            }
        }.start();
        // null means the image will arrive later through imageCallback.
        return null;
    }
  
    public Drawable loadImageFromUrl(String url) {
    	Drawable d = null;
    	if(url.equals(""))return d;
    	String filename = url.substring( url.lastIndexOf("/")+1,url.length() );
        if(!filename.equals("")){
        	File f = new File(path);
            if( !f.exists() ) f.mkdirs();
            
            File fp = new File(path+"/"+filename);
            if(fp.exists()){
            	d = Drawable.createFromPath( fp.getAbsolutePath());
            	return d;
            }
        }
        /*************** 不存在，重新下载     **********************/
        try {
        	URL image_url = new URL(url);
            URLConnection image_conn = image_url.openConnection();  
            image_conn.connect();
            
            InputStream image_is = image_conn.getInputStream();
            
            d = Drawable.createFromStream(image_is,url);
            image_is.close();
            
            Bitmap bt = ImageHelper.drawableToBitmap( d );
                        
            File f = new File(path);
            if( !f.exists() ) f.mkdirs();
            
            File fp = new File(path+"/"+filename);
            // Any older file of that name is removed before the new bitmap is written.
            if( fp.exists() ) fp.delete();
            
            ImageHelper.saveBitmap(bt, path+"/"+filename);
        
        } catch (MalformedURLException e) {
            // URL and network errors are printed, and whatever d holds at that point, often null,
            // is returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }
     
    public interface ImageCallback {
        void imageLoaded(Drawable imageDrawable, String imageUrl);
    }
}
