/*
 * Carries one list item: an id, title, image, begin time and join count. Its only constructor
 * takes all five values. Because a constructor is declared, Java supplies no no-argument one, so
 * every instance must be built with all of them.
 */
package com.valrotor.luqu.bean;

/**
 * 小课列表的bean
 */
public class XiaoKeListEntity {

    private String XiaoKeId;
    private String Title;
    private String XiaoKeImage;
    private String BeginTime;
    /**
     * JoinCount is a primitive int and can never be null, while the String fields hold null if
     * null is passed to the constructor.
     */
    private int JoinCount;

    public XiaoKeListEntity(String XiaoKeId, String Title, String XiaoKeImage, String BeginTime, int JoinCount){
        this.XiaoKeId = XiaoKeId;
        this.Title = Title;
        this.XiaoKeImage = XiaoKeImage;
        this.BeginTime = BeginTime;
        this.JoinCount = JoinCount;
    }

    public String getXiaoKeId() {
        return XiaoKeId;
    }

    public void setXiaoKeId(String xiaoKeId) {
        XiaoKeId = xiaoKeId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getXiaoKeImage() {
        return XiaoKeImage;
    }

    public void setXiaoKeImage(String xiaoKeImage) {
        XiaoKeImage = xiaoKeImage;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public int getJoinCount() {
        return JoinCount;
    }

    public void setJoinCount(int joinCount) {
        JoinCount = joinCount;
    }

}
