/*
 * Serializable record for one headline item, with public fields and plain getter and setter pairs.
 * Strings default to "" and the two IDs to -1, so unset fields never read as null.
 */
package com.talviro.entity;

import java.io.Serializable;

public class HeadlinesEntity implements Serializable {
	public int CommunityID=-1;//小区ID
	public String Title="";//标题
	public String Contents="";//内容
	public int Sender=-1;//发送人ID
	public String SenderName="";//发送人姓名
	public String Tag="";//标签
	/**
	 * Defaults to "", so a caller that trims or compares it gets an empty string rather than a
	 * null.
	 */
	public String ImageUrl="";//图片地址
	public String SenderTimeString="";//操作时间
	
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	/**
	 * Returns -1 until a community ID is assigned.
	 */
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
	public int getSender() {
		return Sender;
	}
	public void setSender(int sender) {
		Sender = sender;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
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
	
}
