/*
 * Carries a reply with a boolean Status, an int StatusCode, Message text and an unparsed Gson
 * JsonElement payload; getCode and setCode read and write StatusCode.
 */
package com.valrotor.luqu.widget.okhttp.json;

import com.google.gson.JsonElement;

public class TentativeJson {

    private boolean Status;
    private int StatusCode;
    private String Message = "";
    /**
     * Stays null until setData runs, unlike Message, which starts as an empty string.
     */
    private JsonElement Data;

    public boolean isSuccess() {
        return Status;
    }

    public int getCode() {
        return StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public JsonElement getData() {
        return Data;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public void setCode(int code) {
        StatusCode = code;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setData(JsonElement data) {
        Data = data;
    }
}
