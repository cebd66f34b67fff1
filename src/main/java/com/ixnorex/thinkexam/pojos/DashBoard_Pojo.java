/*
 * Holds one dashboard response as plain mutable fields: an access token, a result string, an error
 * object, student details, and lists of bought courses, tests and not-bought courses.
 * DashBoard_Pojo is the outer container, and each nested type describes either one list entry or
 * one sub-object. None of the types compute, validate or convert anything. No field has an
 * initialiser, so each getter returns null until its setter has run or a reflection-based mapper
 * has written the field. Data goes in through setters or reflection and comes out through getters,
 * and no call order is enforced.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or retyping a field changes that value and makes previously serialized
 * instances unreadable. equals and hashCode are not overridden, so two instances with identical
 * field values are still unequal.
 */
public class DashBoard_Pojo implements Serializable {
    /**
     * Stored and returned exactly as given; nothing here checks, trims or expires it.
     */
    private String ACCESS_TOKEN;
    /**
     * Unlike its siblings, this field name starts with a capital letter. A mapper that matches
     * keys to field names would look for the key BoughtCourse exactly, so renaming it to camel
     * case changes which key fills it.
     */
    private ArrayList<BoughtCourseData> BoughtCourse;
    /**
     * Typed as the inner class ErrorData, so any instance put here is bound to some enclosing
     * DashBoard_Pojo, not necessarily this one.
     */
    private ErrorData error;
    /**
     * A plain String with no link to error; whether a response succeeded has to be worked out by
     * the caller from both fields.
     */
    private String result;
    private StudentDetail studentDetail;
    private ArrayList<TestData> test;
    private ArrayList<UnBoughtCourse> unBoughtCourse;

    public String getACCESS_TOKEN() {
        return this.ACCESS_TOKEN;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object. Returns null rather than an empty list if setBoughtCourse was never called.
     */
    public ArrayList<BoughtCourseData> getBoughtCourse() {
        return this.BoughtCourse;
    }

    public ErrorData getError() {
        return this.error;
    }

    public String getResult() {
        return this.result;
    }

    public StudentDetail getStudentDetail() {
        return this.studentDetail;
    }

    public ArrayList<TestData> getTest() {
        return this.test;
    }

    public ArrayList<UnBoughtCourse> getUnBoughtCourse() {
        return this.unBoughtCourse;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getBoughtCourse;
     * passing null clears the field.
     */
    public void setBoughtCourse(ArrayList<BoughtCourseData> BoughtCourse) {
        this.BoughtCourse = BoughtCourse;
    }

    public void setError(ErrorData error) {
        this.error = error;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStudentDetail(StudentDetail studentDetail) {
        this.studentDetail = studentDetail;
    }

    public void setTest(ArrayList<TestData> test) {
        this.test = test;
    }

    public void setUnBoughtCourse(ArrayList<UnBoughtCourse> unBoughtCourse) {
        this.unBoughtCourse = unBoughtCourse;
    }

    /**
     * Static nested type, so it can be created without a DashBoard_Pojo and serialized on its own.
     * packageCost and packageMRP are kept as text, so any arithmetic or comparison needs the
     * caller to parse them and handle null or non-numeric values.
     */
    public static class BoughtCourseData implements Serializable {
        private String currency;
        private String image;
        private String packageCost;
        private String packageCourseLevel;
        private String packageDescription;
        private String packageId;
        private String packageLanguage;
        private String packageMRP;
        private String packageName;
        private String packageType;
        private String receiptUrl;
        private String status;

        public String getCurrency() {
            return this.currency;
        }

        public String getImage() {
            return this.image;
        }

        public String getPackageCost() {
            return this.packageCost;
        }

        public String getPackageCourseLevel() {
            return this.packageCourseLevel;
        }

        public String getPackageDescription() {
            return this.packageDescription;
        }

        public String getPackageId() {
            return this.packageId;
        }

        public String getPackageLanguage() {
            return this.packageLanguage;
        }

        public String getPackageMRP() {
            return this.packageMRP;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getPackageType() {
            return this.packageType;
        }

        public String getReceiptUrl() {
            return this.receiptUrl;
        }

        public String getStatus() {
            return this.status;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setPackageCost(String packageCost) {
            this.packageCost = packageCost;
        }

        public void setPackageCourseLevel(String packageCourseLevel) {
            this.packageCourseLevel = packageCourseLevel;
        }

        public void setPackageDescription(String packageDescription) {
            this.packageDescription = packageDescription;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public void setPackageLanguage(String packageLanguage) {
            this.packageLanguage = packageLanguage;
        }

        public void setPackageMRP(String packageMRP) {
            this.packageMRP = packageMRP;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        /**
         * The parameter name differs from the field, but the setter writes receiptUrl, the same
         * field getReceiptUrl reads.
         */
        public void setReceiptUrl(String receipt_url) {
            this.receiptUrl = receipt_url;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Declared as an inner (non-static) class, so constructing it with new needs an enclosing
     * DashBoard_Pojo. Each instance keeps a hidden reference to that outer object, and Java
     * serialization writes the outer object out along with it. It is a different type from
     * DigitalMaterialResponse.ErrorData even though both hold a code and a message.
     */
    public class ErrorData implements Serializable {
        /**
         * Kept as text, so checking for a particular code is a string comparison with equals, done
         * by the caller.
         */
        private String code;
        private String msg;

        public String getCode() {
            return this.code;
        }

        public String getMsg() {
            return this.msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Also an inner class tied to an enclosing DashBoard_Pojo, with the same construction and
     * serialization consequences as ErrorData. Its image field is separate from the image fields
     * of the course types.
     */
    public class StudentDetail implements Serializable {
        private String image;
        private String name;
        private String studentId;

        public String getImage() {
            return this.image;
        }

        public String getName() {
            return this.name;
        }

        public String getStudentId() {
            return this.studentId;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }
    }

    /**
     * Static nested type holding one entry of the test list. Every field is a String, including
     * counts, durations, dates, times and on/off settings, so nothing here parses, validates or
     * relates them. For example, allowedCount and attemptedCount are never compared; a caller that
     * wants the remaining attempts must parse both and handle null or non-numeric text.
     */
    public static class TestData implements Serializable {
        private String advanceEndDate;
        private String advanceStartDate;
        private String advanceTime;
        private String aiEnable;
        private String allowedCount;
        private String attachment;
        private String attemptedCount;
        private String completedCount;
        private String duration;
        private String endDate;
        /**
         * Separate from endDate, with its own accessors, and nothing here keeps the two in step.
         * The same holds for endTime1, startDate1 and startTime1 against their unsuffixed fields.
         */
        private String endDate1;
        /**
         * Stored independently; it is not derived from endDate or endTime anywhere in this class.
         */
        private String endDateMsg;
        private String endTime;
        private String endTime1;
        private String fixedEndTime;
        /**
         * Held as a String rather than a boolean, as are aiEnable, publish, randomSequence and the
         * other enable-style fields. Any check on them is a string comparison the caller performs.
         */
        private String free;
        private String hasAttachment;
        private String imageRecognition;
        private String isMultiAttempt;
        private String isWrapperEnable;
        private String lateEntryTime;
        private String locationEnable;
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
        private String testId;
        private String testName;
        private String testTemplate;
        private String testType;
        /**
         * Lower-case c here and in getTestcategory and setTestcategory. A mapper keyed on field
         * names would read the key testcategory exactly as spelled.
         */
        private String testcategory;
        private String totalQuestion;
        private String type;
        private String ufmCount;
        private String view360Enable;

        public String getAdvanceEndDate() {
            return this.advanceEndDate;
        }

        public String getAdvanceStartDate() {
            return this.advanceStartDate;
        }

        public String getAdvanceTime() {
            return this.advanceTime;
        }

        public String getAiEnable() {
            return this.aiEnable;
        }

        public String getAllowedCount() {
            return this.allowedCount;
        }

        public String getAttachment() {
            return this.attachment;
        }

        public String getAttemptedCount() {
            return this.attemptedCount;
        }

        public String getCompletedCount() {
            return this.completedCount;
        }

        public String getDuration() {
            return this.duration;
        }

        public String getEndDate() {
            return this.endDate;
        }

        public String getEndDate1() {
            return this.endDate1;
        }

        public String getEndDateMsg() {
            return this.endDateMsg;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public String getEndTime1() {
            return this.endTime1;
        }

        public String getFixedEndTime() {
            return this.fixedEndTime;
        }

        public String getFree() {
            return this.free;
        }

        public String getHasAttachment() {
            return this.hasAttachment;
        }

        public String getImageRecognition() {
            return this.imageRecognition;
        }

        public String getIsMultiAttempt() {
            return this.isMultiAttempt;
        }

        public String getIsWrapperEnable() {
            return this.isWrapperEnable;
        }

        public String getLateEntryTime() {
            return this.lateEntryTime;
        }

        public String getLocationEnable() {
            return this.locationEnable;
        }

        public String getMikeEnable() {
            return this.mikeEnable;
        }

        public String getProctoringType() {
            return this.proctoringType;
        }

        public String getPublish() {
            return this.publish;
        }

        public String getRandomSequence() {
            return this.randomSequence;
        }

        public String getScreenCapture() {
            return this.screenCapture;
        }

        public String getSecondCameraEnable() {
            return this.secondCameraEnable;
        }

        public String getSkipMultipleAuth() {
            return this.skipMultipleAuth;
        }

        public String getStartDate() {
            return this.startDate;
        }

        public String getStartDate1() {
            return this.startDate1;
        }

        public String getStartDateMsg() {
            return this.startDateMsg;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public String getStartTime1() {
            return this.startTime1;
        }

        public String getStatus() {
            return this.status;
        }

        public String getTestFlag() {
            return this.testFlag;
        }

        public String getTestId() {
            return this.testId;
        }

        public String getTestName() {
            return this.testName;
        }

        public String getTestTemplate() {
            return this.testTemplate;
        }

        public String getTestType() {
            return this.testType;
        }

        public String getTestcategory() {
            return this.testcategory;
        }

        public String getTotalQuestion() {
            return this.totalQuestion;
        }

        public String getType() {
            return this.type;
        }

        public String getUfmCount() {
            return this.ufmCount;
        }

        public String getView360Enable() {
            return this.view360Enable;
        }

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

        public void setIsWrapperEnable(String isWrapperEnable) {
            this.isWrapperEnable = isWrapperEnable;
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

    /**
     * Static nested entry of the not-bought list. It repeats the package fields of
     * BoughtCourseData and adds pricing and tax fields, but the two classes share no supertype, so
     * code handling both must treat them separately.
     */
    public static class UnBoughtCourse implements Serializable {
        private String currency;
        private String duration;
        private String endDate;
        private String examCount;
        private String image;
        /**
         * Like tax and taxableValue below, held as text. No tax is computed here, and nothing
         * keeps packageCost, tax and taxableValue consistent with each other.
         */
        private String istaxable;
        private String packageCode;
        private String packageCost;
        private String packageCourseLevel;
        private String packageDescription;
        private String packageId;
        private String packageLanguage;
        private String packageMRP;
        private String packageName;
        /**
         * Stored as given; it is not derived from packageCost or packageMRP in this class.
         */
        private String packagePercentage;
        private String packageType;
        private String paymentMode;
        private String receiptUrl;
        private String status;
        private String tax;
        private String taxableValue;
        private String testName;
        private String testStartDate;

        public String getCurrency() {
            return this.currency;
        }

        public String getDuration() {
            return this.duration;
        }

        public String getEndDate() {
            return this.endDate;
        }

        public String getExamCount() {
            return this.examCount;
        }

        public String getImage() {
            return this.image;
        }

        public String getIstaxable() {
            return this.istaxable;
        }

        public String getPackageCode() {
            return this.packageCode;
        }

        public String getPackageCost() {
            return this.packageCost;
        }

        public String getPackageCourseLevel() {
            return this.packageCourseLevel;
        }

        public String getPackageDescription() {
            return this.packageDescription;
        }

        public String getPackageId() {
            return this.packageId;
        }

        public String getPackageLanguage() {
            return this.packageLanguage;
        }

        public String getPackageMRP() {
            return this.packageMRP;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getPackagePercentage() {
            return this.packagePercentage;
        }

        public String getPackageType() {
            return this.packageType;
        }

        public String getPaymentMode() {
            return this.paymentMode;
        }

        public String getReceiptUrl() {
            return this.receiptUrl;
        }

        public String getStatus() {
            return this.status;
        }

        public String getTax() {
            return this.tax;
        }

        public String getTaxableValue() {
            return this.taxableValue;
        }

        public String getTestName() {
            return this.testName;
        }

        public String getTestStartDate() {
            return this.testStartDate;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setExamCount(String examCount) {
            this.examCount = examCount;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIstaxable(String istaxable) {
            this.istaxable = istaxable;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public void setPackageCost(String packageCost) {
            this.packageCost = packageCost;
        }

        public void setPackageCourseLevel(String packageCourseLevel) {
            this.packageCourseLevel = packageCourseLevel;
        }

        public void setPackageDescription(String packageDescription) {
            this.packageDescription = packageDescription;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public void setPackageLanguage(String packageLanguage) {
            this.packageLanguage = packageLanguage;
        }

        public void setPackageMRP(String packageMRP) {
            this.packageMRP = packageMRP;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPackagePercentage(String packagePercentage) {
            this.packagePercentage = packagePercentage;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        public void setReceiptUrl(String receiptUrl) {
            this.receiptUrl = receiptUrl;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public void setTaxableValue(String taxableValue) {
            this.taxableValue = taxableValue;
        }

        public void setTestName(String testName) {
            this.testName = testName;
        }

        public void setTestStartDate(String testStartDate) {
            this.testStartDate = testStartDate;
        }
    }
}
