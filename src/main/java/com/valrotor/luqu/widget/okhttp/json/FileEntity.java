/*
 * Value holder that pairs one multipart field name with its files; HttpEntity keeps a list of
 * these.
 */
package com.valrotor.luqu.widget.okhttp.json;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Files sent as multipart parts that all carry the field name fileType.
 */
public class FileEntity {

    /**
     * These defaults make a no-argument instance an empty entity with no name and no files.
     */
    private String fileType = "";
    private List<File> files = new ArrayList<>();

    public FileEntity() {
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show up here.
     */
    public FileEntity(String fileType, List<File> files) {
        this.fileType = fileType;
        this.files = files;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public List<File> getFiles() {
        return files;
    }

    public void setFiles(List<File> files) {
        this.files = files;
    }
}
