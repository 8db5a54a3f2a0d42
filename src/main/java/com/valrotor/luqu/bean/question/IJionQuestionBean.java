/*
 * Bundles three nested Serializable beans under one BaseEntity. AskerBean holds the asker's id,
 * portrait and nickname, and TeacherBean holds teacher identity, flags and count strings. AskBean
 * holds the ask's id, status, type, dates, content, prices, voice duration and listening fields.
 * The outer class only stores and returns references to these three objects, each null until set.
 * Every nested method reads or writes one field without checks or conversion, and no field in the
 * file has an initializer.
 */
package com.valrotor.luqu.bean.question;

import com.valrotor.luqu.bean.BaseEntity;

import java.io.Serializable;

/**
 * Groups the asker, the teacher and the ask. Inside this file, AskBean and TeacherBean mean the
 * nested classes below, which shadow the same-named types in com.valrotor.luqu.bean.question. The
 * two AskBean types are distinct and not interchangeable.
 */
public class IJionQuestionBean extends BaseEntity {

    /**
     * Asker, Teacher and Ask are independent: setting one never touches the others, and getters
     * return the stored reference rather than a copy.
     */
    private AskerBean Asker;
    private TeacherBean Teacher;
    private AskBean Ask;

    public AskerBean getAsker() {
        return Asker;
    }

    public void setAsker(AskerBean asker) {
        Asker = asker;
    }

    public TeacherBean getTeacher() {
        return Teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        Teacher = teacher;
    }

    public AskBean getAsk() {
        return Ask;
    }

    public void setAsk(AskBean ask) {
        Ask = ask;
    }

    /**
     * Being static, it needs no enclosing IjionQuestionBean instance and can be built on its own,
     * as new IJionQuestionBean.AskerBean(). It declares Serializable directly, apart from whatever
     * BaseEntity provides.
     */
    public static class AskerBean implements Serializable {
        private String AskerId;

        public String getAskerId() {
            return AskerId;
        }

        public void setAskerId(String askerId) {
            AskerId = askerId;
        }

        public String getAskerPortrait() {
            return AskerPortrait;
        }

        public void setAskerPortrait(String askerPortrait) {
            AskerPortrait = askerPortrait;
        }

        public String getAskerNickName() {
            return AskerNickName;
        }

        public void setAskerNickName(String askerNickName) {
            AskerNickName = askerNickName;
        }

        private String AskerPortrait;

        private String AskerNickName;
    }

    public static class TeacherBean implements Serializable {
        private String TeacherId;

        private String TeacherName;

        public String getTeacherIntro() {
            return TeacherIntro;
        }

        public void setTeacherIntro(String teacherIntro) {
            TeacherIntro = teacherIntro;
        }

        private String TeacherPortrait;

        private String TeacherIntro;

        private String TeacherTags;
        private String TeacherRank;

        /**
         * Two accessor pairs share IsAuth: isAuth/setAuth and isIsAuth/setIsAuth both read and
         * write the same field, and the same holds for IsSign and IsFavourite. A write through
         * either pair is seen by both getters.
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

        private boolean IsAuth;

        private boolean IsSign;
        /**
         * FavouriteCount and AnswerCount are Strings, so a count of 12 is held as "12" and must be
         * parsed for arithmetic. Unset, they are null.
         */
        private String FavouriteCount;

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

        private String AnswerCount;

        public boolean isFavourite() {
            return IsFavourite;
        }

        public void setFavourite(boolean favourite) {
            IsFavourite = favourite;
        }

        private boolean IsFavourite;

        public String getTeacherId() {
            return TeacherId;
        }

        /**
         * The parameter has the same name as the field, so the this. prefix is required; without
         * it, the assignment would only overwrite the parameter.
         */
        public void setTeacherId(String TeacherId) {
            this.TeacherId = TeacherId;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String TeacherName) {
            this.TeacherName = TeacherName;
        }

        public String getTeacherPortrait() {
            return TeacherPortrait;
        }

        public void setTeacherPortrait(String TeacherPortrait) {
            this.TeacherPortrait = TeacherPortrait;
        }

        public boolean isIsAuth() {
            return IsAuth;
        }

        public void setIsAuth(boolean IsAuth) {
            this.IsAuth = IsAuth;
        }

        public boolean isIsSign() {
            return IsSign;
        }

        public void setIsSign(boolean IsSign) {
            this.IsSign = IsSign;
        }

        public String getTeacherRank() {
            return TeacherRank;
        }

        public void setTeacherRank(String TeacherRank) {
            this.TeacherRank = TeacherRank;
        }

        public String getTeacherTags() {
            return TeacherTags;
        }

        public void setTeacherTags(String TeacherTags) {
            this.TeacherTags = TeacherTags;
        }

        public boolean isIsFavourite() {
            return IsFavourite;
        }

        public void setIsFavourite(boolean IsFavourite) {
            this.IsFavourite = IsFavourite;
        }
    }

    public static class AskBean implements Serializable {
        public String getAskDetailTips() {
            return AskDetailTips;
        }

        public void setAskDetailTips(String askDetailTips) {
            AskDetailTips = askDetailTips;
        }

        private String AskDetailTips;

        public String getAnswerDate() {
            return AnswerDate;
        }

        public void setAnswerDate(String answerDate) {
            AnswerDate = answerDate;
        }

        private String AnswerDate;

        public String getExpireHours() {
            return ExpireHours;
        }

        public void setExpireHours(String expireHours) {
            ExpireHours = expireHours;
        }

        /**
         * ExpireHours is a String, not a number, so 24 hours is held as "24" and needs parsing
         * before use in time calculations. Unset, it is null.
         */
        private String ExpireHours;

        private String AskId;

        /**
         * AskStatus and AskType are int codes whose meanings this class does not define. Both read
         * 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int AskStatus;

        private int AskType;

        private String AskDate;

        private String AskContent;

        /**
         * AskPrice and ListenPrice are doubles stored as given, with no rounding or sign check,
         * and they read 0.0 when unset.
         */
        private double AskPrice;

        private double ListenPrice;

        /**
         * An int with no unit attached in this class; it reads 0 when unset.
         */
        private int VoiceDuration;

        /**
         * CanPlay and IsFree are separate flags, and setting one has no effect on the other or on
         * the prices.
         */
        private boolean CanPlay;

        private boolean IsFree;

        private String ListenTips;

        private String ListenCount;

        public String getAskId() {
            return AskId;
        }

        public void setAskId(String AskId) {
            this.AskId = AskId;
        }

        public int getAskStatus() {
            return AskStatus;
        }

        public void setAskStatus(int AskStatus) {
            this.AskStatus = AskStatus;
        }

        public int getAskType() {
            return AskType;
        }

        public void setAskType(int AskType) {
            this.AskType = AskType;
        }

        public String getAskDate() {
            return AskDate;
        }

        public void setAskDate(String AskDate) {
            this.AskDate = AskDate;
        }

        public String getAskContent() {
            return AskContent;
        }

        public void setAskContent(String AskContent) {
            this.AskContent = AskContent;
        }

        public double getAskPrice() {
            return AskPrice;
        }

        public void setAskPrice(double AskPrice) {
            this.AskPrice = AskPrice;
        }

        public double getListenPrice() {
            return ListenPrice;
        }

        public void setListenPrice(double ListenPrice) {
            this.ListenPrice = ListenPrice;
        }

        public int getVoiceDuration() {
            return VoiceDuration;
        }

        public void setVoiceDuration(int VoiceDuration) {
            this.VoiceDuration = VoiceDuration;
        }

        public boolean isCanPlay() {
            return CanPlay;
        }

        public void setCanPlay(boolean CanPlay) {
            this.CanPlay = CanPlay;
        }

        /**
         * Keeps the field's Is prefix, unlike the shorter isAuth form that TeacherBean also
         * offers.
         */
        public boolean isIsFree() {
            return IsFree;
        }

        public void setIsFree(boolean IsFree) {
            this.IsFree = IsFree;
        }

        public String getListenTips() {
            return ListenTips;
        }

        public void setListenTips(String ListenTips) {
            this.ListenTips = ListenTips;
        }

        public String getListenCount() {
            return ListenCount;
        }

        public void setListenCount(String ListenCount) {
            this.ListenCount = ListenCount;
        }
    }
}
