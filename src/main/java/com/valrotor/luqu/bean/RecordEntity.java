package com.valrotor.luqu.bean;

/**
 * Bridge answer about a recording or the music player; only the fields set are meaningful.
 */
public class RecordEntity extends BaseEntity {

	private String LocalId = "";
	private String PlayerId = "";
	private String State = "";
	private String Duration = "";
	private String Content = "";

	public void setLocalId(String localId) {
		LocalId = localId;
	}

	public void setPlayerId(String playerId) {
		PlayerId = playerId;
	}

	public void setState(String state) {
		State = state;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public void setContent(String content) {
		Content = content;
	}
}
