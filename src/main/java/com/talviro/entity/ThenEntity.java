/*
 * Carries one local service record as text fields, each with a getter and a setter, and is
 * Serializable so it can travel in an Intent extra.
 */
package com.talviro.entity;

import java.io.Serializable;

/**
 * Serializable service record of the local-services lists, passed to HomeDetailsActivity.
 */
public class ThenEntity implements Serializable {
	/**
	 * Every field starts as an empty string, so a record built with new, or read from JSON that
	 * leaves a field out, has no null there.
	 */
	public String Title="";//标题
	public String Present="";//简介
	public String ImageUrl="";//图片地址
	public String Name="";//联系人
	public String Phone="";//电话
	public String Address="";//地址
	public String Type="";//类型
	public String Regional="";//区域
	
	/**
	 * The accessors only read and write the fields, which stay public as well.
	 */
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getPresent() {
		return Present;
	}
	public void setPresent(String present) {
		Present = present;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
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
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getRegional() {
		return Regional;
	}
	public void setRegional(String regional) {
		Regional = regional;
	}
}
