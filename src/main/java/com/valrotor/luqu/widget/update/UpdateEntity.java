/*
 * A plain data holder for one app-update record, with a getter and setter for each string field
 * and no validation or conversion. Fields whose names suggest numbers, such as the version and
 * force-update codes, are stored as strings, so any caller that compares them must parse them
 * itself.
 */
package com.valrotor.luqu.widget.update;

import com.valrotor.luqu.bean.BaseEntity;

public class UpdateEntity extends BaseEntity {
    private String VersionName;
    private String VersionCode;
    private String VersionImage;
    private String PlatfomType;
    private String ForceUpdateCode;
    private String UpdateContent;
    private String FileAddress;
    /**
     * This is the only field with an initial value; the others stay null until set, while this one
     * starts as an empty string unless a setter replaces it.
     */
    private String FileCheckCode = "";
    private String CreateDate;


    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(String versionCode) {
        VersionCode = versionCode;
    }

    public String getVersionImage() {
        return VersionImage;
    }

    public void setVersionImage(String versionImage) {
        VersionImage = versionImage;
    }

    public String getPlatfomType() {
        return PlatfomType;
    }

    public void setPlatfomType(String platfomType) {
        PlatfomType = platfomType;
    }

    public String getForceUpdateCode() {
        return ForceUpdateCode;
    }

    public void setForceUpdateCode(String forceUpdateCode) {
        ForceUpdateCode = forceUpdateCode;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public void setUpdateContent(String updateContent) {
        UpdateContent = updateContent;
    }

    public String getFileAddress() {
        return FileAddress;
    }

    public void setFileAddress(String fileAddress) {
        FileAddress = fileAddress;
    }

    public String getFileCheckCode() {
        return FileCheckCode;
    }

    public void setFileCheckCode(String fileCheckCode) {
        // Accepts null, so the empty-string default is not guaranteed once this setter has been
        // called.
        FileCheckCode = fileCheckCode;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
