/*
 * Describes one test session read from JSON and derives summary enums from its raw strings: device
 * type from form_factor, OS type from operating_systems, study type from recorder_type, sub type
 * from introduction and type, and state from state. The first four are parsed on the first getter
 * call and cached in fields that start as UNKNOWN. The derived state is recomputed on every call.
 * The predicates, equals and toString all go through these getters, so they share the same parsing
 * rules. The screener and camera objects are null-checked before their fields are read.
 */
package com.drarano.recorder.data.models.api;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

//    these map JSON elements
public class UTSession implements Cloneable {
    Camera camera;
    @SerializedName("confidentiality_agreement_items")
    ConfidentialityAgreement[] confidentialityAgreements;
    String[] form_factor;
    Long id;

    /**
     * parseDeviceType never returns UNKNOWN, so the parse runs at most once per instance and later
     * changes to form_factor are not seen.
     */
    public DeviceType getDeviceType() {
        if(deviceType==DeviceType.UNKNOWN)
        deviceType = parseDeviceType();
        return deviceType;
    }

    private DeviceType parseDeviceType() {
        //Default device type is any..
        if( form_factor==null ||form_factor.length==0 )
            return DeviceType.ANY;
        boolean isComputer = false;
        boolean isPhone = false;
        boolean isTablet = false;
        // An entry containing "computer" or "smartphone" sets that flag, and any other entry,
        // including an unrecognised string, counts as a tablet. For example, ["smartphone",
        // "tablet"] sets phone and tablet and yields PHONE_AND_TAB.
        for(String formFactor: form_factor) {
            if(formFactor.contains("computer") )
                isComputer = true;
            else if(formFactor.contains("smartphone"))
                isPhone = true;
            else
                isTablet = true;
        }

        // The order matters: computer combined with only one other kind is not ANY. For example,
        // ["computer", "smartphone"] falls through to PHONE_ONLY, and COMPUTER_ONLY is reached
        // only when no phone or tablet entry was seen.
        if(isComputer && isPhone && isTablet)
            return DeviceType.ANY;
        if(isPhone && isTablet)
            return DeviceType.PHONE_AND_TAB;
        if(isPhone)
            return DeviceType.PHONE_ONLY;
        if(isTablet)
            return DeviceType.TAB_ONLY;
        return DeviceType.COMPUTER_ONLY;
    }
    private OSType parseOsType() {
        // A missing list, or one with two or more entries, gives OS_ANY. An empty list skips the
        // loop and gives OS_OTHER, as does a single entry that matches none of the substrings,
        // which are tried in the order mac, android, windows, ios.
        if( operating_systems==null || operating_systems.length>1 ) // Assume that if single OS not specified, any OS can be used for testing
            return OSType.OS_ANY;
        for( String os : operating_systems ) {
            if(os.contains("macintosh") )
                return OSType.OS_MAC;
            else if(os.contains("android"))
                return OSType.OS_ANDROID;
            else if(os.contains("windows"))
                return OSType.OS_WINDOWS;
            else if(os.contains("ios"))
                return OSType.OS_IOS;
        }
        return OSType.OS_OTHER;
    }
    private StudyType parseStudyType() {
        // These are exact, case-sensitive matches; the default "" and any other value give
        // STUDY_TYPE_OTHER.
        if(recorder_type.equals("camera")) return StudyType.STUDY_TYPE_CAMERA;
        if(recorder_type.equals("computer")) return StudyType.STUDY_TYPE_COMPUTER;
        if(recorder_type.equals("mobile")) return StudyType.STUDY_TYPE_MOBILE_RECORDER;
        else return StudyType.STUDY_TYPE_OTHER;
    }
    private StudySubType parseSubType() {
        // The marker in the scenario text wins over type, so such a session reports
        // SUB_TYPE_APPTEST_APPSTORE even when type is "website". The type checks ignore case, and
        // any other type, including "", gives SUB_TYPE_APPTEST_DOWNLOADED.
        if(!introduction.isEmpty() && introduction.contains("MSR_EXISTING")) {
            return StudySubType.SUB_TYPE_APPTEST_APPSTORE;
        }
        if(type.equalsIgnoreCase("website"))
            return StudySubType.SUB_TYPE_WEB;
        if(type.equalsIgnoreCase("appstore"))
            return StudySubType.SUB_TYPE_APPTEST_APPSTORE;
        return  StudySubType.SUB_TYPE_APPTEST_DOWNLOADED;
    }
    @SerializedName("tester_payment_amount")
    float testerPaymentAmount;
    /**
     * Local flag read by isNew and set by setNew; equals does not compare it.
     */
    public boolean fNew = false;
    public boolean equals(UTSession otherObj) {
        boolean isEqual = false;
        // Compares derived enums rather than raw strings, so sessions whose form_factor lists
        // differ but map to the same DeviceType still match. id uses Objects.equals, so two null
        // ids count as equal.
        isEqual = ( this.getStudyType() == otherObj.getStudyType() && this.getSubType() == otherObj.getSubType());
        isEqual = isEqual && (this.getDeviceType() == otherObj.getDeviceType());
        isEqual = isEqual && (this.getOsType() == otherObj.getOsType());
        isEqual = isEqual && Objects.equals(this.id, otherObj.id);
        isEqual = isEqual && ( this.reference_id.equals(otherObj.reference_id));
        isEqual = isEqual && ( this.getDerivedState() == otherObj.getDerivedState() );
        isEqual = isEqual && ( this.requirements.equals( otherObj.requirements));
        isEqual = isEqual && ( this.other_instructions.equals( otherObj.other_instructions));
        return isEqual;
    }
    UTScreener screener;
    @SerializedName("short_test")
    boolean shortTest;

    /**
     * Caches filled by the matching getters, where UNKNOWN means not yet parsed. None of the parse
     * methods returns UNKNOWN, so each cache is set once.
     */
    private DeviceType deviceType = DeviceType.UNKNOWN;
    private OSType osType = OSType.UNKNOWN;
    private StudySubType studySubType  = StudySubType.UNKNOWN;
    private StudyType studyType = StudyType.UNKNOWN;
    String[] operating_systems;
    /**
     * These empty-string defaults let the parsers, getDerivedState, equals and toString call
     * string methods when a key is absent from the JSON, because Gson builds the object through
     * the no-argument constructor.
     */
    String recorder_type = "";

    boolean is_for_recruitment;
    boolean private_panel = false;
    String introduction = ""; // Scenario for Tester
    String other_instructions = ""; // Instructions for Tester
    String reference_id = "";
    String requirements = "";
    String state = "";
    String type = "";
    String unreliable_internal_state = "";

    public UTSession() {
        super();
    }

    public UTSession(Long sessionId)  {
        super();
        this.id = sessionId;
    }
    @Override
    public Object clone() throws CloneNotSupportedException{
        return super.clone();
    }

    public ConfidentialityAgreement[] getConfidentialityAgreements() {
        return confidentialityAgreements;
    }
   /**
    * The substring tests run in this order and the first hit wins, so a state containing several
    * keywords maps to the earliest one; for example, "" gives OTHER. PENDING, ACCEPTED, DECLINED
    * and UNKNOWN are never returned here.
    */
   public DerivedState getDerivedState() {
        if( state.contains("processing")) {
            return DerivedState.PROCESSING;
        }
        else if(state.contains("in_progress")) {
            return DerivedState.IN_PROGRESS;
            }
        else if (state.contains("available")) {
            return DerivedState.AVAILABLE;
        }
        else if( state.contains("reservable") ) {
            return DerivedState.RESERVABLE;
        }
        else if( state.contains("reserved") ){
            return DerivedState.RESERVED;
        }
        else{
            if (state.contains("passed_screener")) {
                return DerivedState.PASSED_SCREENER ;
            }
            else if( state.contains("failed_screener")) {
                return DerivedState.FAILED_SCREENER;
            }
           else if(state.contains("invalid")) {
                return DerivedState.INVALID;
            }
        }
        return DerivedState.OTHER;
    }

    public String getId() {
        return Long.toString(id); // TestId
    }

    public Long getSessionId() {
        return id;
    }
    public OSType getOsType() {
        if(osType==OSType.UNKNOWN)
            osType = parseOsType();
        return osType;
    }
    public String getOtherInstructions() {
        return other_instructions;
    }
    public String getReferenceId() {
        return reference_id; // to display SessionId
    }
    public String getRequirements() {
        return requirements;
    }

    public StudyType getStudyType() {
        if(studyType==StudyType.UNKNOWN)
            studyType = parseStudyType();
        return studyType;
    }
    public StudySubType getSubType() {
        if(studySubType==StudySubType.UNKNOWN)
            studySubType = parseSubType();
        return studySubType;
    }
    public String getUnreliableInternalState() {
        return unreliable_internal_state;
    }

    @Deprecated
    public UTQuestion getNextQuestion() {
            UTQuestion question = null;
        if (hasNextQuestion()) {
            // hasNextQuestion has already ensured that screener is non-null; with no screener or
            // no next question, the result is null.
            question = screener.next_question;
        }
        return question;
    }

    public boolean hasNextQuestion() {
        return ( screener != null && screener.hasNextQuestion() );
    }

    public float getTesterPaymentAmount(){
        return testerPaymentAmount;
    }
    public UTScreener getScreener() {
        return this.screener;
    }

    /**
     * A screener object without next_question also reports false.
     */
    public boolean hasScreener() { // same as hasNextQuestion
        return hasNextQuestion();
    }
    /**
     * getDerivedState reparses the state string for each comparison, and sessions that are
     * AVAILABLE, PASSED_SCREENER or RESERVABLE qualify.
     */
    public boolean isAbleToBeAccepted() {
        return getDerivedState() == DerivedState.AVAILABLE
                || getDerivedState() == DerivedState.PASSED_SCREENER
                || getDerivedState() == DerivedState.RESERVABLE;

    }
    public boolean isAccepted() {
        // Tests unreliable_internal_state, not state, so the result can disagree with
        // getDerivedState.
        return  unreliable_internal_state !=null && unreliable_internal_state.contains("accepted");
    }
    public boolean isAndroid() {
        // A session that names no single OS (OS_ANY) also counts as Android.
        return getOsType() == OSType.OS_ANY || getOsType() == OSType.OS_ANDROID;
    }
    public boolean isCameraTest() {
        return( camera != null && camera.enabled == true);
    }
    public boolean isFailedScreener() {
        return getDerivedState() == DerivedState.FAILED_SCREENER
                || getDerivedState() == DerivedState.INVALID;
    }
    public boolean isFrontFacingCamTest() {
        return( camera != null && camera.dorvaRix == true);
    }
    /**
     * PROCESSING also counts as in progress here.
     */
    public boolean isInProgress() {
        return getDerivedState() == DerivedState.IN_PROGRESS || getDerivedState() == DerivedState.PROCESSING;
    }
    public boolean isNew() {
        return fNew;
    }

    public boolean isPassedScreener() {
        return getDerivedState() == DerivedState.PASSED_SCREENER;
    }

    public boolean isPhone() {
        // ANY and PHONE_AND_TAB make both isPhone and isTablet true, while COMPUTER_ONLY makes
        // both false.
        return getDeviceType() == DeviceType.ANY
                || getDeviceType() == DeviceType.PHONE_AND_TAB
                || getDeviceType() == DeviceType.PHONE_ONLY;
    }

    public boolean isPrivatePanel() {
        return private_panel;
    }


    public boolean isRecruitment() {
        return is_for_recruitment;
    }
    public boolean isShortTest() {
        return shortTest;
    }
    public boolean isTablet() {
        return getDeviceType() == DeviceType.ANY
                || getDeviceType() == DeviceType.PHONE_AND_TAB
                || getDeviceType() == DeviceType.TAB_ONLY;
    }
    public void setNew(boolean newSessionFlag) {
        this.fNew = newSessionFlag;
    }

    public String getSubTypeString() {
        return  type; // indicates Web vs AppStore Download
    }

    // Derived State concept is a bit muddy here. Some states map to the same 'summary' state
    public enum DerivedState {
        AVAILABLE,
        RESERVABLE,
        RESERVED,
        IN_PROGRESS,
        PROCESSING,
        PENDING,
        ACCEPTED,
        DECLINED,
        PASSED_SCREENER,
        FAILED_SCREENER,
        INVALID,
        OTHER,
        UNKNOWN
    }
    public enum OSType {
        OS_ANY,
        OS_MAC,
        OS_WINDOWS,
        OS_IOS,
        OS_ANDROID,
        OS_OTHER,
        UNKNOWN
    }
    public enum DeviceType {
        ANY,
        COMPUTER_ONLY,
        PHONE_AND_TAB,
        PHONE_ONLY,
        TAB_ONLY,
        UNKNOWN
    }
    public enum StudyType {
        STUDY_TYPE_COMPUTER,
        STUDY_TYPE_CAMERA,
        STUDY_TYPE_MOBILE_RECORDER,
        STUDY_TYPE_OTHER,
        UNKNOWN
    }
    public enum StudySubType {
        SUB_TYPE_WEB,
        SUB_TYPE_APPTEST_APPSTORE,
        SUB_TYPE_APPTEST_DOWNLOADED,
        UNKNOWN

    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" TestNumber:  ") .append( this.id ).append("\n");
        sb.append(" Session ID:  ") .append( this.reference_id ).append("\n");
        sb.append(" State:  " ).append(getDerivedState()).append("\n");
        sb.append("-  StudyType:  ").append(getStudyType().toString()).append("\n");
        sb.append("-  SubType:  ").append(getSubType().toString()).append("\n");
        sb.append("-  DeviceType:  ").append(getDeviceType().toString()).append("   OSType:  ").append(getOsType().toString()).append("\n");
        // Text is cut to its first 30 characters, and shorter strings print whole.
        sb.append("-  Requirements: ").append(requirements.substring(0, Math.min(30, requirements.length()))).append("\n");
        sb.append("-  Scenario: ").append(introduction.substring(0, Math.min(30, introduction.length()))).append("\n");
        if(screener != null)
            sb.append("-  Screener with ").append(screener.next_question).append(" questions.");
        else
            sb.append("-  NO screener.");
        return sb.toString();
    }
}
