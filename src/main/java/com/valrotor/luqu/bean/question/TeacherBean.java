/*
 * Holds a teacher's profile: identity, portrait, introduction, tags, rank, two counts kept as
 * text, a background value and three flags. Every field has one getter and one setter that store
 * or return it without checks.
 */
package com.valrotor.luqu.bean.question;

import com.valrotor.luqu.bean.BaseEntity;

/**
 * describe：老师的基本信息
 */

public class TeacherBean extends BaseEntity {

    private String TeacherId;
    private String TeacherName;
    /**
     * Starts as an empty string, so getTeacherPortrait returns non-null until
     * setTeacherPortrait(null) is called; every other string field starts as null.
     */
    private String TeacherPortrait = "";//老师头像
    private String TeacherIntro;
    private String TeacherTags;
    private String TeacherRank;
    /**
     * Both counts are strings, so arithmetic or sorting on them needs parsing and a null check
     * first.
     */
    private String FavouriteCount;
    private String AnswerCount;
    private String TeacherBackGround;
    private boolean IsFavourite;
    private boolean IsSign;
    private boolean IsAuth;


    /**
     * The boolean accessors drop the Is prefix: field IsFavourite is read by isFavourite and
     * written by setFavourite, which makes the bean property favourite. IsSign and IsAuth follow
     * the same pattern.
     */
    public boolean isFavourite() {
        return IsFavourite;
    }

    public void setFavourite(boolean favourite) {
        IsFavourite = favourite;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherPortrait() {
        return TeacherPortrait;
    }

    public void setTeacherPortrait(String teacherPortrait) {
        TeacherPortrait = teacherPortrait;
    }

    public String getTeacherIntro() {
        return TeacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        TeacherIntro = teacherIntro;
    }

    public String getTeacherTags() {
        return TeacherTags;
    }

    public void setTeacherTags(String teacherTags) {
        TeacherTags = teacherTags;
    }

    public String getTeacherRank() {
        return TeacherRank;
    }

    public void setTeacherRank(String teacherRank) {
        TeacherRank = teacherRank;
    }

    public String getFavouriteCount() {
        return FavouriteCount;
    }

    public void setFavouriteCount(String favouriteCount) {
        FavouriteCount = favouriteCount;
    }

    public String getAnswerCount() {
        return AnswerCount;
    }

    public void setAnswerCount(String answerCount) {
        AnswerCount = answerCount;
    }

    public String getTeacherBackGround() {
        return TeacherBackGround;
    }

    public void setTeacherBackGround(String teacherBackGround) {
        TeacherBackGround = teacherBackGround;
    }

    public boolean isSign() {
        return IsSign;
    }

    public void setSign(boolean sign) {
        IsSign = sign;
    }

    public boolean isAuth() {
        return IsAuth;
    }

    public void setAuth(boolean auth) {
        IsAuth = auth;
    }
}
