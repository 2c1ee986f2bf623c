/*
 * Holds one global string, Event, which starts empty and is shared through a static field.
 */
package com.core.cored;

public class ParameterSettings {
	public static String Event = "";
	
	public ParameterSettings(){}
}
