package com.talviro.entity;

/**
 * District near the user. JingDu is the latitude and WeiDu the longitude; SelectorActivity sets
 * Distance in metres.
 */
public class DistrictEntity {
	/**
	 * Field names are the JSON keys. Gson keeps these initial values for keys the reply leaves
	 * out.
	 */
	public int ID=-1;//小区ID
	public String Name="";//小区名称
	public String Address="";//地址
	public double JingDu=0;//纬度
	public double WeiDu=0;//经度
	/**
	 * In whole metres; stays 0 until SelectorActivity sets it.
	 */
	public int Distance=0;//距离
	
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
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public double getJingDu() {
		return JingDu;
	}
	public void setJingDu(double jingDu) {
		JingDu = jingDu;
	}
	public double getWeiDu() {
		return WeiDu;
	}
	public void setWeiDu(double weiDu) {
		WeiDu = weiDu;
	}
	public int getDistance() {
		return Distance;
	}
	public void setDistance(int distance) {
		Distance = distance;
	}
}
