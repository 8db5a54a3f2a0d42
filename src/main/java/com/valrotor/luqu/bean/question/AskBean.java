/*
 * Carries flat fields for a teacher (id, name, portrait, intro, tags, rank and flags) and the
 * ask's AskId and OrderNo. It also holds the viewer flags MyAsk and MyAnswer, a nested Teacher
 * object, and settings such as Tips, placeholders, wait text and two ask prices. Every method
 * reads or writes exactly one field, with no validation or conversion. No field has an
 * initializer, so Strings and Teacher are null, booleans false and numbers zero until set.
 */
package com.valrotor.luqu.bean.question;

import com.valrotor.luqu.bean.BaseEntity;

public class AskBean extends BaseEntity {
    private String TeacherId;
    private String TeacherName;
    private String TeacherPortrait;
    private String TeacherIntro;
    private String TeacherTags;
    private String TeacherRank;
    private boolean IsSign;
    private boolean IsAuth;
    private boolean IsFree;
    private String AskId;
    /**
     * AskId and OrderNo are separate Strings, and neither is derived from the other here.
     */
    private String OrderNo;

    private String FavouriteCount;
    private String AnswerCount;

    private boolean IsFavourite;
    private boolean MyAsk;
    private boolean MyAnswer;

    /**
     * TeacherBean here is the package-level type in com.valrotor.luqu.bean.question, not
     * IJionQuestionBean.TeacherBean, because no import brings the nested one into scope. It is
     * stored alongside the flat Teacher* fields, and nothing here keeps the two in step.
     */
    private TeacherBean Teacher;

    /**
     * MyAsk and MyAnswer are independent flags, and setting one leaves the other unchanged.
     */
    public boolean isMyAsk() {
        return MyAsk;
    }

    public void setMyAsk(boolean myAsk) {
        MyAsk = myAsk;
    }

    public boolean isMyAnswer() {
        return MyAnswer;
    }

    public void setMyAnswer(boolean myAnswer) {
        MyAnswer = myAnswer;
    }

    /**
     * Returns the stored reference, which is null until setTeacher is called; the flat Teacher*
     * fields are read separately through their own getters.
     */
    public TeacherBean getTeacher() {
        return Teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        Teacher = teacher;
    }
    private String Tips;
    /**
     * This class only stores the limit and does not apply it to any text. It reads 0 when never
     * set.
     */
    private int TextMaxLength;
    private String PublicPlaceholder;
    private String PrivatePlaceholder;
    private String Know;



    private String WaitText;
    /**
     * Both prices are doubles kept exactly as set, with no rounding or range check, and they read
     * 0.0 when unset.
     */
    private double PublicAskPrice;
    private double PrivateAskPrice;

    public String getTips() {
        return Tips;
    }

    public void setTips(String tips) {
        Tips = tips;
    }

    public int getTextMaxLength() {
        return TextMaxLength;
    }

    public void setTextMaxLength(int textMaxLength) {
        TextMaxLength = textMaxLength;
    }

    public String getPublicPlaceholder() {
        return PublicPlaceholder;
    }

    public void setPublicPlaceholder(String publicPlaceholder) {
        PublicPlaceholder = publicPlaceholder;
    }

    public String getPrivatePlaceholder() {
        return PrivatePlaceholder;
    }

    public void setPrivatePlaceholder(String privatePlaceholder) {
        PrivatePlaceholder = privatePlaceholder;
    }

    public String getKnow() {
        return Know;
    }

    public void setKnow(String know) {
        Know = know;
    }

    public String getWaitText() {
        return WaitText;
    }

    public void setWaitText(String waitText) {
        WaitText = waitText;
    }

    public double getPublicAskPrice() {
        return PublicAskPrice;
    }

    public void setPublicAskPrice(double publicAskPrice) {
        PublicAskPrice = publicAskPrice;
    }

    public double getPrivateAskPrice() {
        return PrivateAskPrice;
    }

    public void setPrivateAskPrice(double privateAskPrice) {
        PrivateAskPrice = privateAskPrice;
    }

    /**
     * The getter keeps the field's Is prefix, giving isIsFavourite, while ChooseTeacherBean uses
     * isFavourite for its flag of the same name. The same pattern holds for isIsSign, isIsAuth and
     * isIsFree below.
     */
    public boolean isIsFavourite() {
        return IsFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        IsFavourite = isFavourite;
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

    public boolean isIsSign() {
        return IsSign;
    }

    public void setIsSign(boolean isSign) {
        IsSign = isSign;
    }

    public boolean isIsAuth() {
        return IsAuth;
    }

    public void setIsAuth(boolean isAuth) {
        IsAuth = isAuth;
    }

    public boolean isIsFree() {
        return IsFree;
    }

    public void setIsFree(boolean isFree) {
        IsFree = isFree;
    }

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
}
