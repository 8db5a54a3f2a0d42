/*
 * Carries one question-and-answer record as flat mutable fields covering the asker, the question,
 * the answering teacher and per-viewer flags, each reached through a plain getter and setter pair.
 * No method computes or validates anything. Setters store what they receive and getters hand it
 * back unchanged, so any parsing, formatting or range checking of these values has to happen in
 * the code that fills or reads the object.
 */
package com.valrotor.luqu.bean;

public class AnserListEntity extends BaseEntity {

	/**
	 * Every String field starts as the empty string, so a freshly built instance returns "" rather
	 * than null from its getters until a setter stores something else. Passing null to a setter
	 * replaces that default with null.
	 */
	private String AskId = "";
	private String AskUserId = "";
	private String AskUserNickName = "";
	private String AskUserPortrait = "";
	/**
	 * Boolean fields have no initializer and start false, as do the other boolean flags below.
	 */
	private boolean AskUserIsAuthentication;
	private String AskType = "";
	/**
	 * Price, counts and durations are held as text, so callers that need numbers must parse them.
	 * Integer.parseInt on the default "" throws NumberFormatException, so a never-set value needs
	 * a check before parsing.
	 */
	private String AskPrice = "";
	private String AskContent = "";
	private String AskDate = "";
	private String MyAskStatus = "";
	private String ExpireTotalSeconds = "";
	private String TeacherId = "";
	private String TeacherName = "";
	private String TeacherPortrait = "";
	private boolean TeacherIsAuthentication;
	private String TeacherTags = "";
	private String TeacherRank = "";
	private String AnswerDuration = "";
	private boolean IsFollow;
	private String EavesdropCount = "";
	private String AskWorth = "";
	private boolean CanPlay;
	private boolean CanReply;
	private String TeacherFollowCount = "";
	private String TeacherAnswerCount = "";
	/**
	 * Only this field starts with a lowercase letter, so its setter needs this. to tell it from
	 * the parameter, while setters for the capitalised fields assign directly.
	 */
	private String tip = "";

	
	public String getAskId() {
		return AskId;
	}
	/**
	 * Setters do no trimming or checking; the value passed, including null or "", is stored as is.
	 */
	public void setAskId(String askId) {
		AskId = askId;
	}
	public String getAskUserId() {
		return AskUserId;
	}
	public void setAskUserId(String askUserId) {
		AskUserId = askUserId;
	}
	public String getAskUserNickName() {
		return AskUserNickName;
	}
	public void setAskUserNickName(String askUserNickName) {
		AskUserNickName = askUserNickName;
	}
	public String getAskUserPortrait() {
		return AskUserPortrait;
	}
	public void setAskUserPortrait(String askUserPortrait) {
		AskUserPortrait = askUserPortrait;
	}
	public boolean isAskUserIsAuthentication() {
		return AskUserIsAuthentication;
	}
	public void setAskUserIsAuthentication(boolean askUserIsAuthentication) {
		AskUserIsAuthentication = askUserIsAuthentication;
	}
	public String getAskType() {
		return AskType;
	}
	public void setAskType(String askType) {
		AskType = askType;
	}
	public String getAskPrice() {
		return AskPrice;
	}
	public void setAskPrice(String askPrice) {
		AskPrice = askPrice;
	}
	public String getAskContent() {
		return AskContent;
	}
	public void setAskContent(String askContent) {
		AskContent = askContent;
	}
	public String getAskDate() {
		return AskDate;
	}
	public void setAskDate(String askDate) {
		AskDate = askDate;
	}
	public String getMyAskStatus() {
		return MyAskStatus;
	}
	public void setMyAskStatus(String myAskStatus) {
		MyAskStatus = myAskStatus;
	}
	public String getExpireTotalSeconds() {
		return ExpireTotalSeconds;
	}
	public void setExpireTotalSeconds(String expireTotalSeconds) {
		ExpireTotalSeconds = expireTotalSeconds;
	}
	public String getTeacherId() {
		return TeacherId;
	}
	public void setTeacherId(String teacherId) {
		TeacherId = teacherId;
	}
	public String getTeacherName() {
		return TeacherName;
	}
	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}
	public String getTeacherPortrait() {
		return TeacherPortrait;
	}
	public void setTeacherPortrait(String teacherPortrait) {
		TeacherPortrait = teacherPortrait;
	}
	public boolean isTeacherIsAuthentication() {
		return TeacherIsAuthentication;
	}
	public void setTeacherIsAuthentication(boolean teacherIsAuthentication) {
		TeacherIsAuthentication = teacherIsAuthentication;
	}
	public String getTeacherTags() {
		return TeacherTags;
	}
	public void setTeacherTags(String teacherTags) {
		TeacherTags = teacherTags;
	}
	public String getTeacherRank() {
		return TeacherRank;
	}
	public void setTeacherRank(String teacherRank) {
		TeacherRank = teacherRank;
	}
	public String getAnswerDuration() {
		return AnswerDuration;
	}
	public void setAnswerDuration(String answerDuration) {
		AnswerDuration = answerDuration;
	}
	/**
	 * The accessor pair for IsFollow is named isFollow and setFollow, dropping the field's Is
	 * prefix, whereas the other flags keep their full names, as in isCanPlay. JavaBeans-style
	 * introspection therefore sees this property as follow.
	 */
	public boolean isFollow() {
		return IsFollow;
	}
	public void setFollow(boolean isFollow) {
		IsFollow = isFollow;
	}
	public String getEavesdropCount() {
		return EavesdropCount;
	}
	public void setEavesdropCount(String eavesdropCount) {
		EavesdropCount = eavesdropCount;
	}
	public String getAskWorth() {
		return AskWorth;
	}
	public void setAskWorth(String askWorth) {
		AskWorth = askWorth;
	}
	public boolean isCanPlay() {
		return CanPlay;
	}
	public void setCanPlay(boolean canPlay) {
		CanPlay = canPlay;
	}
	public boolean isCanReply() {
		return CanReply;
	}
	public void setCanReply(boolean canReply) {
		CanReply = canReply;
	}
	public String getTeacherFollowCount() {
		return TeacherFollowCount;
	}
	public void setTeacherFollowCount(String teacherFollowCount) {
		TeacherFollowCount = teacherFollowCount;
	}
	public String getTeacherAnswerCount() {
		return TeacherAnswerCount;
	}
	public void setTeacherAnswerCount(String teacherAnswerCount) {
		TeacherAnswerCount = teacherAnswerCount;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}

}
