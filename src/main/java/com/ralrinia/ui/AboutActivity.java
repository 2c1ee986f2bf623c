/*
 * Shows the installed version name on the about screen, registers itself with MyActivity so exit()
 * also closes it, and finishes when the back view is tapped.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.communityservice.R;

/**
 * About screen: shows the version and closes on its back view.
 */
public class AboutActivity extends Activity {

	TextView tv_verson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_aboutactivity);
		MyActivity.getInstance().addActivity(this);
		tv_verson = (TextView) findViewById(R.id.txt_aboutverson);
		tv_verson.setText("当前版本为V" + verson());
		findViewById(R.id.set_aboutback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Reads versionName for this app's own package; any failure gives an empty string, so the
	 * label then ends right after the V.
	 */
	private String verson() {
		String s = "";
		try {
			PackageManager manger = this.getPackageManager();
			PackageInfo info = manger.getPackageInfo(this.getPackageName(), 0);
			s = info.versionName;
		} catch (Exception e) {
		}
		return s;
	}
}
