/*
 * Login screen for residents. It restores the remembered phone number and password from a private
 * preferences file. On login it saves the remember choices, checks that both fields are filled,
 * and runs the SystemSet/ResidentLogin task. On a non-null reply it stores the resident's ID and
 * district ID through SaveConts and opens HomeActivitiy, whose community request reads that
 * district id.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.talviro.entity.ResidentEntity;
import com.core.content.SaveConts;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;
import com.umeng.analytics.MobclickAgent;

public class HomeLoginActivity extends Activity implements View.OnClickListener {
	EditText homelogin_phone, homelogin_pwd;
	Button home_login;
	CheckBox login_rphone, login_rpwd;
	/**
	 * Preferences file shared by SaveHomeLogin and LoadHomeLogin, holding the keys rphone, phone,
	 * rpwd and pwd.
	 */
	private final static String PREFS_NAME = "HomeUserInfo";
	ProgressDialog progressdialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_login);
		MyActivity.getInstance().addActivity(HomeLoginActivity.this);
		init();
		// Runs after init because it writes into the views that init binds.
		LoadHomeLogin();
	}
	public void init(){
		homelogin_phone=(EditText) findViewById(R.id.homelogin_phone);
		homelogin_pwd=(EditText) findViewById(R.id.homelogin_pwd);
		login_rphone=(CheckBox) findViewById(R.id.login_rphone);
		login_rpwd=(CheckBox) findViewById(R.id.login_rpwd);
		home_login=(Button) findViewById(R.id.home_login);
		home_login.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.home_login:
	    progressdialog= new ProgressDialog(this);
		progressdialog.setMessage("正在登陆,请稍候！");
		progressdialog.show();
		// The remember choices are saved before the empty-field check, so they are stored even
		// when the login is refused.
		SaveHomeLogin();
		Task task = new Task();
		String phone =homelogin_phone.getText().toString();
		String pwd =homelogin_pwd.getText().toString();
		// Either field empty: the dialog is cancelled, a toast is shown and no request is sent.
		if(phone.equals("")||pwd.equals("")){
			progressdialog.cancel();
			Toast.makeText(this, "请输入用户名和密码!", 1000).show();
			break;
		}else{
		// The phone number is stored before the server has answered, so it is kept even if the
		// login fails.
		SaveConts.updatePhone(phone, HomeLoginActivity.this);//将电话号码存入SharedPreference中
		task.setMethodName("ResidentLogin");
		task.setControlName("SystemSet");
		task.SetParameter("phone", phone);
		task.SetParameter("password", pwd);
		task.ReturnType = ResidentEntity.class;
		task.RegistCallBack(new ICallBack() {  
			@Override
			public void RequestCallBack(Response response) {
                // A null Data is treated as a failed login; the dialog is closed and the user
                // stays on this screen.
                if(response.Data==null){
                	Toast.makeText(HomeLoginActivity.this, "用户名和密码或密码错误!", 1000).show();
                	progressdialog.cancel();
                }else{
				ResidentEntity list = (ResidentEntity) response.Data;
				SaveConts.updateesnder(list.getID(), HomeLoginActivity.this);
				// The district ID saved here is the "disid" that HomeActivitiy.getalllists sends
				// next.
				SaveConts.updateCommunityID(list.getDistrictID(), HomeLoginActivity.this);
				progressdialog.cancel();
				Intent intent = new Intent();
				intent.setClass(HomeLoginActivity.this, HomeActivitiy.class);
				startActivity(intent); // 跳转
				}
			}
		});
		task.Run();
		
		}
		break;
		default:
			break;
		}
		
		
	}
	/**
	 * An unchecked box stores false and an empty string, which LoadHomeLogin treats as nothing to
	 * restore; commit writes synchronously.
	 */
	private void SaveHomeLogin() {
		SharedPreferences sp = this.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor spEd = sp.edit();
		if (login_rphone.isChecked()) {
			spEd.putBoolean("rphone", true);
			spEd.putString("phone", homelogin_phone.getText().toString());
		}else
		{
			spEd.putBoolean("rphone", false);
			spEd.putString("phone", "");
		}
		if (login_rpwd.isChecked()) {
			spEd.putBoolean("rpwd", true);
			spEd.putString("pwd", homelogin_pwd.getText().toString());
		}else
		{
			spEd.putBoolean("rpwd", false);
			spEd.putString("pwd", "");
		}
		spEd.commit();
	}
// 读取保存的手机号和密码
	public void LoadHomeLogin() {
		// A field is filled and its box checked only when its flag is true and the stored string
		// is non-empty; otherwise the view is left untouched.
		String name = null;
		String pwd = null;
		SharedPreferences sp = this.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		if (sp.getBoolean("rphone", false)) {
			name = sp.getString("phone", "");
			if (!"".equals(name)) {
				homelogin_phone.setText(name);
				login_rphone.setChecked(true);
			}
		}
		if (sp.getBoolean("rpwd", false)) {
			pwd = sp.getString("pwd", "");
			if (!"".equals(pwd)) {
				homelogin_pwd.setText(pwd);
				login_rpwd.setChecked(true);
			}
		}
	}
	 @Override
	    protected void onResume() {
	    	MobclickAgent.onResume(this);
	    	super.onResume();
	    }

	    @Override
	    protected void onPause() {
	  	  MobclickAgent.onPause(this);
	  	  super.onPause();
	    }

}
