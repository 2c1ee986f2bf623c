/*
 * Holds one resident's account, district, community and push ids as public fields, each paired
 * with a getter and a setter.
 */
package com.talviro.entity;

/**
 * Resident record. Task.SetParameter(Object) sends each field through its getter, so every field
 * has one.
 */
public class ResidentEntity {
	/**
	 * IDs start at -1 and strings at the empty string, so a freshly built record has no null
	 * fields.
	 */
	public int ID=-1;//居民ID
	public String Name="";//昵称
	public String Phone="";//电话
	public String Password="";//密码
	public int DistrictID=-1;//小区ID
	public int CommunityID=-1;//社区ID
	public String User_id="";//百度user_id
	public String Channel_id="";//百度channel_id
	
	/**
	 * Each getter and setter is named after its field and passes the value through as is; none of
	 * them checks or converts it.
	 */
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
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public int getDistrictID() {
		return DistrictID;
	}
	public void setDistrictID(int districtID) {
		DistrictID = districtID;
	}
	public int getCommunityID() {
		return CommunityID;
	}
	public void setCommunityID(int communityID) {
		CommunityID = communityID;
	}
	public String getUser_id() {
		return User_id;
	}
	public void setUser_id(String user_id) {
		User_id = user_id;
	}
	public String getChannel_id() {
		return Channel_id;
	}
	public void setChannel_id(String channel_id) {
		Channel_id = channel_id;
	}
}
