/*
 * Holds a reply's Status, Code and Message as strings, each starting empty, and derives success
 * and logout flags from them by exact string comparison.
 */
package com.valrotor.luqu.widget.okhttp.json;

/**
 * Default Json
 */
public class DefaultJson {

    private String Status = "";
    private String Code = "";
    private String Message = "";

    public boolean isSuccess() {
        // Only the exact text "true" counts as success, so "True" or "1" reads as failure.
        return Status.equals("true");
    }

    public boolean isLogout() {
        if (!isSuccess()){
            // A logout needs both a failed status and a code of "-201" or "-202"; a successful
            // reply with either code is not a logout.
            if (Code.equals("-201") || Code.equals("-202")){
                return true;
            }
        }
        return false;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
