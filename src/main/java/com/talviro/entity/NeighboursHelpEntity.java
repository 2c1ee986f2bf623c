/*
 * Serializable record for one neighbour-help post, with public fields and matching getters and
 * setters. Most strings default to "" and Sender to -1. SenderTime is a java.sql.Date that starts
 * null, while SenderTimeString holds a separate text form; nothing here keeps the two in step.
 */
package com.talviro.entity;

import java.io.Serializable;
import java.sql.Date;

public class NeighboursHelpEntity implements Serializable {
	public String BiaoJi="";
	public String Title="";//标题
	public String Contents="";//内容
	public String SenderName="";//发送人
	public String SenderTimeString="";//发送时间
	public int Sender=-1;//发送人ID
	public Date SenderTime=null;//操作时间
	public String Type="";//类型
	public String Contact="";//联系方式
	/**
	 * Primitive boolean, so it reads false until set; the getter is named isIsAuditing.
	 */
	public boolean IsAuditing;//是否审核
	/**
	 * No initializer, so unlike the other strings it starts as null.
	 */
	public String IsThrough;//是否通过
	
	public String getBiaoJi() {
		return BiaoJi;
	}
	public void setBiaoJi(String biaoJi) {
		this.BiaoJi = biaoJi;
	}
	public String getSenderName() {
		return SenderName;
	}
	public void setSenderName(String senderName) {
		SenderName = senderName;
	}
	public String getSenderTimeString() {
		return SenderTimeString;
	}
	public void setSenderTimeString(String senderTimeString) {
		SenderTimeString = senderTimeString;
	}
	public int getSender() {
		return Sender;
	}
	public void setSender(int sender) {
		Sender = sender;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContents() {
		return Contents;
	}
	public void setContents(String contents) {
		Contents = contents;
	}

	
	public Date getSenderTime() {
		return SenderTime;
	}
	/**
	 * Stores the given Date reference; it is not copied.
	 */
	public void setSenderTime(Date senderTime) {
		SenderTime = senderTime;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getContact() {
		return Contact;
	}
	public void setContact(String contact) {
		Contact = contact;
	}
	public boolean isIsAuditing() {
		return IsAuditing;
	}
	public void setIsAuditing(boolean isAuditing) {
		IsAuditing = isAuditing;
	}
	public String getIsThrough() {
		return IsThrough;
	}
	public void setIsThrough(String isThrough) {
		IsThrough = isThrough;
	}
	
}
