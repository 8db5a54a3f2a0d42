/*
 * Mutable record of one question with an id, content, asker and date, plus a list of the same
 * type, so an instance can also act as a container for many records. Unlike the entities that
 * start their fields at "", every field here has no initializer and reads as null until set.
 */
package com.valrotor.luqu.bean;

import java.util.List;

public class SmallClassListEntity {

	private String XiaokeAskId;
	private String AskContent;
	private String AskPersonId;
	private String AskPersonName;
	private String AskDate;
	private List<SmallClassListEntity> list;

	public List<SmallClassListEntity> getList() {
		return list;
	}

	public void setList(List<SmallClassListEntity> list) {
		this.list = list;
	}

	public String getXiaokeAskId() {
		return XiaokeAskId;
	}

	public void setXiaokeAskId(String xiaokeAskId) {
		XiaokeAskId = xiaokeAskId;
	}

	public String getAskContent() {
		return AskContent;
	}

	public void setAskContent(String askContent) {
		AskContent = askContent;
	}

	public String getAskPersonId() {
		return AskPersonId;
	}

	public void setAskPersonId(String askPersonId) {
		AskPersonId = askPersonId;
	}

	public String getAskPersonName() {
		return AskPersonName;
	}

	public void setAskPersonName(String askPersonName) {
		AskPersonName = askPersonName;
	}

	public String getAskDate() {
		return AskDate;
	}

	public void setAskDate(String askDate) {
		AskDate = askDate;
	}

}
