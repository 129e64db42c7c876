/*
 * Collects what is needed to upload one finished test session: names and local paths for the
 * screen recording, the session log, the enhanced metrics file and the dorvaRix video, flags for
 * which optional files are required, bucket and Cognito settings, metadata callback details and
 * the post URL. The TestSession constructor copies and derives all of these once and logs the
 * result. After that the object is read through getters, and setId is the only mutator. It
 * implements Serializable, and every field is a String, URL or boolean type.
 */
package com.drarano.recorder.data.models.api;

import app.tester.TestSession;

import com.drarano.recorder.logging.Logger;

import com.drarano.recorder.data.models.local.enums.TestCategory;
import com.drarano.recorder.data.models.local.enums.TestType;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

public class UTUpload implements Serializable {

    private String captureId;
    private String enhancedMetricsFileName;
    private String enhancedMetricsFilePath;
    private String dorvaRixVideoFileName;
    private String dorvaRixVideoFilePath;
    private String testType;
    private boolean isEnhancedMetricsFileRequired;
    private boolean isDorvaRixFileRequired;
    boolean isPrivatePanel;
    /**
     * Boxed and defaulted to false, so isPracticeTest returns false rather than null for an object
     * made with the no-argument constructor.
     */
    private Boolean isPracticeTest = false;

    private String referenceId;// Session ID
    private URL postUrl;
    private String screenRecordingVideoFileName;
    private String screenRecordingVideoFilePath;
    private String sessionId; // TestID
    private String sessionLogFileName;
    private String sessionLogFilePath;
    private String uploadBucketName;
    private String uploadBucketRegion;
    private String uploadCognitoPoolId;
    private String uploadCognitoRegion;
    private URL uploadMetaDataCallbackUrl;
    private String uploadMetaDataSessionId;


    public UTUpload() {
        super();
    }

    public UTUpload(TestSession testSession) {
        super();
        // A null session id gives "0" instead of failing on unboxing, and 57 gives "57".
        this.sessionId = Long.toString((testSession.getSessionId() == null) ? 0 : testSession.getSessionId());
        this.testType = testSession.getTestTypeName();
        this.referenceId = testSession.getReferenceId();
        this.captureId = testSession.getCaptureId();
        // Both flags come from the session category, and any other category leaves both false.
        this.isPrivatePanel = testSession.getCategory() == TestCategory.PRIVATE_PANEL;
        this.isPracticeTest = testSession.getCategory() == TestCategory.APPLICANT_PRACTICE_TEST;
        // File names are built from the capture id, so "abc" gives "abc.mp4" and "abc_log.zip".
        // The matching paths come separately from the session.
        this.screenRecordingVideoFileName = this.captureId + ".mp4";
        this.screenRecordingVideoFilePath = testSession.getMp4Path();
        this.sessionLogFileName = this.captureId + "_log.zip";
        this.sessionLogFilePath = testSession.getLogPath();
        // The name gets ".plain" appended, so "events" becomes "events.plain".
        this.enhancedMetricsFileName = testSession.getEventFilename() + ".plain";
        this.enhancedMetricsFilePath = testSession.getEventLocalPath();
        // The enhanced metrics file is required only for website tests that do not use the
        // first-party browser.
        this.isEnhancedMetricsFileRequired = testSession.getTestType() == TestType.WEBSITE && !testSession.getFirstPartyBrowser();
        this.dorvaRixVideoFileName = testSession.getCameraVideoFileName();
        this.dorvaRixVideoFilePath = testSession.getVideoPath();
        // A null front-facing-cam flag counts as not required.
        this.isDorvaRixFileRequired = (testSession.getFrontFacingCamTest() != null ? testSession.getFrontFacingCamTest().booleanValue() : false);
        this.uploadBucketName = testSession.getUploadBucketName();
        this.uploadBucketRegion = testSession.getUploadBucketRegion();
        this.uploadCognitoPoolId = testSession.getUploadCognitoPoolId();
        this.uploadCognitoRegion = testSession.getUploadCognitoRegion();
        String uploadMetaDataSessionId = null;
        URL uploadMetaDataCallbackUrl = null;
        // The metadata is optional; without it, the id falls back to "" and the callback URL to a
        // built-in default.
        if ( testSession.getUploadMetadata() != null) {
            uploadMetaDataSessionId = testSession.getUploadMetadata().getSessionId();
            uploadMetaDataCallbackUrl = testSession.getUploadMetadata().getCallBackUrl();
        }
        this.uploadMetaDataSessionId = uploadMetaDataSessionId == null ?  "" : uploadMetaDataSessionId;
        // The URL constructor declares MalformedURLException, so the fallback needs this try
        // block; if the exception were thrown, the field would stay null.
        try {
            this.uploadMetaDataCallbackUrl = uploadMetaDataCallbackUrl == null ? new URL("http://vendor.example") : uploadMetaDataCallbackUrl;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        this.postUrl = testSession.getPostUrl();
        // Logs the assembled record once per construction through the project Logger.
        Logger.i("UploadInfo : %s", this.toString());
    }

    /**
     * Accessor
     * @return result  capture id
     */
    public String getCaptureId() {
        return captureId;
    }

    /**
     * Accessor
     * @return result  enhanced metrics file name
     */
    public String getEnhancedMetricsFileName() {
        return this.enhancedMetricsFileName;
    }

    public String getEnhancedMetricsFilePath() {
        return enhancedMetricsFilePath;
    }

    public String getDorvaRixFileName() {
        return this.dorvaRixVideoFileName;
    }

    /**
     * Accessor
     * @return result  front facing camera recorded movie local path
     */
    public String getDorvaRixVideoFilePath() {
        return dorvaRixVideoFilePath;
    }

    public URL getPostUrl() {
        return this.postUrl;
    }

    public boolean getPrivatePanel() { return isPrivatePanel; }

    public String getReferenceId() {
        return this.referenceId;
    }

    public String getScreenRecordingVideoFileName() { return this.screenRecordingVideoFileName; }

    /**
     * Accessor
     * @return result  screen recorded movie local path
     */
    public String getScreenRecordingVideoFilePath() {
        return screenRecordingVideoFilePath;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Accessor
     * @return result  session log local path
     */
    public String getSessionLogFilePath() {
        return sessionLogFilePath;
    }

    public String getTestType() {
        return testType;
    }

    public String getUploadBucketName() {
        return this.uploadBucketName;
    }

    public String getUploadBucketRegion() {
        return this.uploadBucketRegion;
    }
    /**
     * Accessor
     * @return result  upload cognito pool identification string
     */
    public String getUploadCognitoPoolId() {
        return this.uploadCognitoPoolId;
    }
    /**
     * Accessor
     * @return result  upload cognito pool region string
     */
    public String getUploadCognitoRegion() {
        return this.uploadCognitoRegion;
    }

    public URL getUploadMetaDataCallbackUrl() {
        return uploadMetaDataCallbackUrl;
    }
    public String getUploadMetaDataSessionId() {
        return this.uploadMetaDataSessionId;
    }

    public boolean isEnhancedMetricsFileRequired() {
        return this.isEnhancedMetricsFileRequired;
    }

    public boolean isDorvaRixFileRequired() {
        return this.isDorvaRixFileRequired;
    }

    public Boolean isPracticeTest() {
        return isPracticeTest;
    }

    /**
     * Replaces only captureId; the file names built from the old capture id in the constructor
     * stay unchanged.
     */
    public void setId(String id) {
        this.captureId = id;
    }

    @Override
    public String toString() {
        // Single-line summary used by the constructor's log call; boolean flags print as true or
        // false, and null fields print as "null".
        return new StringBuilder()
                .append("Upload info:: sessionId=" ).append(this.sessionId)
                .append("; testType=" ).append(this.testType)
                .append("; captureId=" ).append(this.captureId)
                .append("; referenceId=" ).append(this.referenceId)
                .append("; screenRecFilePath=" ).append(this.screenRecordingVideoFilePath)
                .append("; enhancedMetricsFilePath=" ).append(this.enhancedMetricsFileName)
                .append("; enhancedMetricsFileReq=" ).append(this.isEnhancedMetricsFileRequired)
                .append("; sessionLogFilePath=" ).append(this.sessionLogFilePath)
                .append("; dorvaRixFilePath=" ).append(this.dorvaRixVideoFilePath)
                .append("; faceRecFileReq=" ).append(this.isDorvaRixFileRequired)
                .append("; uploadBucketName=" ).append(this.uploadBucketName)
                .append("; uploadBucketRegion=" ).append(this.uploadBucketRegion)
                .append("; uploadCognitoPoolId:" ).append(this.uploadCognitoPoolId)
                .append("; uploadCognitoRegion:" ).append(this.uploadCognitoRegion)
                .append("; uploadMetaSessionId=" ).append(this.uploadMetaDataSessionId)
                .append("; uploadMetaCallBackUrl=" ).append(this.uploadMetaDataCallbackUrl)
                .append("; posturl=" ).append(this.postUrl)
                .toString();
    }
}
