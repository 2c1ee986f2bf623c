/*
 * Application subclass whose startup only runs FrontiaApplication's own onCreate.
 */
package com.baidu.push;

import com.baidu.frontia.FrontiaApplication;

public class MyApplication extends FrontiaApplication {
	@Override
    public void onCreate() {
        super.onCreate();
    }
}
