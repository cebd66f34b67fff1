/*
 * Holds one bookmarked question as plain strings that callers write through setters and read
 * through getters. There is no constructor taking values, so every field is null until its setter
 * runs, and nothing checks that the options, answer and solution fit together.
 */
package com.ixnorex.thinkexam.pojos;

/**
 * One bookmarked question as BookMarkActivity shows it: filled field by field from a
 * BookmarkDetailItem, in English or from its regional (_H) twins. Not read from JSON.
 */
public class BookMarkSingleQuestionObject {

    /**
     * Every value is a String. ATTEMPT_NUMBER stays null when the bookmark carries none.
     */
    private String SERIAL_NO,TEST_ID,TEST_NAME,QUESTION_TYPE,QUESTION_TEXT
            ,OPT1,OPT2,OPT3,OPT4,OPT5,OPT6,OPT7,OPT8
            ,OPTB1,OPTB2,OPTB3,OPTB4,OPTB5,OPTB6,OPTB7,OPTB8
            ,CORRECT_ANSWER,SOLUTION,ESSAY_ID,EASSY_DETAILS,ATTEMPT_NUMBER;

    public String getATTEMPT_NUMBER() {
        return ATTEMPT_NUMBER;
    }

    /**
     * Returned exactly as set; nothing here compares it with any OPT field, so matching the answer
     * to an option is left to the caller.
     */
    public String getCORRECT_ANSWER() {
        return CORRECT_ANSWER;
    }

    /**
     * ESSAY_ID and EASSY_DETAILS are set and read separately, so one may be filled while the other
     * is still null.
     */
    public String getEASSY_DETAILS() {
        return EASSY_DETAILS;
    }

    public String getESSAY_ID() {
        return ESSAY_ID;
    }

    /**
     * OPT1 to OPT8 are eight separate fields rather than an array, so a caller walking the options
     * calls each getter in turn; an option never set reads as null, not as an empty string.
     */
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

    /**
     * OPTB1 to OPTB8 are stored apart from OPT1 to OPT8; setting one never changes its numbered
     * OPT counterpart.
     */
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

    public String getQUESTION_TEXT() {
        return QUESTION_TEXT;
    }

    /**
     * QUESTION_TYPE is free text; branching on its value is up to the caller.
     */
    public String getQUESTION_TYPE() {
        return QUESTION_TYPE;
    }

    /**
     * SERIAL_NO is text, so ordering by it needs a parse: as strings, "10" sorts before "2".
     */
    public String getSERIAL_NO() {
        return SERIAL_NO;
    }

    public String getSOLUTION() {
        return SOLUTION;
    }

    public String getTEST_ID() {
        return TEST_ID;
    }

    /**
     * Passing null puts the field back to its unset state.
     */
    public void setATTEMPT_NUMBER(String ATTEMPT_NUMBER) {
        this.ATTEMPT_NUMBER = ATTEMPT_NUMBER;
    }

    public void setCORRECT_ANSWER(String CORRECT_ANSWER) {
        this.CORRECT_ANSWER = CORRECT_ANSWER;
    }

    public void setEASSY_DETAILS(String EASSY_DETAILS) {
        this.EASSY_DETAILS = EASSY_DETAILS;
    }

    public void setESSAY_ID(String ESSAY_ID) {
        this.ESSAY_ID = ESSAY_ID;
    }

    /**
     * Stores the reference as given, with no trimming or null check; a later call replaces the
     * earlier value.
     */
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

    public void setQUESTION_TEXT(String QUESTION_TEXT) {
        this.QUESTION_TEXT = QUESTION_TEXT;
    }

    public void setQUESTION_TYPE(String QUESTION_TYPE) {
        this.QUESTION_TYPE = QUESTION_TYPE;
    }

    public void setSERIAL_NO(String SERIAL_NO) {
        this.SERIAL_NO = SERIAL_NO;
    }

    public void setSOLUTION(String SOLUTION) {
        this.SOLUTION = SOLUTION;
    }

    public void setTEST_ID(String TEST_ID) {
        this.TEST_ID = TEST_ID;
    }

    public void setTEST_NAME(String TEST_NAME) {
        this.TEST_NAME = TEST_NAME;
    }
}
