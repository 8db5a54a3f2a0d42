/*
 * Holds order data. OrderNo, TotalFee, Price, OrderStatus, IsVisitor and AskId are Strings,
 * alongside separate free and fee flags and a nested PaymentParamBean of signing parameters.
 * Accessors are plain field reads and writes. The String fields default to the empty string, while
 * PaymentParam starts null.
 */
package com.valrotor.luqu.bean.question;

import com.valrotor.luqu.bean.BaseEntity;

public class PayRestultBean extends BaseEntity {

    private String OrderNo="";
    /**
     * TotalFee and Price are Strings, so a fee of 9.9 is held as "9.9" and needs parsing for any
     * arithmetic.
     */
    private String TotalFee="";
    /**
     * IsVisitor is a String rather than a boolean, so callers compare its text. It starts as ""
     * rather than null.
     */
    private String IsVisitor="";
    private String Price="";
    private String OrderStatus="";

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public boolean isFree() {
        return IsFree;
    }

    public void setFree(boolean free) {
        IsFree = free;
    }

    private boolean IsFree;

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public boolean isFee() {
        return IsFee;
    }

    public void setFee(boolean fee) {
        IsFee = fee;
    }

    /**
     * Two accessor pairs share IsFee: isFee/setFee and getIsFee/setIsFee read and write the same
     * field, so a write through one is visible through both getters.
     */
    private boolean IsFee;
    public boolean getIsFee() {
        return IsFee;
    }

    public void setIsFee(boolean fee) {
        this.IsFee = fee;
    }
    private String AskId="";
    /**
     * IsFreeOrder is separate from IsFree and IsFee. No method sets one from another, so each must
     * be set on its own.
     */
    private boolean IsFreeOrder;
    private PaymentParamBean PaymentParam;

    public String getAskId() {
        return AskId;
    }

    public void setAskId(String askId) {
        AskId = askId;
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

    public String getIsVisitor() {
        return IsVisitor;
    }

    public void setIsVisitor(String isVisitor) {
        IsVisitor = isVisitor;
    }

    public boolean getIsFreeOrder() {
        return IsFreeOrder;
    }

    public void setIsFreeOrder(boolean isFreeOrder) {
        IsFreeOrder = isFreeOrder;
    }

    public PaymentParamBean getPaymentParam() {
        return PaymentParam;
    }

    public void setPaymentParam(PaymentParamBean paymentParam) {
        PaymentParam = paymentParam;
    }

    /**
     * Every field is a String with no initializer, so all getters return null until set. This
     * includes TimeStamp, so a time value must be turned into text before it is stored.
     */
    public static class PaymentParamBean {

        private String AppId;
        private String TimeStamp;
        private String NonceStr;
        private String PrepayId;
        private String PartnerId;
        private String Package;
        private String PaySign;
        private String SignType;

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String AppId) {
            this.AppId = AppId;
        }

        public String getPartnerId() {
            return PartnerId;
        }

        public void setPartnerId(String PartnerId) {
            this.PartnerId = PartnerId;
        }

        public String getNonceStr() {
            return NonceStr;
        }

        public void setNonceStr(String NonceStr) {
            this.NonceStr = NonceStr;
        }

        public String getPackage() {
            return Package;
        }

        public void setPackage(String Package) {
            this.Package = Package;
        }

        public String getPaySign() {
            return PaySign;
        }

        public void setPaySign(String PaySign) {
            this.PaySign = PaySign;
        }

        public String getSignType() {
            return SignType;
        }

        public void setSignType(String SignType) {
            this.SignType = SignType;
        }

        public String getTimeStamp() {
            return TimeStamp;
        }

        public void setTimeStamp(String TimeStamp) {
            this.TimeStamp = TimeStamp;
        }

        public String getPrepayId() {
            return PrepayId;
        }

        public void setPrepayId(String PrepayId) {
            this.PrepayId = PrepayId;
        }
    }
}
