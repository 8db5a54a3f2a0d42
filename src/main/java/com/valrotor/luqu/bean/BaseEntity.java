package com.valrotor.luqu.bean;

import java.io.Serializable;

/**
 * Superclass of the beans: the Code/Message pair that also forms the JSON answers sent back to
 * the H5 bridge.
 */
public class BaseEntity implements Serializable {

	private String Code = "";
	private String Message = "";

	public void setCode(String code) {
		Code = code;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
