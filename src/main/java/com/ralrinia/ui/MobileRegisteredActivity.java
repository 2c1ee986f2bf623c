/*
 * Registers a new phone number in two phases before the password screen. The get-code button asks
 * the backend whether the number exists, and only a "不存在" reply lets a worker thread fetch a sign
 * from RegUrl, which getVerificationCode hands to the code service. A reported reason of 300250
 * stores the phone in SaveConts and sets result_vrc, and only then does the confirm button's
 * Startcode check the typed code. mRequestHandler turns each check result into a toast, and its
 * success case opens MobileRegisteredpaw.
 */
package com.ralrinia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.valravo.api.VerificationCode;
import com.valravo.listener.UcsReason;
import com.valravo.listener.VerificationCodeListener;
import com.valravo.net.JsonHttpClient;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileRegisteredActivity extends Activity implements
		View.OnClickListener {
	EditText edit_phone, edit_yanzhengma;
	Button btn_getyanzhengma, btn_yes;
	SaveConts saveconts;
	ProgressDialog mprogre;
	Task task;
	/**
	 * Captured when a code is requested; Startcode and the stored phone use this value, not
	 * whatever the field holds when confirming.
	 */
	private String Phonenumber;
	public static String RegUrl = "https://mid.ucpaas.com/vfs/demo/reg.do";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_mobile);
		init();
	}

	/**
	 * Cleared when a code request starts and set again by each failure path in the worker thread
	 * and by the code listener, so repeated taps start at most one request at a time.
	 */
	private Boolean canRequestCode = true;
	private String sign;// 第一阶段响应的sign
	/**
	 * True only while a sent code can be checked; Startcode clears it during a check and the
	 * check's listener sets it back.
	 */
	private Boolean result_vrc = false;
	private String style;

	private void init() {
		edit_phone = (EditText) findViewById(R.id.inputphonenumbs);
		edit_yanzhengma = (EditText) findViewById(R.id.inputyanzhengma);
		btn_getyanzhengma = (Button) findViewById(R.id.getyanzhengma);
		btn_yes = (Button) findViewById(R.id.registeryes);
		btn_getyanzhengma.setOnClickListener(this);
		btn_yes.setOnClickListener(this);
	}

	/**
	 * Asks the backend's SystemSet/Testing method whether the typed phone is registered. "存在" only
	 * shows a toast, "不存在" starts the sign fetch, and any other message does nothing.
	 */
	private void Requestvalidation() {
		Phonenumber = edit_phone.getText().toString();
		Task task = new Task();
		task.setControlName("SystemSet");
		task.setMethodName("Testing");
		task.SetParameter("phone", Phonenumber);
		task.ReturnType = ResidentEntity.class;
		task.RegistCallBack(new ICallBack() {

			@Override
			public void RequestCallBack(Response response) {
				if (response.Message.equals("存在")) {
					Toast.makeText(MobileRegisteredActivity.this,
							"电话号码，已经被注册过，请您直接登录或换手机号码", 1000).show();
				} else if (response.Message.equals("不存在")) {
					if (canRequestCode) {
						canRequestCode = false;
						if (Phonenumber != null && Phonenumber.length() > 0) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									StringBuffer sbf = new StringBuffer();
									sbf.append(RegUrl); 
									sbf.append("?");
									// Uri.encode percent-escapes the number, e.g. "+86 138"
									// becomes "%2B86%20138", so symbols do not split the query
									// string.
									sbf.append("phone=" + Uri.encode(Phonenumber));
									try {
										JSONObject json = JsonHttpClient
												.fetchJson(sbf);
										// A null body or any result other than 0 counts as
										// failure: the flag is reset so the button works again,
										// and what 99 makes mRequestHandler show the generic
										// failure toast.
										if (json != null && json.getInt("result") == 0) {
											sign = json.getString("sign");
											getVerificationCode(Phonenumber,
													sign);
										} else {
											canRequestCode = true;
											mRequestHandler.sendEmptyMessage(99);
										}
									} catch (IOException e) {
										canRequestCode = true;
										e.printStackTrace();
									} catch (JSONException e) {
										canRequestCode = true;
										e.printStackTrace();
									}
								}
							}).start();
						}
					}
				}
			}
		});
		task.Run();

	}

	private void getVerificationCode(String phone, String sign) {
		VerificationCode.getVerificationCode(
				this,
				sign,
				"YOUR_ACCOUNT_ID",
				"YOUR_APP_ID",
				"com.example.communityservice", 60, 1, phone,
				new VerificationCodeListener() {
					@Override
					public void onVerificationCode(int type, UcsReason reason) {
						canRequestCode = true;
						if (type == 1) { // 验证码获取成功方式：1短信 2语音
							Message msg = new Message();
							msg.obj = "短信方式";
							msg.what = 4;
							mUiHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.obj = "语音方式";
							msg.what = 4;
							mUiHandler.sendMessage(msg);
						}
						// Only this reason unlocks checking: the phone is saved for
						// MobileRegisteredpaw to read, and result_vrc lets Startcode proceed.
						if (reason.getReason() == 300250) {
							SaveConts.updatePhone(Phonenumber,MobileRegisteredActivity.this);
							result_vrc = true;
							Message msg = new Message();
							msg.obj = "已发送，注意查收！";
							msg.what = 4;
							mUiHandler.sendMessage(msg);
						}
					}
				});
	}

	private void Startcode() {
		if (result_vrc) {
			// Cleared for the length of the check, so a second tap on confirm takes the else
			// branch instead of sending a second check.
			result_vrc = false;
			VerificationCode.doVerificationCode(
					this,
					Phonenumber,
					edit_yanzhengma.getText().toString(),
					"YOUR_ACCOUNT_ID",
					"YOUR_APP_ID",
					new VerificationCodeListener() {
						@Override
						public void onVerificationCode(int type,
								UcsReason reason) { // type未使用，结果码为300250 - 300258
							// Reasons 300250 through 300258 map in order to what 0 through 8, e.g.
							// 300252 becomes 2, the wrong-code toast; any other reason becomes 99.
							switch (reason.getReason()) {
							case 300250:
								mRequestHandler.sendEmptyMessage(0);
								break;
							case 300251:
								mRequestHandler.sendEmptyMessage(1);
								break;
							case 300252:
								mRequestHandler.sendEmptyMessage(2);
								break;
							case 300253:
								mRequestHandler.sendEmptyMessage(3);
								break;
							case 300254:
								mRequestHandler.sendEmptyMessage(4);
								break;
							case 300255:
								mRequestHandler.sendEmptyMessage(5);
								break;
							case 300256:
								mRequestHandler.sendEmptyMessage(6);
								break;
							case 300257:
								mRequestHandler.sendEmptyMessage(7);
								break;
							case 300258:
								mRequestHandler.sendEmptyMessage(8);
								break;
							default:
								System.out.println("BBB");
								mRequestHandler.sendEmptyMessage(99);
								break;
							}
							// Set back after every reason, including failures, so the user can
							// correct the code and confirm again.
							result_vrc = true;
						}
					});
		} else {
			// No code has been sent yet: the dialog shown next is closed with the failure toast.
			mRequestHandler.sendEmptyMessage(99);
		}
	}

	private Handler mRequestHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			// Every outcome of a check closes the dialog that confirming showed.
			if (mprogre != null) {
				mprogre.dismiss();
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(MobileRegisteredActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
				mprogre.dismiss();
				// The next screen reads the phone that getVerificationCode saved, and finish takes
				// this screen off the back stack.
				Intent selector = new Intent(MobileRegisteredActivity.this,MobileRegisteredpaw.class);
				startActivity(selector);
				finish();
				break;
			case 1:
				Toast.makeText(MobileRegisteredActivity.this, "开发者账号无效", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Toast.makeText(MobileRegisteredActivity.this, "验证码错误",

				Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(MobileRegisteredActivity.this, "验证码过期", Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:
				Toast.makeText(MobileRegisteredActivity.this, "30秒内重复请求",

				Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(MobileRegisteredActivity.this, "签名错误",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(MobileRegisteredActivity.this, "手机号码无效",
						Toast.LENGTH_SHORT).show();
				break;
			case 7:
				Toast.makeText(MobileRegisteredActivity.this, "验证码参数错误", Toast.LENGTH_SHORT)
						.show();
				break;
			case 8:
				Toast.makeText(MobileRegisteredActivity.this, "获取验证码失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 99:
				Toast.makeText(MobileRegisteredActivity.this, "请求失败",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Shows the send-status texts the code listener posts; what 3 and 4 both toast the String in
	 * msg.obj and other values are ignored. Its numbering is separate from mRequestHandler's.
	 */
	private Handler mUiHandler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			System.out.println("MessageUI:" + msg.what);
			switch (msg.what) {
			case 3:
				String sendMethods2 = (String) msg.obj;
				Toast.makeText(MobileRegisteredActivity.this, sendMethods2, 1000).show();
				break;
			case 4:
				String sendMethods = (String) msg.obj;
				Toast.makeText(MobileRegisteredActivity.this, sendMethods, 1000)
						.show();
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getyanzhengma:
			Requestvalidation();
			break;
		case R.id.registeryes:
			// Startcode only queues handler messages, which run after this click returns, so by
			// then mprogre already refers to the dialog created here and gets dismissed.
			Startcode();
			mprogre = new ProgressDialog(this);
			mprogre.setMessage("正在验证，请稍后！");
			mprogre.show();
			break;
		default:
			break;
		}

	}
}
