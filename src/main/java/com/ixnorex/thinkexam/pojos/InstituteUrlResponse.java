/*
 * Models the institute-configuration reply as one object graph: top-level strings for identifiers,
 * URLs, field names and feature flags, plus nested objects for theme, watermark, student modules,
 * a configuration block with an S3AWSData part, a dynamic student-panel block and ICE server
 * lists. There are no JSON annotations, so a mapper relying on field names must see keys spelled
 * exactly like these fields, mixed upper-case and snake_case included. Every flag is a String, not
 * a boolean, so callers compare text themselves. No field is initialised, nested objects included,
 * so chained calls such as getTheme().getTextColor() need a null check on the middle step.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class InstituteUrlResponse {

    /**
     * status is text; how callers judge success from it is not decided in this class.
     */
    private String status;
    private String clientId;
    /**
     * bucketURL here and bucketName inside configuration's S3AWSData are independent fields;
     * nothing reconciles them.
     */
    private String bucketURL;
    private String PUBLIC_KEY;
    /**
     * The *_field_name strings are values, not keys: whatever text the payload carries is returned
     * verbatim, with no check that it is non-empty.
     */
    private String email_field_name;
    private String password_field_name;
    private String studentReg;
    private String enrollment_number_field_name;
    /**
     * theme, waterMrk, studentModule and configuration use inner classes, while dynStuPanel's type
     * is static; only the static one can be created without an enclosing InstituteUrlResponse.
     */
    private ThemeObject theme;
    private waterMrkObject waterMrk;
    private String chatApiLink;
    /**
     * isProductCourseEnable, singleLogin, isMultipleCourse and isAppRestricted are kept as text;
     * their accepted values are decided by callers, not here.
     */
    private String isProductCourseEnable;
    private String singleLogin;
    /**
     * appRestrictionMessage and isAppRestricted are independent; nothing ties the message to the
     * flag, so either can be set without the other.
     */
    private String appRestrictionMessage;
    /**
     * There is no default StudentModule, so every module check through getStudentModule() must
     * first handle null.
     */
    private StudentModule studentModule;
    private ConfigurationData configuration;
    private String luxandLicenceKey;
    private DynStuPanelData dynStuPanel;
    private String isMultipleCourse;
    /**
     * A null here means no IceServerData block at all, which callers must tell apart from an
     * IceServerData holding null or empty lists.
     */
    private IceServerData iceServerData;
    /**
     * A name-based mapper matches fbSecrateKey exactly as spelled; renaming the field would stop
     * it being filled.
     */
    private String fbSecrateKey;
    private String fbAppId;
    private String isAppRestricted;

    public String getAppRestrictionMessage() {
        return appRestrictionMessage;
    }

    public void setAppRestrictionMessage(String appRestrictionMessage) {
        this.appRestrictionMessage = appRestrictionMessage;
    }

    public String getIsAppRestricted() {
        return isAppRestricted;
    }

    public void setIsAppRestricted(String isAppRestricted) {
        this.isAppRestricted = isAppRestricted;
    }

    public String getSingleLogin() {
        return singleLogin;
    }

    public void setSingleLogin(String singleLogin) {
        this.singleLogin = singleLogin;
    }

    public String getFbAppId() {
        return fbAppId;
    }

    public void setFbAppId(String fbAppId) {
        this.fbAppId = fbAppId;
    }

    public String getFbSecrateKey() {
        return fbSecrateKey;
    }

    public void setFbSecrateKey(String fbSecrateKey) {
        this.fbSecrateKey = fbSecrateKey;
    }

    public IceServerData getIceServerData() {
        return iceServerData;
    }

    public void setIceServerData(IceServerData iceServerData) {
        this.iceServerData = iceServerData;
    }

    public String getIsMultipleCourse() {
        return isMultipleCourse;
    }

    public void setIsMultipleCourse(String isMultipleCourse) {
        this.isMultipleCourse = isMultipleCourse;
    }

    public String getEnrollment_number_field_name() {
        return enrollment_number_field_name;
    }

    public void setEnrollment_number_field_name(String enrollment_number_field_name) {
        this.enrollment_number_field_name = enrollment_number_field_name;
    }

    public DynStuPanelData getDynStuPanel() {
        return dynStuPanel;
    }

    public void setDynStuPanel(DynStuPanelData dynStuPanel) {
        this.dynStuPanel = dynStuPanel;
    }

    public String getLuxandLicenceKey() {
        return luxandLicenceKey;
    }

    public void setLuxandLicenceKey(String luxandLicenceKey) {
        this.luxandLicenceKey = luxandLicenceKey;
    }

    public StudentModule getStudentModule() {
        return studentModule;
    }

    public void setStudentModule(StudentModule studentModule) {
        this.studentModule = studentModule;
    }

    public ConfigurationData getConfiguration() {
        return configuration;
    }

    public void setConfiguration(ConfigurationData configuration) {
        this.configuration = configuration;
    }

    public ThemeObject getTheme() {
        return theme;
    }

    public void setTheme(ThemeObject theme) {
        this.theme = theme;
    }

    public waterMrkObject getWaterMrk() {
        return waterMrk;
    }

    public void setWaterMrk(waterMrkObject waterMrk) {
        this.waterMrk = waterMrk;
    }

    public String getIsProductCourseEnable() {
        return isProductCourseEnable;
    }

    public void setIsProductCourseEnable(String isProductCourseEnable) {
        this.isProductCourseEnable = isProductCourseEnable;
    }

    public String getChatApiLink() {
        return chatApiLink;
    }

    public void setChatApiLink(String chatApiLink) {
        this.chatApiLink = chatApiLink;
    }

    public String getStudentReg() {
        return studentReg;
    }

    public void setStudentReg(String studentReg) {
        this.studentReg = studentReg;
    }

    public String getPassword_field_name() {
        return password_field_name;
    }

    public void setPassword_field_name(String password_field_name) {
        this.password_field_name = password_field_name;
    }

    public String getEmail_field_name() {
        return email_field_name;
    }

    public void setEmail_field_name(String email_field_name) {
        this.email_field_name = email_field_name;
    }

    public String getPUBLIC_KEY() {
        return PUBLIC_KEY;
    }

    public void setPUBLIC_KEY(String PUBLIC_KEY) {
        this.PUBLIC_KEY = PUBLIC_KEY;
    }

    public String getBucketURL() {
        return bucketURL;
    }

    public void setBucketURL(String bucketURL) {
        this.bucketURL = bucketURL;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Colours are raw strings; turning them into colour values, and handling a malformed or null
     * one, is the caller's job.
     */
    public class ThemeObject implements Serializable {

        private String textColor;
        private String backgroundColor;

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }

    /**
     * The lower-case class name appears in the signatures of getWaterMrk and setWaterMrk, so
     * renaming the type changes that public interface.
     */
    public class waterMrkObject implements Serializable {

        private String logo;
        /**
         * angles, repeat and publish are plain strings; any numeric or flag meaning is applied by
         * callers.
         */
        private String angles;
        private String repeat;
        private String publish;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAngles() {
            return angles;
        }

        public void setAngles(String angles) {
            this.angles = angles;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public String getPublish() {
            return publish;
        }

        public void setPublish(String publish) {
            this.publish = publish;
        }
    }

    /**
     * Static nested, so it can be built as new InstituteUrlResponse.DynStuPanelData() without an
     * outer instance; it groups a ProfileData and a ReportData.
     */
    public static class DynStuPanelData implements Serializable {
        private ProfileData profile;
        private ReportData report;

        public ProfileData getProfile() {
            return profile;
        }

        public void setProfile(ProfileData profile) {
            this.profile = profile;
        }

        public ReportData getReport() {
            return report;
        }

        public void setReport(ReportData report) {
            this.report = report;
        }
    }

    /**
     * ProfileData and ReportData have the same single actions field yet stay separate types, so
     * one cannot be assigned where the other is expected.
     */
    public static class ProfileData implements Serializable {
        private String actions;

        public String getActions() {
            return actions;
        }

        public void setActions(String actions) {
            this.actions = actions;
        }
    }

    public static class ReportData implements Serializable {
        private String actions;

        public String getActions() {
            return actions;
        }

        public void setActions(String actions) {
            this.actions = actions;
        }

    }

    /**
     * Inner class, so code outside the mapper needs an outer instance to create one, as in
     * response.new ConfigurationData(); its s3 block is an S3AWSData.
     */
    public class ConfigurationData implements Serializable {
        private String signallingServer;
        private S3AWSData s3;

        /**
         * signallingServer is a plain string; no URL parsing or default is applied.
         */
        public String getSignallingServer() {
            return signallingServer;
        }

        public void setSignallingServer(String signallingServer) {
            this.signallingServer = signallingServer;
        }

        public S3AWSData getS3() {
            return s3;
        }

        public void setS3(S3AWSData s3) {
            this.s3 = s3;
        }


    }

    /**
     * Seven plain strings, each stored and returned unchanged; this type does no validation or
     * trimming, and region and rekognitionRegion are set independently.
     */
    public class S3AWSData implements Serializable {
        private String region;
        private String rekognitionRegion;
        private String identityPoolId;
        private String bucketName;
        private String key;
        private String secret;
        private String signature;

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getRekognitionRegion() {
            return rekognitionRegion;
        }

        public void setRekognitionRegion(String rekognitionRegion) {
            this.rekognitionRegion = rekognitionRegion;
        }

        public String getIdentityPoolId() {
            return identityPoolId;
        }

        public void setIdentityPoolId(String identityPoolId) {
            this.identityPoolId = identityPoolId;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }

    /**
     * Holds sixteen module strings, each with a getter and setter, plus INCORRECT_ANSWER, which
     * has only a getter and so can be filled only by reflection-based mapping.
     */
    public class StudentModule implements Serializable {
        private String previousLecture;
        private String discussionForum;
        private String showTestCategory;
        private String digitalMaterial;
        private String bookmarks;
        private String sprReport;
        private String testSummary;
        private String profile;
        private String schedule;
        private String video;
        private String notification;
        private String report;
        private String documents;
        private String packages;
        private String productCourse;
        /**
         * questionFlag and INCORRECT_ANSWER are separate fields; nothing here links the flag value
         * to the reason text.
         */
        private String questionFlag;
        /**
         * The flag reason offered on a solution page ("incorrect answer" in the institute's
         * words).
         */
        private String INCORRECT_ANSWER;

        /**
         * The only accessor for INCORRECT_ANSWER; code building this object by hand has no way to
         * set it.
         */
        public String getINCORRECT_ANSWER() {
            return INCORRECT_ANSWER;
        }

        public String getPreviousLecture() {
            return previousLecture;
        }

        public void setPreviousLecture(String previousLecture) {
            this.previousLecture = previousLecture;
        }

        public String getDiscussionForum() {
            return discussionForum;
        }

        public void setDiscussionForum(String discussionForum) {
            this.discussionForum = discussionForum;
        }

        public String getShowTestCategory() {
            return showTestCategory;
        }

        public void setShowTestCategory(String showTestCategory) {
            this.showTestCategory = showTestCategory;
        }

        public String getDigitalMaterial() {
            return digitalMaterial;
        }

        public void setDigitalMaterial(String digitalMaterial) {
            this.digitalMaterial = digitalMaterial;
        }

        public String getBookmarks() {
            return bookmarks;
        }

        public void setBookmarks(String bookmarks) {
            this.bookmarks = bookmarks;
        }

        public String getSprReport() {
            return sprReport;
        }

        public void setSprReport(String sprReport) {
            this.sprReport = sprReport;
        }

        public String getTestSummary() {
            return testSummary;
        }

        public void setTestSummary(String testSummary) {
            this.testSummary = testSummary;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getNotification() {
            return notification;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public String getReport() {
            return report;
        }

        public void setReport(String report) {
            this.report = report;
        }

        public String getPackages() {
            return packages;
        }

        public void setPackages(String packages) {
            this.packages = packages;
        }

        public String getProductCourse() {
            return productCourse;
        }

        public void setProductCourse(String productCourse) {
            this.productCourse = productCourse;
        }

        public String getDocuments() {
            return documents;
        }

        public void setDocuments(String documents) {
            this.documents = documents;
        }

        public String getQuestionFlag() {
            return questionFlag;
        }

        public void setQuestionFlag(String questionFlag) {
            this.questionFlag = questionFlag;
        }
    }

}
