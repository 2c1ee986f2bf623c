/*
 * Serializable value holder for one community record, with public fields plus getter and setter
 * pairs. String fields start as "" and int IDs start as -1, so an object that was never filled
 * returns empty strings and -1 rather than null or 0. The accessors only read or write the
 * matching field. Because the fields are public, callers can also set them directly and skip the
 * setters, with the same effect.
 */
package com.talviro.entity;

import java.io.Serializable;

public class CommunityEntity implements Serializable{
	public String Name="";//小区名称
	public String StreetName="";//街道名称
	public String Remark="";//小区备注
	public String Department="";//所属部门
	public String Principal="";//负责人
	public String ServicePhone="";//服务热线
	public String OfficeSpace="";//社区办公场所
	public String Rulecommunity="";//小区边界
	public String Zscope="";//服务范围
	/**
	 * Starts at -1 rather than Java's default 0, like StreetID and ID.
	 */
	public int GridID=-1;
	public int StreetID=-1;//所属街道ID
	/**
	 * Kept separately from Name; nothing here links the two, and each has its own accessor pair.
	 */
	public String CommunityName="";
	public int ID=-1;//小区ID
	public String DivisionCode="";
	public String Scope="";//小区范围
	public String Intro="";//社区简介
	public String Secretary="";//支部书记
	
	/**
	 * Returns the field as stored, so it is "" until something assigns it.
	 */
	public String getDepartment() {
		return Department;
	}
	/**
	 * No checks are made: null, empty or duplicate values are stored exactly as given, replacing
	 * the "" default.
	 */
	public void setDepartment(String department) {
		Department = department;
	}
	public String getPrincipal() {
		return Principal;
	}
	public void setPrincipal(String principal) {
		Principal = principal;
	}
	public String getServicePhone() {
		return ServicePhone;
	}
	public void setServicePhone(String servicePhone) {
		ServicePhone = servicePhone;
	}
	public String getOfficeSpace() {
		return OfficeSpace;
	}
	public void setOfficeSpace(String officeSpace) {
		OfficeSpace = officeSpace;
	}
	public String getRulecommunity() {
		return Rulecommunity;
	}
	public void setRulecommunity(String rulecommunity) {
		Rulecommunity = rulecommunity;
	}
	public String getZscope() {
		return Zscope;
	}
	public void setZscope(String zscope) {
		Zscope = zscope;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getStreetName() {
		return StreetName;
	}
	public void setStreetName(String streetName) {
		StreetName = streetName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getGridID() {
		return GridID;
	}
	public void setGridID(int gridID) {
		GridID = gridID;
	}
	public int getStreetID() {
		return StreetID;
	}
	public void setStreetID(int streetID) {
		StreetID = streetID;
	}
	public String getCommunityName() {
		return CommunityName;
	}
	public void setCommunityName(String communityName) {
		CommunityName = communityName;
	}
	/**
	 * Returns -1 for an object whose ID was never set.
	 */
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getDivisionCode() {
		return DivisionCode;
	}
	public void setDivisionCode(String divisionCode) {
		DivisionCode = divisionCode;
	}
	public String getScope() {
		return Scope;
	}
	public void setScope(String scope) {
		Scope = scope;
	}
	public String getIntro() {
		return Intro;
	}
	public void setIntro(String intro) {
		Intro = intro;
	}
	public String getSecretary() {
		return Secretary;
	}
	public void setSecretary(String secretary) {
		Secretary = secretary;
	}
	
}
