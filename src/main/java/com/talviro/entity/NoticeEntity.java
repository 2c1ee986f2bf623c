/*
 * Serializable record for one notice, holding title, contents, sender name, time text, tag and
 * community ID. Each getter and setter reads or writes the matching public field. Strings default
 * to "" and CommunityID to -1.
 */
package com.talviro.entity;

import java.io.Serializable;

public class NoticeEntity implements Serializable {
	public String Title="";//标题
	public String Contents = "";//内容
	public String SenderTimeString="";//操作时间
	public String SenderName="";//发送人姓名
	public String Tag = "";//标签
	public int CommunityID=-1;//小区ID
	
	/**
	 * Returns -1 when no community was assigned.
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

	public String getSenderTimeString() {
		return SenderTimeString;
	}

	public void setSenderTimeString(String senderTimeString) {
		SenderTimeString = senderTimeString;
	}

	public String getSenderName() {
		return SenderName;
	}

	public void setSenderName(String senderName) {
		SenderName = senderName;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}


	
}
