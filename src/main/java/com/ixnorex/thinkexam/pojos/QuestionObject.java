/*
 * Holds one exam question together with the student's answer state. That state covers two sets of
 * eight options (OPT1 to OPT8 and OPTB1 to OPTB8), question text and type, correct answer, right
 * and wrong marks, subject and topic ids and names, timing, review mark, essay details and image
 * data. Every field is a String, so marks and times arrive as text and callers must parse them.
 * Some values have more than one name: three getters return CORRECT_ANSWER, two return QN_ID, and
 * two setters write imgFileName.
 */
package com.ixnorex.thinkexam.pojos;

public class QuestionObject {

    /**
     * Every field here defaults to null, and nothing is checked or converted on set, so a getter
     * returns exactly the text last stored, or null. OPT1 to OPT8 and OPTB1 to OPTB8 are separate
     * sets with no link enforced between them.
     */
    private String OPT1,OPT2,OPT3,OPT4,OPT5,OPT6,OPT7,OPT8,QN_ID,QN_TIME_TAKEN
            ,QUESTION_TEXT,QUESTION_TYPE,CORRECT_ANSWER,OPTB1,
            OPTB2,OPTB3,OPTB4,OPTB5,OPTB6,OPTB7,OPTB8,SR_NO
            ,QN_REVIEW_MARK,ESSAY_ID,EASSY_DETAILS,ID_PRIMARY
            ,SUBJECT_ID,SUBJECT_NAME,TOPIC_ID,TOPIC_NAME,WRONG_MARKS,
            RIGHT_MARKS,STUDENT_EMAILID,TEST_ID,STUDENT_ANSWER_RESPONSE,
            SUBJECTIVE_ANS_BASE64,IS_IMAGE_TYPE,QUESTION_TIME,VIDEO_LINK_APP;

    /**
     * Numeric exam id that the solution pages send with a review flag.
     */
    private String EXAM_ID;

    /**
     * The only camelCase field. It is written by setImgFileName or setIMG_FILE_NAME and read only
     * by getImgFileName.
     */
    private String imgFileName;

    /**
     * CORRECT_ANSWER is read through this getter and through two aliases further down, so renaming
     * the field means changing all three.
     */
    public String getCORRECT_ANSWER() {
        return CORRECT_ANSWER;
    }

    public String getEASSY_DETAILS() {
        return EASSY_DETAILS;
    }

    public String getESSAY_ID() {
        return ESSAY_ID;
    }

    public String getID_PRIMARY() {
        return ID_PRIMARY;
    }

    public String getIS_IMAGE_TYPE() {
        return IS_IMAGE_TYPE;
    }

    public String getImgFileName() {
        return imgFileName;
    }

    public String getOPT1() {
        return OPT1;
    }

    public String getOPT2() {
        return OPT2;
    }

    public String getOPT3() {
        return OPT3;
    }

    public String getOPT4() {
        return OPT4;
    }

    public String getOPT5() {
        return OPT5;
    }

    public String getOPT6() {
        return OPT6;
    }

    public String getOPT7() {
        return OPT7;
    }

    public String getOPT8() {
        return OPT8;
    }

    public String getOPTB1() {
        return OPTB1;
    }

    public String getOPTB2() {
        return OPTB2;
    }

    public String getOPTB3() {
        return OPTB3;
    }

    public String getOPTB4() {
        return OPTB4;
    }

    public String getOPTB5() {
        return OPTB5;
    }

    public String getOPTB6() {
        return OPTB6;
    }

    public String getOPTB7() {
        return OPTB7;
    }

    public String getOPTB8() {
        return OPTB8;
    }

    /**
     * getQUESTION_ID reads this same field, so both always return the same value.
     */
    public String getQN_ID() {
        return QN_ID;
    }

    public String getQN_REVIEW_MARK() {
        return QN_REVIEW_MARK;
    }

    public String getQN_TIME_TAKEN() {
        return QN_TIME_TAKEN;
    }

    public String getQUESTION_TEXT() {
        return QUESTION_TEXT;
    }

    public String getQUESTION_TIME() {
        return QUESTION_TIME;
    }

    public String getQUESTION_TYPE() {
        return QUESTION_TYPE;
    }

    public String getRIGHT_MARKS() {
        return RIGHT_MARKS;
    }

    public String getSR_NO() {
        return SR_NO;
    }

    public String getSTUDENT_ANSWER_RESPONSE() {
        return STUDENT_ANSWER_RESPONSE;
    }

    public String getSTUDENT_EMAILID() {
        return STUDENT_EMAILID;
    }

    /**
     * Stored as given; nothing here decodes or validates the text.
     */
    public String getSUBJECTIVE_ANS_BASE64() {
        return SUBJECTIVE_ANS_BASE64;
    }

    public String getSUBJECT_ID() {
        return SUBJECT_ID;
    }

    public String getSUBJECT_NAME() {
        return SUBJECT_NAME;
    }

    public String getTEST_ID() {
        return TEST_ID;
    }

    public String getTOPIC_ID() {
        return TOPIC_ID;
    }

    public String getTOPIC_NAME() {
        return TOPIC_NAME;
    }

    public String getVIDEO_LINK_APP() {
        return VIDEO_LINK_APP;
    }

    /**
     * Marks are strings. A caller doing arithmetic must parse them and handle null or non-numeric
     * text.
     */
    public String getWRONG_MARKS() {
        return WRONG_MARKS;
    }

    /**
     * The only writer of CORRECT_ANSWER. The value set here is what all three correct-answer
     * getters return.
     */
    public void setCORRECT_ANSWER(String CORRECT_ANSWER) {
        this.CORRECT_ANSWER = CORRECT_ANSWER;
    }

    public void setEASSY_DETAILS(String EASSY_DETAILS) {
        this.EASSY_DETAILS = EASSY_DETAILS;
    }

    public void setESSAY_ID(String ESSAY_ID) {
        this.ESSAY_ID = ESSAY_ID;
    }

    public void setID_PRIMARY(String ID_PRIMARY) {
        this.ID_PRIMARY = ID_PRIMARY;
    }

    public void setIS_IMAGE_TYPE(String IS_IMAGE_TYPE) {
        this.IS_IMAGE_TYPE = IS_IMAGE_TYPE;
    }

    public void setImgFileName(String imgFileName) {
        this.imgFileName = imgFileName;
    }

    public void setOPT1(String OPT1) {
        this.OPT1 = OPT1;
    }

    public void setOPT2(String OPT2) {
        this.OPT2 = OPT2;
    }

    public void setOPT3(String OPT3) {
        this.OPT3 = OPT3;
    }

    public void setOPT4(String OPT4) {
        this.OPT4 = OPT4;
    }

    public void setOPT5(String OPT5) {
        this.OPT5 = OPT5;
    }

    public void setOPT6(String OPT6) {
        this.OPT6 = OPT6;
    }

    public void setOPT7(String OPT7) {
        this.OPT7 = OPT7;
    }

    public void setOPT8(String OPT8) {
        this.OPT8 = OPT8;
    }

    public void setOPTB1(String OPTB1) {
        this.OPTB1 = OPTB1;
    }

    public void setOPTB2(String OPTB2) {
        this.OPTB2 = OPTB2;
    }

    public void setOPTB3(String OPTB3) {
        this.OPTB3 = OPTB3;
    }

    public void setOPTB4(String OPTB4) {
        this.OPTB4 = OPTB4;
    }

    public void setOPTB5(String OPTB5) {
        this.OPTB5 = OPTB5;
    }

    public void setOPTB6(String OPTB6) {
        this.OPTB6 = OPTB6;
    }

    public void setOPTB7(String OPTB7) {
        this.OPTB7 = OPTB7;
    }

    public void setOPTB8(String OPTB8) {
        this.OPTB8 = OPTB8;
    }

    /**
     * Also changes what getQUESTION_ID returns, since there is no separate field behind it.
     */
    public void setQN_ID(String QN_ID) {
        this.QN_ID = QN_ID;
    }

    public void setQN_REVIEW_MARK(String QN_REVIEW_MARK) {
        this.QN_REVIEW_MARK = QN_REVIEW_MARK;
    }

    public void setQN_TIME_TAKEN(String QN_TIME_TAKEN) {
        this.QN_TIME_TAKEN = QN_TIME_TAKEN;
    }

    public void setQUESTION_TEXT(String QUESTION_TEXT) {
        this.QUESTION_TEXT = QUESTION_TEXT;
    }

    public void setQUESTION_TIME(String QUESTION_TIME) {
        this.QUESTION_TIME = QUESTION_TIME;
    }

    public void setQUESTION_TYPE(String QUESTION_TYPE) {
        this.QUESTION_TYPE = QUESTION_TYPE;
    }

    public void setRIGHT_MARKS(String RIGHT_MARKS) {
        this.RIGHT_MARKS = RIGHT_MARKS;
    }

    public void setSR_NO(String SR_NO) {
        this.SR_NO = SR_NO;
    }

    public void setSTUDENT_ANSWER_RESPONSE(String STUDENT_ANSWER_RESPONSE) {
        this.STUDENT_ANSWER_RESPONSE = STUDENT_ANSWER_RESPONSE;
    }

    public void setSTUDENT_EMAILID(String STUDENT_EMAILID) {
        this.STUDENT_EMAILID = STUDENT_EMAILID;
    }

    public void setSUBJECTIVE_ANS_BASE64(String SUBJECTIVE_ANS_BASE64) {
        this.SUBJECTIVE_ANS_BASE64 = SUBJECTIVE_ANS_BASE64;
    }

    public void setSUBJECT_ID(String SUBJECT_ID) {
        this.SUBJECT_ID = SUBJECT_ID;
    }

    public void setSUBJECT_NAME(String SUBJECT_NAME) {
        this.SUBJECT_NAME = SUBJECT_NAME;
    }

    public void setTEST_ID(String TEST_ID) {
        this.TEST_ID = TEST_ID;
    }

    public void setTOPIC_ID(String TOPIC_ID) {
        this.TOPIC_ID = TOPIC_ID;
    }

    public void setTOPIC_NAME(String TOPIC_NAME) {
        this.TOPIC_NAME = TOPIC_NAME;
    }

    public void setVIDEO_LINK_APP(String VIDEO_LINK_APP) {
        this.VIDEO_LINK_APP = VIDEO_LINK_APP;
    }

    public void setWRONG_MARKS(String WRONG_MARKS) {
        this.WRONG_MARKS = WRONG_MARKS;
    }

    /**
     * The solution pages read the correct answer under these two names as well.
     */
    public String getCORRECT_ANS() {
        return CORRECT_ANSWER;
    }

    /**
     * Second alias. It reads the same field as getCORRECT_ANS and getCORRECT_ANSWER, so all three
     * always agree.
     */
    public String getCORRECT_RESPONSE() {
        return CORRECT_ANSWER;
    }

    /**
     * The question's id, QN_ID, as the solution pages name it.
     */
    public String getQUESTION_ID() {
        return QN_ID;
    }

    /**
     * EXAM_ID is a field apart from TEST_ID, and setting one does not affect the other.
     */
    public String getEXAM_ID() {
        return EXAM_ID;
    }

    public void setEXAM_ID(String EXAM_ID) {
        this.EXAM_ID = EXAM_ID;
    }

    /**
     * imgFileName under the name the question pages use.
     */
    public void setIMG_FILE_NAME(String imgFileName) {
        // Writes the same field as setImgFileName, so whichever is called last wins. For example,
        // setImgFileName("a") followed by setIMG_FILE_NAME("b") leaves getImgFileName returning
        // "b".
        this.imgFileName = imgFileName;
    }
}
