/*
 * Carries one payment option for display: an icon path, a label, an integer code and a balance.
 * Each is stored and returned exactly as set, with no checks or conversion; unset strings read as
 * null and the numbers as zero.
 */
package com.valrotor.luqu.bean.question;

import com.valrotor.luqu.bean.BaseEntity;

/**
 * describe：支付方式实体
 */

public class PayTypeBean extends BaseEntity {


    /**
     * Icon : images/ea3d9488-0f81-44d2-814b-2c72a2498790.png
     * MethodName : 微信支付
     * MethodValue : 1
     * Balance:0
     */

    private String Icon;
    private String MethodName;
    private int MethodValue;
    private double Balance;

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getMethodName() {
        return MethodName;
    }

    public void setMethodName(String MethodName) {
        this.MethodName = MethodName;
    }

    public int getMethodValue() {
        return MethodValue;
    }

    public void setMethodValue(int MethodValue) {
        this.MethodValue = MethodValue;
    }

    public double getBalance() {
        return Balance;
    }

    /**
     * Unlike the other setters this one takes a lowercase parameter, so the field is assigned
     * without this.
     */
    public void setBalance(double balance) {
        Balance = balance;
    }
}
