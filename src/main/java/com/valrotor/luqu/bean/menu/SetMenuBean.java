package com.valrotor.luqu.bean.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson bean of the JSON the H5 pages pass through the bridge; field names are the page's keys.
 * Strings default to "" so a missing key reads as empty.
 */
public class SetMenuBean {

    /** native / h5 for navigation; "1" text, "2" icon, "3" both for title buttons; "button" for menus */
    private String type = "";
    private String url = "";
    private String text = "";
    private String icon = "";
    /** "left" or "right" */
    private String location = "";
    /** handler names of the page, called back by the app */
    private String click = "";
    private String clickCallback = "";
    private String placeholder = "";
    private String cancel = "";
    private String watch = "";
    private String playerId = "";
    /** comma-joined voice URLs of one player */
    private String urls = "";
    private String voiceId = "";
    private String playEndCallback = "";
    private String imageUrl = "";
    private String title = "";
    private String link = "";
    private String desc = "";
    private String imgUrl = "";
    private boolean show = false;
    /** buttons are enabled unless the page says otherwise */
    private boolean enable = true;
    /** upload without a progress dialog */
    private boolean silence = false;
    private List<String> imageIds = new ArrayList<>();

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getLocation() {
        return location;
    }

    public String getClick() {
        return click;
    }

    public String getClickCallback() {
        return clickCallback;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getCancel() {
        return cancel;
    }

    public String getWatch() {
        return watch;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getUrls() {
        return urls;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public String getPlayEndCallback() {
        return playEndCallback;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isSilence() {
        return silence;
    }

    public List<String> getImageIds() {
        return imageIds;
    }
}
