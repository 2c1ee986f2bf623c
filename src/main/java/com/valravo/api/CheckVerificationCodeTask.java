/*
 * Sends a code the user typed to the check address in VerificationCode and reports the outcome
 * through the listener. The query carries the phone, code, app id and sid from the caller, plus
 * the device mid and mac from SecurityFlags. The server's integer "result" is mapped to a
 * UcsReason code, 300250 to 300256 for results 0 to 6. The listener's first argument is -1 on
 * every path, success included. A null reply, a network failure and a JSON failure each get their
 * own reason.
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

final class CheckVerificationCodeTask implements Runnable {

	private final VerificationCodeListener listener;
	private final Context context;
	private final String verifyCode;
	private final String appid;
	private final String sid;
	private final String phone;


	/**
	 * VerificationCode passes mobile, context, code, appid and sid in this order, which differs
	 * from GetVerificationCodeTask's constructor.
	 */
	CheckVerificationCodeTask(String phone, Context context,String verifyCode,String appid,String sid, VerificationCodeListener listener) {
		this.phone = phone;
		this.context = context;
		this.verifyCode = verifyCode;
		this.appid = appid;
		this.sid = sid;
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		StringBuffer parameters = new StringBuffer();
		parameters.append(VerificationCode.CheckCodeUrl);
		parameters.append("?");
		parameters.append("phone=" + Uri.encode(phone));
		// mid and mac describe this device rather than the caller, and are appended exactly as
		// SecurityFlags returns them.
		parameters.append("&mid=" + SecurityFlags.getMid(context));
		parameters.append("&verifycode=" + Uri.encode(verifyCode));
		parameters.append("&appid=" + Uri.encode(appid));
		parameters.append("&sid=" + Uri.encode(sid));
		parameters.append("&mac="+SecurityFlags.getMac(context));

		// Unlike the request task, this is logged outside the try; only the address, since the query
		// holds the code being checked.
		Log.v(VerificationCode.logTag, "DO_VERIFICATION_CODE_RUL:" + VerificationCode.CheckCodeUrl);
		try {
			// The whole URL is handed over as the StringBuffer; a null reply is handled by the
			// else branch below rather than by an exception.
			JSONObject result = JsonHttpClient.fetchJson(parameters);
			if (result != null) {
				Log.v(VerificationCode.logTag, "DO_VERIFICATION_CODE_RESULT:" + result.opt("result"));
				// getInt throws JSONException when "result" is missing or not numeric, which ends
				// in the JSON catch with reason 300003.
				int code = result.getInt("result");
				switch (code) {
				// Result 0 is the accepted case: 300250 carries the reply's "sign" as its message,
				// or an empty message when the key is absent; a result of 2 instead gives 300252
				// "Verification code error".
				case 0:
					//回调listener
					if (listener != null)
						listener.onVerificationCode(-1, new UcsReason(300250).setMsg(result.has("sign") ? result.getString("sign"):""));
					break;
				case 1:
					//回调listener
					if (listener != null)
						listener.onVerificationCode(-1, new UcsReason(300251).setMsg("Developers account is invalid"));
					break;
				case 2:
					//回调listener
					if (listener != null)
						listener.onVerificationCode(-1, new UcsReason(300252).setMsg("Verification code error"));
					break;
				case 3:
					//回调listener
					if (listener != null)
						listener.onVerificationCode(-1, new UcsReason(300253).setMsg("Verification code expired"));
					break;
				case 4:
					//回调listener
					if (listener != null)
						listener.onVerificationCode(-1, new UcsReason(300254).setMsg("30 seconds, repeat request"));
					break;
				case 5:
					//回调listener
					if (listener != null)
						listener.onVerificationCode(-1, new UcsReason(300255).setMsg("Signature error"));
					break;
				case 6:
					//回调listener
					if (listener != null)
						listener.onVerificationCode(-1, new UcsReason(300256).setMsg("Mobile phone number is invalid"));
					break;
				// Any result outside 0 to 6 falls here and is passed on as an unknown reply, so a
				// caller waiting on the listener is answered.
				default:
					if (listener != null)
						listener.onVerificationCode(-1, new UcsReason(300003).setMsg("Unknown result " + code));
					break;
				}
				
			} else {
				//回调listener
				if (listener != null)
					listener.onVerificationCode(-1, new UcsReason(300258).setMsg("response json is null"));
			}
		} catch (IOException e) {
			// The listener gets e.toString() as its message, so the exception class and text reach
			// the caller.
			e.printStackTrace();
			Log.v(VerificationCode.logTag, "DO_VERIFICATION_CODE_ERROR_IO:"+e.toString());
			if (listener != null)
				listener.onVerificationCode(-1, new UcsReason(300001).setMsg(e.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
			Log.v(VerificationCode.logTag, "DO_VERIFICATION_CODE_ERROR_JSON:"+e.toString());
			if (listener != null)
				listener.onVerificationCode(-1, new UcsReason(300003).setMsg(e.toString()));
		}
	}
}
