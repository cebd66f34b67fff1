/*
 * Carries one entry of a digital-material tab list as Gson reads it from JSON, with each
 * @SerializedName tying a snake_case key to a camelCase field. Every field is a String, including
 * counts, flags and dates, so no conversion happens here and any parsing to numbers, booleans or
 * dates falls to the caller. Getters return the stored reference and setters overwrite it, with no
 * validation and no link between fields. Keys absent from the payload leave their field null, and
 * the getter then returns null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a field makes instances serialised before the change unreadable.
 */
public class DigitalMaterialResponse_TabListData implements Serializable {

    /**
     * Gson matches the quoted annotation string, not the field name, against the JSON key, so the
     * field can be renamed but the quoted key must stay exactly equal to the server's.
     */
    @SerializedName("add_date")
    private String addDate;

    @SerializedName("doc_desc")
    private String docDesc;

    @SerializedName("doc_name")
    private String docName;

    @SerializedName("doc_type")
    private String docType;

    @SerializedName("document_id")
    private String documentId;

    /**
     * Dates and times arrive as separate strings (start_date/start_time, end_date/end_time) with
     * no format enforced; a caller needing one moment must join the pair, and either half may be
     * null on its own.
     */
    @SerializedName("end_date")
    private String endDate;

    @SerializedName("end_time")
    private String endTime;

    /**
     * file_path and mbl_file_path are kept side by side; nothing here picks between them or falls
     * back from one to the other.
     */
    @SerializedName("file_path")
    private String filePath;

    @SerializedName("file_type")
    private String fileType;

    /**
     * A count held as text: a value such as "12" must be parsed by the caller, and a null or
     * non-numeric value makes that parse fail.
     */
    @SerializedName("image_count")
    private String imageCount;

    /**
     * is_locked and is_schedule are Strings, so their truth depends on the text the server sends
     * and on how callers compare it; Gson does not coerce them to booleans.
     */
    @SerializedName("is_locked")
    private String isLocked;

    /**
     * The key "is_pdf_downaloadable" is matched exactly as written; altering its letters in the
     * annotation stops Gson filling this field.
     */
    @SerializedName("is_pdf_downaloadable")
    private String isPdfDownaloadable;

    @SerializedName("is_schedule")
    private String isSchedule;

    @SerializedName("mbl_file_path")
    private String mblFilePath;

    @SerializedName("note_name")
    private String noteName;

    @SerializedName("note_type")
    private String noteType;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("topic_name")
    private String topicName;

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getDocDesc() {
        return docDesc;
    }

    public void setDocDesc(String docDesc) {
        this.docDesc = docDesc;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public String getIsPdfDownaloadable() {
        return isPdfDownaloadable;
    }

    public void setIsPdfDownaloadable(String isPdfDownaloadable) {
        this.isPdfDownaloadable = isPdfDownaloadable;
    }

    public String getIsSchedule() {
        return isSchedule;
    }

    public void setIsSchedule(String isSchedule) {
        this.isSchedule = isSchedule;
    }

    public String getMblFilePath() {
        return mblFilePath;
    }

    public void setMblFilePath(String mblFilePath) {
        this.mblFilePath = mblFilePath;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
