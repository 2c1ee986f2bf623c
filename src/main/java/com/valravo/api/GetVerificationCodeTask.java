/*
 * Asks the server to send a verification code to a phone, on the thread that VerificationCode
 * starts for it. The request URL carries fixed flags, the caller's phone, app and account values,
 * and this device's brand, model, mid and mac. A reply with result 0 passes the server's
 * "verfiytype" and "sign" to the listener. Every other outcome passes -1 with a UcsReason that
 * tells network, JSON and server failures apart.
 */
package com.valravo.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.valravo.net.JsonHttpClient;
import com.valravo.util.SecurityFlags;
import com.valravo.listener.UcsReason;
import com.valravo.listener.VerificationCodeListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class GetVerificationCodeTask implements Runnable {

	private final VerificationCodeListener listener;
	private final Context context;
	private final String sid;
	private final String phone;
	private final String appid;
	private final String appName;
	private final int seconds;
	private final int business;
	private final String sign;

	GetVerificationCodeTask(String phone, String appid, Context context, String sid, String appName, int seconds, int business, String sign, VerificationCodeListener listener) {
		this.phone = phone;
		this.appid = appid;
		this.context = context;
		this.sid = sid;
		this.appName = appName;
		this.seconds = seconds;
		this.business = business;
		this.sign = sign;
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		// The values callers give are URL-encoded, so a space, '&' or '#' in appName, sid or sign
		// stays inside its own parameter.
		StringBuffer paramers = new StringBuffer();
		paramers.append(VerificationCode.RequestVerifyUrl);
		paramers.append("?");
		// os=1 and midtype=1 are sent unchanged on every request.
		paramers.append("os=1");
		paramers.append("&phone=" + Uri.encode(phone));
			paramers.append("&appid=" + Uri.encode(appid));
			paramers.append("&mid=" + SecurityFlags.getMid(context));
			paramers.append("&midtype=1");
			paramers.append("&brand="+android.os.Build.BRAND);
			paramers.append("&modeltype="+android.os.Build.MODEL.replaceAll(" ", "")); //手机型号去之间的空格
			paramers.append("&sid=" + Uri.encode(sid));
			paramers.append("&appName=" + Uri.encode(appName));
			// seconds and business are ints and go into the query as plain decimal text.
			paramers.append("&seconds=" + seconds);
			paramers.append("&business=" + business);
			paramers.append("&sign=" + Uri.encode(sign));
	    paramers.append("&mac="+SecurityFlags.getMac(context));
		try {
			// Only the address and the result code are logged: the query and the reply hold phone,
			// sid, sign, mac and mid.
			Log.v(VerificationCode.logTag, "VERIFICATION_CODE_RUL:" + VerificationCode.RequestVerifyUrl);
			JSONObject result = JsonHttpClient.fetchJson(paramers);
			if (result != null) {
				Log.v(VerificationCode.logTag, "VERIFICATION_CODE_RESULT:" + result.opt("result"));
				int code = result.getInt("result");
				// Only result 0 counts as success; any other value, for example 4, is reported as
				// reason 300252 with the message "4".
				if(code == 0){
					//回调listener
					if (listener != null){
						// "verfiytype" is read with getInt, so a result 0 reply without it throws
						// JSONException and is reported as 300003 instead of success.
						listener.onVerificationCode(result.getInt("verfiytype"), new UcsReason(300250).setMsg(result.has("sign") ? result.getString("sign"):""));
					}
				}else{
					//回调listener
					if (listener != null){
						listener.onVerificationCode(-1, new UcsReason(300252).setMsg(code+""));//传入类型与错误信息
					}
				}
			} else {
				//回调listener
				if (listener != null)
					listener.onVerificationCode(-1, new UcsReason(300252).setMsg("response json is null"));
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.v(VerificationCode.logTag, "VERIFICATION_CODE_ERROR_IO:"+e.toString());
			if (listener != null)
				listener.onVerificationCode(-1, new UcsReason(300001).setMsg(e.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
			Log.v(VerificationCode.logTag, "VERIFICATION_CODE_ERROR_JSON:"+e.toString());
			if (listener != null)
				listener.onVerificationCode(-1, new UcsReason(300003).setMsg(e.toString()));
		}
	}
}
