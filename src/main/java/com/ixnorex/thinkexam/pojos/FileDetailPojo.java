/*
 * A mutable record of one file's identifier, name, URL, length, local path and download state, all
 * kept as Strings; it does not implement Serializable and carries no JSON annotations.
 */
package com.ixnorex.thinkexam.pojos;

public class FileDetailPojo {
    private String str_idPrimary;
    private String str_fileName;
    private String str_fileUrl;
    /**
     * Length is text, so a byte count such as "2048" must be parsed by callers before any
     * arithmetic or comparison.
     */
    private String str_fileLength;
    private String str_filePath;
    /**
     * Download state is a String rather than a boolean; its meaning rests entirely on the values
     * callers agree to store.
     */
    private String isDownload;

    public String getStr_filePath() {
        return str_filePath;
    }

    public void setStr_filePath(String str_filePath) {
        this.str_filePath = str_filePath;
    }

    public String getStr_idPrimary() {
        return str_idPrimary;
    }

    public void setStr_idPrimary(String str_idPrimary) {
        this.str_idPrimary = str_idPrimary;
    }

    public String getStr_fileName() {
        return str_fileName;
    }

    public void setStr_fileName(String str_fileName) {
        this.str_fileName = str_fileName;
    }

    public String getStr_fileUrl() {
        return str_fileUrl;
    }

    public void setStr_fileUrl(String str_fileUrl) {
        this.str_fileUrl = str_fileUrl;
    }

    public String getStr_fileLength() {
        return str_fileLength;
    }

    public void setStr_fileLength(String str_fileLength) {
        this.str_fileLength = str_fileLength;
    }

    public String getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }
}
