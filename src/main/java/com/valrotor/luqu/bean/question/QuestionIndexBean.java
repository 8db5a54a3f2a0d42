/*
 * Models one entry of the question home list as a pair of nested objects, the question and the
 * answering teacher, each reached through its own getter and setter on the outer bean. The two
 * nested classes are plain holders with one accessor pair per field and no logic. Every value
 * comes back exactly as it was set, or as Java's default when it never was. Only the outer class
 * extends BaseEntity; the nested ones do not.
 */
package com.valrotor.luqu.bean.question;

import com.valrotor.luqu.bean.BaseEntity;

/**
 * describe：问题首页信息 实体
 */

public class QuestionIndexBean extends BaseEntity{

    /**
     * Ask : {"AskContent":"","AskId":"978EE023E1790F8654B918300B18FCEB","AskPrice":5,"AskDate":"2017/2/22 0:00:00","AskStatus":1,"AskType":1,"ListenPrice":0.1,"ListenTips":"本条问答提问者尚未听取整段老师语音。","ListenCount":"3"}
     * Teacher : {"TeacherId":"26BF2B8C4610487A9D08CB2997365010","TeacherName":"","TeacherPortrait":"","IsAuth":false,"IsSign":true,"TeacherRank":"2","TeacherTags":"","IsFavourite":true}
     */

    private AskBean Ask;
    /**
     * Inside this file the name TeacherBean means the nested class declared below, which shadows
     * the top-level TeacherBean in the same package. The two have different fields and accessor
     * names, so one cannot be passed where the other is expected.
     */
    private TeacherBean Teacher;

    public AskBean getAsk() {
        return Ask;
    }

    public void setAsk(AskBean Ask) {
        this.Ask = Ask;
    }

    public TeacherBean getTeacher() {
        return Teacher;
    }

    public void setTeacher(TeacherBean Teacher) {
        this.Teacher = Teacher;
    }

    /**
     * Static, so an AskBean holds no reference to a QuestionIndexBean and can be built on its own.
     * Its field names match the keys of the sample object above letter for letter, including the
     * leading capitals.
     */
    public static class AskBean {
        /**
         * AskContent :
         * AskId : 978EE023E1790F8654B918300B18FCEB
         * AskPrice : 5
         * AskDate : 2017/2/22 0:00:00
         * AskStatus : 1
         * AskType : 1
         * ListenPrice : 0.1
         * ListenTips : 本条问答提问者尚未听取整段老师语音。
         * ListenCount : 3
         */

        private String AskContent;
        private String AskId;
        /**
         * Both prices are doubles, so amounts such as the listen price carry binary floating-point
         * rounding, and exact equality checks on them can fail.
         */
        private double AskPrice;
        /**
         * The date stays as text in whatever format it arrives; nothing here parses it.
         */
        private String AskDate;
        private int AskStatus;
        private int AskType;
        private double ListenPrice;
        private String ListenTips;
        /**
         * The listen count is text, not a number, so any arithmetic on it needs parsing and a
         * guard for null or non-numeric text.
         */
        private String ListenCount;
        /**
         * CanPlay:  │   │   ├── bool
         * VoiceDuration:  │   │   └── int
         */

        private boolean CanPlay;
        private int VoiceDuration;

        /**
         * IsFree does not appear in the sample above; like CanPlay and VoiceDuration, it reads as
         * false or 0 until it is set.
         */
        private boolean IsFree;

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

        public void setVoiceDuration(int voiceDuration) {
            VoiceDuration = voiceDuration;
        }

        public boolean isCanPlay() {
            return CanPlay;
        }

        public void setCanPlay(boolean canPlay) {
            CanPlay = canPlay;
        }

        public boolean isIsFree() {
            return IsFree;
        }

        public void setIsFree(boolean isFree) {
            IsFree = isFree;
        }

        public String getListenTips() {
            return ListenTips;
        }

        public void setListenTips(String listenTips) {
            ListenTips = listenTips;
        }

        public String getListenCount() {
            return ListenCount;
        }

        public void setListenCount(String listenCount) {
            ListenCount = listenCount;
        }
    }

    /**
     * Static nested holder for the teacher half of an entry. Unlike the top-level TeacherBean it
     * has no intro, count or background fields. Its boolean accessors are isIsAuth, isIsSign and
     * isIsFavourite rather than isAuth, isSign and isFavourite.
     */
    public static class TeacherBean {
        /**
         * TeacherId : 26BF2B8C4610487A9D08CB2997365010
         * TeacherName :
         * TeacherPortrait :
         * IsAuth : false
         * IsSign : true
         * TeacherRank : 2
         * TeacherTags :
         * IsFavourite : true
         */

        private String TeacherId;
        private String TeacherName;
        private String TeacherPortrait;
        private boolean IsAuth;
        private boolean IsSign;
        /**
         * Rank is kept as a string, as in the sample, so sorting teachers by it compares text,
         * where "10" sorts before "2", unless it is parsed first.
         */
        private String TeacherRank;
        private String TeacherTags;
        private boolean IsFavourite;

        public String getTeacherId() {
            return TeacherId;
        }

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
}
