/*
 * Describes a teacher entry with id, name, portrait, auth and sign flags, rank, tags, a favourite
 * flag, an ask price and counts, plus a platform logo and name. The class nests itself twice:
 * Teacher holds one ChooseTeacherBean and Teachers holds a list of them. One instance can
 * therefore act as a wrapper whose children carry the flat teacher fields. All accessors read or
 * write a single field directly, and no field has an initializer.
 */
package com.valrotor.luqu.bean.question;

import com.valrotor.luqu.bean.BaseEntity;

import java.util.List;

public class ChooseTeacherBean extends BaseEntity {

    private String TeacherId;
    private String TeacherName;
    private String TeacherPortrait;
    private boolean IsAuth;
    private boolean IsSign;
    private String TeacherRank;
    private String TeacherTags;
    private boolean IsFavourite;

    /**
     * Teacher and Teachers start null. getTeachers returns the stored list itself, so edits
     * through it change this object's list.
     */
    private ChooseTeacherBean Teacher;

    private List<ChooseTeacherBean> Teachers;

    private String PlatformLogo;
    private String PlatformName;

    public List<ChooseTeacherBean> getTeachers() {
        return Teachers;
    }

    public void setTeachers(List<ChooseTeacherBean> teachers) {
        Teachers = teachers;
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

    /**
     * These boolean accessors drop the Is prefix (isAuth, setAuth, isSign, isFavourite) while the
     * fields keep it. AskBean instead uses the isIsAuth form for the same kind of flag.
     */
    public boolean isAuth() {
        return IsAuth;
    }

    public void setAuth(boolean auth) {
        IsAuth = auth;
    }

    public boolean isSign() {
        return IsSign;
    }

    public void setSign(boolean sign) {
        IsSign = sign;
    }

    public String getTeacherRank() {
        return TeacherRank;
    }

    public void setTeacherRank(String teacherRank) {
        TeacherRank = teacherRank;
    }

    public String getTeacherTags() {
        return TeacherTags;
    }

    public void setTeacherTags(String teacherTags) {
        TeacherTags = teacherTags;
    }

    public boolean isFavourite() {
        return IsFavourite;
    }

    public void setFavourite(boolean favourite) {
        IsFavourite = favourite;
    }

    public ChooseTeacherBean getTeacher() {
        return Teacher;
    }

    public void setTeacher(ChooseTeacherBean teacher) {
        Teacher = teacher;
    }
    /**
     * AskPrice is a double that reads 0.0 when unset. WeekAnswerCount and ListenCount are Strings
     * that stay null until set, so they need parsing before any arithmetic.
     */
    private double AskPrice;
    private String WeekAnswerCount;
    private String ListenCount;

    public double getAskPrice() {
        return AskPrice;
    }

    public void setAskPrice(double askPrice) {
        AskPrice = askPrice;
    }

    public String getWeekAnswerCount() {
        return WeekAnswerCount;
    }

    public void setWeekAnswerCount(String weekAnswerCount) {
        WeekAnswerCount = weekAnswerCount;
    }

    public String getListenCount() {
        return ListenCount;
    }

    public void setListenCount(String listenCount) {
        ListenCount = listenCount;
    }
    public String getPlatformLogo() {
        return PlatformLogo;
    }

    public void setPlatformLogo(String platformLogo) {
        PlatformLogo = platformLogo;
    }

    public String getPlatformName() {
        return PlatformName;
    }

    public void setPlatformName(String platformName) {
        PlatformName = platformName;
    }
}
