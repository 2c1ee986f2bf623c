package com.valravo.listener;

/**
 * Result of a verification-code request or check; see UcsReason for the codes.
 */
public interface VerificationCodeListener {
	public void onVerificationCode(int type, UcsReason reason);
}
