/*
 * Holds payment data as strings that default to "" and pass through plain accessors. PaymentParam
 * is typed as PayEntity itself, so one instance can carry the order number and total fee while a
 * nested instance carries the signing fields. The nested field has no initializer and reads as
 * null until it is set.
 */
package com.valrotor.luqu.bean;

public class PayEntity extends BaseEntity {

	private String OrderNo = "";
	/**
	 * The fee is text; a caller needing an amount must parse it and handle the default "".
	 */
	private String TotalFee = "";
	private PayEntity PaymentParam;
	private String AppId = "";
	private String NonceStr = "";
	private String Package = "";
	private String PaySign = "";
	private String SignType = "";
	private String TimeStamp = "";
	private String PartnerId = "";
	private String PrepayId = "";

	public String getPartnerId() {
		return PartnerId;
	}
	public void setPartnerId(String partnerId) {
		PartnerId = partnerId;
	}
	public String getPrepayId() {
		return PrepayId;
	}
	public void setPrepayId(String prepayId) {
		PrepayId = prepayId;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getTotalFee() {
		return TotalFee;
	}
	public void setTotalFee(String totalFee) {
		TotalFee = totalFee;
	}
	public PayEntity getPaymentParam() {
		return PaymentParam;
	}
	public void setPaymentParam(PayEntity paymentParam) {
		PaymentParam = paymentParam;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	public String getNonceStr() {
		return NonceStr;
	}
	public void setNonceStr(String nonceStr) {
		NonceStr = nonceStr;
	}
	public String getPackage() {
		return Package;
	}
	/**
	 * The parameter is named package1 because package is a reserved word in Java and cannot name a
	 * variable.
	 */
	public void setPackage(String package1) {
		Package = package1;
	}
	public String getPaySign() {
		return PaySign;
	}
	public void setPaySign(String paySign) {
		PaySign = paySign;
	}
	public String getSignType() {
		return SignType;
	}
	public void setSignType(String signType) {
		SignType = signType;
	}
	public String getTimeStamp() {
		return TimeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}
}
