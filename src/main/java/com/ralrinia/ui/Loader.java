/*
 * Splash screen that shows its layout and, after 100 ms, sends the user either to login or to
 * mobile registration. The choice depends on a stored launch count and a saved phone number.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.core.content.SaveConts;
import com.example.communityservice.R;

public class Loader extends Activity {
	int count;
	String phone;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		setContentView(R.layout.loader);
		
		preferences = getSharedPreferences("count", MODE_PRIVATE);
		// count is 0 until the register branch has run once; nothing here resets it.
		count = preferences.getInt("count", 0);
		phone = SaveConts.getPhone(Loader.this);

		// 首次启动或没有手机号时跳到注册页面
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (count != 0 && phone != null) {
					{
						// 跳到登录页面
						Intent mainIntent = new Intent(Loader.this,
								HomeLoginActivity.class);
						Loader.this.startActivity(mainIntent);
						Loader.this.finish();
					}
				} else {
					// 跳到注册页面
					Intent mainIntent = new Intent(Loader.this,
							MobileRegisteredActivity.class);
					Loader.this.startActivity(mainIntent);
					editor = preferences.edit();
					// Incremented only on the register branch. For example, a first launch turns 0
					// into 1, so the next launch with a saved phone goes to login.
					editor.putInt("count", ++count);
					editor.commit();
					Loader.this.finish();
				}
			}
		}, 100);
	}
}
