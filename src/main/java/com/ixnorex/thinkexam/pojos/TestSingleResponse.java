/*
 * Holds one test's details as plain data. The outer object keeps a token, a result string and one
 * TestDetail, and TestDetail keeps 45 test settings and timings, every one of them a String.
 * Nothing here computes or validates: each getter returns exactly what its setter or a reflective
 * mapper last stored, and null before that. Both classes are Serializable, and TestDetail is an
 * inner (non-static) class, so each instance is tied to an enclosing TestSingleResponse and
 * writing one out also writes that outer object.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

/**
 * No annotations are present, so any mapper that binds JSON keys by field name relies on these
 * exact spellings, including the upper-case ACCESS_TOKEN.
 */
public class TestSingleResponse implements Serializable {
    /**
     * Stored as given, with no trimming or checks; the accessor names keep the upper-case spelling
     * of the field.
     */
    private String ACCESS_TOKEN;
    /**
     * Null until setData runs or a mapper fills it, so callers must check it before reading any
     * TestDetail field.
     */
    private TestDetail data;
    /**
     * Free text; the class places no limit on which values it accepts.
     */
    private String result;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    /**
     * Returns the held reference itself, so changes made through it show up in this response.
     */
    public TestDetail getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    /**
     * Accepts null and replaces any earlier detail; a TestDetail created under another outer
     * instance still keeps its own outer reference.
     */
    public void setData(TestDetail data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Because it is an inner class, code must create it through an outer instance, for example
     * response.new TestDetail(); a plain new TestDetail() does not compile in a static context.
     */
    public class TestDetail implements Serializable{

        /**
         * Date and time values are kept as text and never parsed here, so neither their format nor
         * their order is checked, and a start later than the end is accepted.
         */
        private String advanceEndDate;

        private String advanceStartDate;

        private String advanceTime;

        /**
         * Flag-like fields such as this one are Strings that nothing in the class interprets; when
         * testing them, call equals on a constant so that an unset (null) field does not throw
         * NullPointerException.
         */
        private String aiEnable;

        /**
         * Counts are Strings, so comparing them as text gives wrong answers: "10".compareTo("9")
         * is negative. Parse with Integer.parseInt first, which throws NumberFormatException on
         * null or non-digit text.
         */
        private String allowedCount;

        private String attachment;

        private String attemptedCount;

        private String completedCount;

        private String duration;

        private String endDate;

        /**
         * A separate field from endDate with its own setter, and nothing keeps the two in step;
         * the same holds for endTime1, startDate1 and startTime1.
         */
        private String endDate1;

        /**
         * Stored alongside endDate but not derived from it; each of the two has to be set on its
         * own.
         */
        private String endDateMsg;

        private String endTime;

        private String endTime1;

        private String fixedEndTime;

        private String free;

        private String hasAttachment;

        private String imageRecognition;

        private String isMultiAttempt;

        private String lateEntryTime;

        private String locationEnable;

        private String message;

        private String mikeEnable;

        private String proctoringType;

        private String publish;

        private String randomSequence;

        private String screenCapture;

        private String secondCameraEnable;

        private String skipMultipleAuth;

        private String startDate;

        private String startDate1;

        private String startDateMsg;

        private String startTime;

        private String startTime1;

        private String status;

        private String testFlag;

        /**
         * A String, so an id with leading zeros or non-digit characters keeps its exact form;
         * compare ids with equals, not ==.
         */
        private String testId;

        private String testName;

        private String testTemplate;

        private String testType;

        private String testcategory;

        /**
         * Numeric-looking text that needs the same parsing rule as the other count fields before
         * any arithmetic.
         */
        private String totalQuestion;

        /**
         * A separate field from testType; testcategory uses a lower-case c that its accessors
         * follow, so renaming it changes what a name-based mapper binds.
         */
        private String type;

        /**
         * A single String here, while UFMCount_Pojo keeps per-kind counts as Integers; no code
         * shown links the two.
         */
        private String ufmCount;

        private String view360Enable;

        /**
         * Getters return the raw stored value and supply no defaults, so any field never set comes
         * back null.
         */
        public String getAdvanceEndDate() {
            return advanceEndDate;
        }

        public String getAdvanceStartDate() {
            return advanceStartDate;
        }

        public String getAdvanceTime() {
            return advanceTime;
        }

        public String getAiEnable() {
            return aiEnable;
        }

        public String getAllowedCount() {
            return allowedCount;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getAttemptedCount() {
            return attemptedCount;
        }

        public String getCompletedCount() {
            return completedCount;
        }

        public String getDuration() {
            return duration;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getEndDate1() {
            return endDate1;
        }

        public String getEndDateMsg() {
            return endDateMsg;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getEndTime1() {
            return endTime1;
        }

        public String getFixedEndTime() {
            return fixedEndTime;
        }

        public String getFree() {
            return free;
        }

        public String getHasAttachment() {
            return hasAttachment;
        }

        public String getImageRecognition() {
            return imageRecognition;
        }

        public String getIsMultiAttempt() {
            return isMultiAttempt;
        }

        public String getLateEntryTime() {
            return lateEntryTime;
        }

        public String getLocationEnable() {
            return locationEnable;
        }

        public String getMessage() {
            return message;
        }

        public String getMikeEnable() {
            return mikeEnable;
        }

        public String getProctoringType() {
            return proctoringType;
        }

        public String getPublish() {
            return publish;
        }

        public String getRandomSequence() {
            return randomSequence;
        }

        public String getScreenCapture() {
            return screenCapture;
        }

        public String getSecondCameraEnable() {
            return secondCameraEnable;
        }

        public String getSkipMultipleAuth() {
            return skipMultipleAuth;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartDate1() {
            return startDate1;
        }

        public String getStartDateMsg() {
            return startDateMsg;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStartTime1() {
            return startTime1;
        }

        public String getStatus() {
            return status;
        }

        public String getTestFlag() {
            return testFlag;
        }

        public String getTestId() {
            return testId;
        }

        public String getTestName() {
            return testName;
        }

        public String getTestTemplate() {
            return testTemplate;
        }

        public String getTestType() {
            return testType;
        }

        public String getTestcategory() {
            return testcategory;
        }

        public String getTotalQuestion() {
            return totalQuestion;
        }

        public String getType() {
            return type;
        }

        public String getUfmCount() {
            return ufmCount;
        }

        public String getView360Enable() {
            return view360Enable;
        }

        /**
         * Setters overwrite the field without validation and accept null or empty text.
         */
        public void setAdvanceEndDate(String advanceEndDate) {
            this.advanceEndDate = advanceEndDate;
        }

        public void setAdvanceStartDate(String advanceStartDate) {
            this.advanceStartDate = advanceStartDate;
        }

        public void setAdvanceTime(String advanceTime) {
            this.advanceTime = advanceTime;
        }

        public void setAiEnable(String aiEnable) {
            this.aiEnable = aiEnable;
        }

        public void setAllowedCount(String allowedCount) {
            this.allowedCount = allowedCount;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public void setAttemptedCount(String attemptedCount) {
            this.attemptedCount = attemptedCount;
        }

        public void setCompletedCount(String completedCount) {
            this.completedCount = completedCount;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setEndDate1(String endDate1) {
            this.endDate1 = endDate1;
        }

        public void setEndDateMsg(String endDateMsg) {
            this.endDateMsg = endDateMsg;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEndTime1(String endTime1) {
            this.endTime1 = endTime1;
        }

        public void setFixedEndTime(String fixedEndTime) {
            this.fixedEndTime = fixedEndTime;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setHasAttachment(String hasAttachment) {
            this.hasAttachment = hasAttachment;
        }

        public void setImageRecognition(String imageRecognition) {
            this.imageRecognition = imageRecognition;
        }

        public void setIsMultiAttempt(String isMultiAttempt) {
            this.isMultiAttempt = isMultiAttempt;
        }

        public void setLateEntryTime(String lateEntryTime) {
            this.lateEntryTime = lateEntryTime;
        }

        public void setLocationEnable(String locationEnable) {
            this.locationEnable = locationEnable;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMikeEnable(String mikeEnable) {
            this.mikeEnable = mikeEnable;
        }

        public void setProctoringType(String proctoringType) {
            this.proctoringType = proctoringType;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }

        public void setRandomSequence(String randomSequence) {
            this.randomSequence = randomSequence;
        }

        public void setScreenCapture(String screenCapture) {
            this.screenCapture = screenCapture;
        }

        public void setSecondCameraEnable(String secondCameraEnable) {
            this.secondCameraEnable = secondCameraEnable;
        }

        public void setSkipMultipleAuth(String skipMultipleAuth) {
            this.skipMultipleAuth = skipMultipleAuth;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStartDate1(String startDate1) {
            this.startDate1 = startDate1;
        }

        public void setStartDateMsg(String startDateMsg) {
            this.startDateMsg = startDateMsg;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStartTime1(String startTime1) {
            this.startTime1 = startTime1;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTestFlag(String testFlag) {
            this.testFlag = testFlag;
        }

        public void setTestId(String testId) {
            this.testId = testId;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public void setTestTemplate(String testTemplate) {
            this.testTemplate = testTemplate;
        }

        public void setTestType(String testType) {
            this.testType = testType;
        }

        public void setTestcategory(String testcategory) {
            this.testcategory = testcategory;
        }

        public void setTotalQuestion(String totalQuestion) {
            this.totalQuestion = totalQuestion;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUfmCount(String ufmCount) {
            this.ufmCount = ufmCount;
        }

        public void setView360Enable(String view360Enable) {
            this.view360Enable = view360Enable;
        }

    }
}
