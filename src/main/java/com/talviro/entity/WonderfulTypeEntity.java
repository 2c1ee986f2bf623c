package com.talviro.entity;

import java.io.Serializable;

/**
 * Serializable encyclopedia type, passed to WonderListActivity.
 */
public class WonderfulTypeEntity implements Serializable {
	/**
	 * Only an int and a String, so it goes into an Intent extra as is.
	 */
	public int ID=-1;//类型ID
	public String Name="";//类型名称
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
