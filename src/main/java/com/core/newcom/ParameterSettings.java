/*
 * Holds one global, mutable notification-action string, empty by default.
 */
package com.core.newcom;

public class ParameterSettings {

	/**
	 * 通知动作
	 */
	public static String Event="";
}
