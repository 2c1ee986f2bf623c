package com.talviro.entity;

/**
 * Encyclopedia entry of one type; its page is Data/Wonderfulhtml/{ID}.
 */
public class WonderfulEntity {
	/**
	 * Field names must match the server's JSON keys exactly.
	 */
	public int ID=-1;
	public int TypeID=-1;//类型ID
	public String Title="";//标题
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getTypeID() {
		return TypeID;
	}
	public void setTypeID(int typeID) {
		TypeID = typeID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
}
