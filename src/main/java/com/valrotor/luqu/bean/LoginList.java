package com.valrotor.luqu.bean;

/**
 * A saved login (phone and password) offered in the login drop-down.
 */
public class LoginList {

	private String Phone = "";
	private String Password = "";

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}
}
