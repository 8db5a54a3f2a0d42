/*
 * Holds one user's account record: a Long id, identifiers, tokens, profile text and several status
 * flags, all mutable through plain accessors. The no-argument constructor keeps the field
 * defaults, while the full constructor overwrites every field with its argument.
 */
package com.valrotor.luqu.bean;

public class UserEntity extends BaseEntity {
	/**
	 * The id is a boxed Long with no initializer, so it is null until set, whereas every String
	 * field starts as "".
	 */
	private Long id;
	private String UserId = "";
	private String Mobile = "";
	/**
	 * Flags such as IsTeacher are kept as strings, so callers must compare them as text with
	 * equals rather than test them as booleans. A flag that was never set reads as "".
	 */
	private String IsTeacher = "";
	private String AccessToken = "";
	private String RefreshToken = "";
	private String HeadImg = "";
	private String NickName = "";
	private String RegDate = "";
	private String IsVisitor = "";
	private String IsMember = "";
	private String IsEnable = "";
	private String IsSign = "";
	private String IsAuth = "";
	private String ceshi = "";

	public UserEntity() {
	}

	/**
	 * Every parameter after id is a String in a fixed order, so swapping two arguments still
	 * compiles and silently puts a value in the wrong field. Passing null for any of them replaces
	 * the "" default with null.
	 */
	public UserEntity(Long id, String UserId, String Mobile, String IsTeacher, String AccessToken, String RefreshToken,
					  String HeadImg, String NickName, String RegDate,
					  String IsVisitor, String IsMember, String IsEnable, String IsSign, String IsAuth,
					  String ceshi) {
		this.id = id;
		this.UserId = UserId;
		this.Mobile = Mobile;
		this.IsTeacher = IsTeacher;
		this.AccessToken = AccessToken;
		this.RefreshToken = RefreshToken;
		this.HeadImg = HeadImg;
		this.NickName = NickName;
		this.RegDate = RegDate;
		this.IsVisitor = IsVisitor;
		this.IsMember = IsMember;
		this.IsEnable = IsEnable;
		this.IsSign = IsSign;
		this.IsAuth = IsAuth;
		this.ceshi = ceshi;
	}

	public String getCeshi() {
		return ceshi;
	}

	public void setCeshi(String ceshi) {
		this.ceshi = ceshi;
	}

	public String getHeadImg() {
		return HeadImg;
	}

	public void setHeadImg(String headImg) {
		HeadImg = headImg;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getRegDate() {
		return RegDate;
	}

	public void setRegDate(String regDate) {
		RegDate = regDate;
	}

	public String getIsVisitor() {
		return IsVisitor;
	}

	public void setIsVisitor(String isVisitor) {
		IsVisitor = isVisitor;
	}

	public String getIsMember() {
		return IsMember;
	}

	public void setIsMember(String isMember) {
		IsMember = isMember;
	}

	public String getIsEnable() {
		return IsEnable;
	}

	public void setIsEnable(String isEnable) {
		IsEnable = isEnable;
	}

	public String getIsSign() {
		return IsSign;
	}

	public void setIsSign(String isSign) {
		IsSign = isSign;
	}

	public String getIsAuth() {
		return IsAuth;
	}

	public void setIsAuth(String isAuth) {
		IsAuth = isAuth;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getIsTeacher() {
		return IsTeacher;
	}

	public void setIsTeacher(String isTeacher) {
		IsTeacher = isTeacher;
	}

	public String getAccessToken() {
		return AccessToken;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public String getRefreshToken() {
		return RefreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		RefreshToken = refreshToken;
	}

}
