/*
 * Static strings shared across the app; each is null until some code assigns it.
 */
package com.core.content;

public class Content {
	public static String User_id;
	public static String Channled_id;
	public static String xiaoquName;
	public static String ComName;
}
