/*
 * Carries a test listing: an ACCESS_TOKEN, a result string and a list of TestDetail rows. Each row
 * describes one test through 44 string fields covering dates and times, counts, settings and
 * identifiers. Nothing is parsed, defaulted or validated, and each getter returns exactly what its
 * setter last stored, or null. TestDetail is a non-static inner class, so each row is tied to a
 * TestResponse and is created as response.new TestDetail(). Java serialization of a row also
 * writes the enclosing response. The list is held and returned by reference.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class TestResponse implements Serializable {

    private String ACCESS_TOKEN;
    private String result;
    /**
     * This list is null until setData runs. getData hands back this same list, so callers that add
     * rows change the response.
     */
    private ArrayList<TestDetail> data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<TestDetail> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public void setData(ArrayList<TestDetail> data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public class TestDetail implements Serializable {

        /**
         * endTime, endTime1, endDate and endDate1 are four independent strings. No code here keeps
         * them in step, so updating one leaves the others as they were.
         */
        private String endTime;
        /**
         * The Msg fields are separate strings from the date fields beside them and are never built
         * from those fields.
         */
        private String startDateMsg;
        private String startDate1;
        private String testType;
        /**
         * Settings such as aiEnable, mikeEnable and locationEnable are strings, not booleans, so a
         * check must compare text. Put the constant first, as in CONSTANT.equals(getAiEnable()),
         * so an unset field gives false. getAiEnable().equals(...) throws a NullPointerException
         * when the field is null.
         */
        private String aiEnable;
        private String fixedEndTime;
        private String free;
        private String randomSequence;
        /**
         * totalQuestion and duration are numeric-looking strings. Integer.parseInt("50") yields
         * 50, but a null or blank value makes the parse throw.
         */
        private String totalQuestion;
        private String duration;
        private String mikeEnable;
        private String type;
        private String testName;
        private String attachment;
        private String lateEntryTime;
        private String locationEnable;
        private String endDate;
        private String publish;
        private String endTime1;
        private String hasAttachment;
        private String endDate1;
        private String startTime;
        /**
         * allowedCount, attemptedCount and completedCount must be parsed before any comparison. As
         * strings, "10".compareTo("9") is negative, so text order would treat 10 as smaller than
         * 9.
         */
        private String allowedCount;
        private String testcategory;
        private String startDate;
        private String view360Enable;
        /**
         * advanceStartDate, advanceEndDate and advanceTime are stored apart from startDate and
         * endDate, and no method here relates them.
         */
        private String advanceStartDate;
        private String skipMultipleAuth;
        /**
         * ufmCount is a string like the other counts and needs parsing before any arithmetic.
         */
        private String ufmCount;
        private String imageRecognition;
        private String advanceTime;
        private String startTime1;
        private String endDateMsg;
        private String secondCameraEnable;
        private String screenCapture;
        /**
         * status and testFlag are unrelated strings here, and neither setter changes the other.
         */
        private String status;
        private String attemptedCount;
        private String completedCount;
        private String advanceEndDate;
        /**
         * isMultiAttempt is text like the other settings, so it cannot be used directly as an if
         * condition.
         */
        private String isMultiAttempt;
        private String testTemplate;
        private String proctoringType;
        /**
         * testId is only a string, and nothing here checks that it is unique across the rows of
         * the list.
         */
        private String testId;
        private String testFlag;

        /**
         * Every accessor follows one pattern: each getter returns its field unchanged and each
         * setter overwrites it with no checks, so passing null clears a value.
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

        /**
         * free is text. As with the other settings, read it with a constant-first equals to avoid
         * a NullPointerException when it is unset.
         */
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

        public String getMikeEnable() {
            return mikeEnable;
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

        /**
         * startDate, startDate1, startTime and startTime1 are four separate fields. This class has
         * no method combining them, so a caller who wants one start moment must pick and parse
         * them itself.
         */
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

        /**
         * Returns the id exactly as stored, with no trimming, so callers matching ids compare the
         * raw strings.
         */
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
         * proctoringType holds text as stored, and no fixed set of allowed values is enforced.
         */
        public String getProctoringType() {
            return proctoringType;
        }
        /**
         * Setters keep the passed reference. Because String is immutable, later changes by the
         * caller cannot alter the stored value.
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

        public void setMikeEnable(String mikeEnable) {
            this.mikeEnable = mikeEnable;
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

        /**
         * Accepts any text, does not check the value against anything, and no field here lists the
         * questions themselves.
         */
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

        /**
         * Like the other setters, this simply replaces proctoringType, so a later call overwrites
         * an earlier one.
         */
        public void setProctoringType(String proctoringType) {
            this.proctoringType = proctoringType;
        }
    }
}
