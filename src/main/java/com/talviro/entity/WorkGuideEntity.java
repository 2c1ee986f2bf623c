/*
 * Serializable record for one work-guide entry, with public fields and plain getter and setter
 * pairs. All strings, including Datum, Process and HandleTime, default to "", while Sender and
 * CommunityID default to -1. The sender's name is in SendName here, not SenderName as in the other
 * entity classes.
 */
package com.talviro.entity;

import java.io.Serializable;

public class WorkGuideEntity implements Serializable {
	public String Title = "";// 标题
	public String Contents = "";// 内容
	public int Sender = -1;// 发件人ID
	public String Address = "";// 地址
	public String PhoneNumber = "";// 发件电话
	public String SendName = "";// 发送人名字
	public String Tag = "";// 标签
	/**
	 * Like Process and HandleTime, this has no inline note; it is a plain string defaulting to "".
	 */
	public String Datum = "";
	public String Process = "";
	public String HandleTime = "";
	public int CommunityID = -1;
	public String SenderTimeString = "";

	public String getDatum() {
		return Datum;
	}

	/**
	 * Stores the value as given, null included, with no validation.
	 */
	public void setDatum(String datum) {
		Datum = datum;
	}

	public String getProcess() {
		return Process;
	}

	public void setProcess(String process) {
		Process = process;
	}

	public String getHandleTime() {
		return HandleTime;
	}

	public void setHandleTime(String handleTime) {
		HandleTime = handleTime;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public int getCommunityID() {
		return CommunityID;
	}

	public void setCommunityID(int communityID) {
		CommunityID = communityID;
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

	/**
	 * Returns -1 when no sender ID was set.
	 */
	public int getSender() {
		return Sender;
	}

	public void setSender(int sender) {
		Sender = sender;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getSenderTimeString() {
		return SenderTimeString;
	}

	public void setSenderTimeString(String senderTimeString) {
		SenderTimeString = senderTimeString;
	}

	public String getPhoneNumber() {
		return PhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}

	public String getSendName() {
		return SendName;
	}

	/**
	 * Writes SendName; there is no SenderName field in this class.
	 */
	public void setSendName(String sendName) {
		SendName = sendName;
	}
}
