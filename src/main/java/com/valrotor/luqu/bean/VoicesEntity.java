/*
 * Holds an ask id, voice and supplement text that default to "", plus an int Duration that starts
 * at 0. Each is read and written through plain accessors with no checks.
 */
package com.valrotor.luqu.bean;

public class VoicesEntity extends BaseEntity {

	private String AskId = "";
	private String Voice = "";
	private String Supplement = "";
	private int Duration;

	public String getVoice() {
		return Voice;
	}

	public void setVoice(String voice) {
		Voice = voice;
	}

	public String getAskId() {
		return AskId;
	}

	public void setAskId(String askId) {
		AskId = askId;
	}

	public String getSupplement() {
		return Supplement;
	}

	public void setSupplement(String supplement) {
		Supplement = supplement;
	}

	public int getDuration() {
		return Duration;
	}

	public void setDuration(int duration) {
		Duration = duration;
	}
}
