/*
 * Collects a nickname and a password typed twice, then saves a resident through the backend's
 * SystemSet/SaveResident method. The phone comes from SaveConts, where the verification screen
 * stored it; a "成功" reply opens SelectorActivity, and anything else shows a retry toast.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talviro.entity.ResidentEntity;
import com.core.content.SaveConts;
import com.core.newcom.ICallBack;
import com.core.newcom.Response;
import com.core.newcom.Task;
import com.example.communityservice.R;

public class MobileRegisteredpaw extends Activity implements View.OnClickListener {

	EditText editname, editpwd, editpwd1;
	Button btn_yes;
	Task task;
	String name, pwd, pwd2;
	ProgressDialog mprogress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerpaw_activity);
		MyActivity.getInstance().addActivity(this);
		init();
	}

	private void init() {
		editname = (EditText) findViewById(R.id.edit_name);
		editpwd = (EditText) findViewById(R.id.edit_pwd);
		editpwd1 = (EditText) findViewById(R.id.edit_pwd1);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(this);
	}

	/**
	 * The progress dialog covers the request; both callback branches cancel it before opening the
	 * next screen or showing the failure toast.
	 */
	private void initdata() {
		mprogress = new ProgressDialog(this);
		mprogress.setMessage("正在提交...");
		mprogress.show();
		ResidentEntity entity = new ResidentEntity();
		task = new Task();
		task.setControlName("SystemSet");
		task.setMethodName("SaveResident");
		entity.setPhone(SaveConts.getPhone(this));
		entity.setPassword(pwd);
		entity.setName(name);
		task.SetParameter(entity);
		task.ReturnType = ResidentEntity.class;
		task.RegistCallBack(new ICallBack() {

			@Override
			public void RequestCallBack(Response response) {
				if (response.Message.equals("成功")) {
					mprogress.cancel();
					Intent intent=new Intent(MobileRegisteredpaw.this, SelectorActivity.class);
					startActivity(intent);
				} else {
					mprogress.cancel();
					Toast.makeText(MobileRegisteredpaw.this, "提交失败，请重试！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		task.Run();
	}

	@Override
	public void onClick(View v) {
		name = editname.getText().toString();
		// Only an exactly empty nickname is rejected; two empty password fields count as a match
		// and are submitted.
		if (name.equals("")) {
			Toast.makeText(this, "昵称不可为空！", 3000).show();
		} else {
			pwd = editpwd.getText().toString();
			pwd2 = editpwd1.getText().toString();
			// Text is compared exactly, so any difference in case or spacing counts as a mismatch.
			if (pwd.equals(pwd2)) {
				initdata();
			} else {
				Toast.makeText(this, "两次输入的密码不同，请重新输入！", 3000)
						.show();
			}
		}
	}
}
