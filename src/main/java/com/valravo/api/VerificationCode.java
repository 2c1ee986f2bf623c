/*
 * Public entry point for requesting and checking SMS verification codes. Each method validates its
 * arguments first and reports a failure to the listener on the caller's thread. Otherwise it
 * starts a new Thread running GetVerificationCodeTask or CheckVerificationCodeTask, which read the
 * two URLs and the log tag held here.
 */
package com.valravo.api;

import android.content.Context;

import com.valravo.listener.UcsReason;
import com.valravo.listener.VerificationCodeListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerificationCode {
	
	/**
	 * Package-visible so both task classes log under the same tag.
	 */
	static String logTag = "VERIFICATION_CODE";
	/**
	 * Public and not final, so callers may reassign it; tasks read the field when they run, not
	 * when they are created.
	 */
	public static String RequestVerifyUrl = "https://verify.example/vfs/verify/version1.1.0/requestverify.do";
	public static String CheckCodeUrl = "https://verify.example/vfs/verify/version1.1.0/checkcode.do";
	
	/**
	 * 获取验证码方法
	 * @param context
	 * @param sid 集成在系统中的用户帐号
	 * @param appid  开放平台上注册的开发者帐号
	 * @param business  1:企业用户， 0:个人用户
	 * @param mobile 手机号
	 * @param listener 自定义返回信息的listener对象，返回码与信息可参考文档中的错误码
	 */
	public static void getVerificationCode(Context context,String sign, String sid, String appid,String appName,int seconds,int business, String mobile,VerificationCodeListener listener){
		// On failure no request is sent and the listener hears 300251 before this method returns;
		// sign and mobile are not checked here, and mobile is checked next.
		if (context == null ||  sid == null || sid.length() <= 0  ||  appid == null || appid.length() <= 0 || appName == null || appName.length() <= 0) {
			UcsReason reason = new UcsReason(300251).setMsg("");
			if (listener != null){
				listener.onVerificationCode(-1, reason);
			}
			return;
		}
		
		if (!checkMobileNumberIsVaild(mobile)) {
			UcsReason reason = new UcsReason(300253).setMsg("");
			if (listener != null){
				listener.onVerificationCode(-1, reason);
			}
			return;
		}
		// Each call gets its own thread, so the listener is invoked on that background thread, not
		// on the caller's.
		new Thread(new GetVerificationCodeTask(mobile, appid, context, sid, appName, seconds, business, sign, listener)).start();
	}
	
	/**
	 * 鉴权验证码方法
	 * @param context
	 * @param verificationcode 短信验证码
	 * @param mobile 手机号
	 * @param appid  开放平台上注册的开发者帐号
	 * @param sid 集成在系统中的用户帐号
	 * @param listener  自定义返回信息的listener对象
	 */
	public static void doVerificationCode(Context context,String mobile, String verificationcode,String sid, String appid,VerificationCodeListener listener){
		// Failure gives 300257 on the caller's thread; unlike getVerificationCode, there is no
		// phone-format check here.
		if (mobile == null || mobile.length() <= 0 ||  appid == null || appid.length() <= 0
				|| sid == null || sid.length() <= 0) {
			UcsReason reason = new UcsReason(300257).setMsg("");
			if (listener != null){
				listener.onVerificationCode(-1, reason);
			}
			return;
		}
		new Thread(new CheckVerificationCodeTask(mobile, context, verificationcode, appid, sid, listener)).start();
		
	}
	
	private static boolean checkMobileNumberIsVaild(String phoneNumber){
		if (phoneNumber == null) {
			return false;
		}
		// Eleven digits starting with 1 and then 3, 4, 5, 7 or 8.
		String reg = "^1[34578]\\d{9}$";
		Pattern pattern = Pattern.compile(reg);
		Matcher macher = pattern.matcher(phoneNumber);
		// matches() needs the whole string to fit: "13812345678" passes, "12812345678" fails on
		// its second digit, and a ten-digit number fails on length.
		return macher.matches();
	}
}
