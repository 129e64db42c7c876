package app.resources;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.checklist.OnboardingCheck;
import app.support.BitmapUtils;
import app.support.ColorParser;

/**
 * The parameters of the study.
 */
public class SurveyConfig {

    private String giveUpText;
    private String successText;
    private String language;

    private int giveUpColor;
    private int successColor;

    private int descColor;
    private int descBgColor;
    private int successBgColor;
    private int giveUpBgColor;
    private int skinColor;

    /** Arrow image */
    private Bitmap arrowImage;

    /** Minus image */
    private Bitmap minusImage;

    /** Background image */
    private Bitmap bgImage;

    /**
     * The default arrow image used if server does not provide one.
     */
    private final String arrowImageDefault="iVBORw0KGgoAAAANSUhEUgAAAW0AAAFvCAMAAAC2F2obAAACvlBMVEX////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////cK7LkAAAA6XRSTlMAAQIDBAUGBwgJCgsMDQ4PEBESFBUWFxgZGhscHR4fICEiIyQlJicoKSssLS4vMDEzNDU2Nzg6Ozw9Pj9AQUNERkhJSktMTU5PUFFSU1ZXWFpbXF1eX2BhYmNkZWZoaWprbG1ub3BxcnN1dnd4ent8fX5/gYKDhIWGiImLjI2Oj5GSk5SVlpeZmpucnZ6foKGio6Slpqeoqaqsra6vsLGys7S1tre4ubq7vL6/wMHCw8TFxsfIycrLzM3P0NHS09TV1tfY2drb3N3e3+Dh4uTl5ufo6err7O3u7/Dx8vP09fb3+Pn6+/z9/sQUza8AAAWASURBVHgB7MGBAAAAAICg/akXqQIAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgNm797amyziO484tOUCKFAIjEAk1BMRDCClqRKAdENLMDMvkEDMtm5RFlNo57IBYggZamCARiU1IWs2KmGiW7KCpzB02xub3WbQ/ewL7eM3r834Ir+v+Y7u/v+t734pyNOlEgLXcduHFVDKAyjeJ6DXJhMBomyXQwAuJpIBpi3dwSwIxUNoirjPPxJEDpS3i7d0QSxCUtoi7s3w6SVDaIo6Ox2Dnm9oi9sMlkWRBaYtc/6KYLjBtkSsHV1AGph3w/nKhkjgobZFrjdl3kAelHfDenUMfmLbI6JtZFIJpiwy/MYdGMG0RY91sKsG0ZWJkWxqdUNoi/t9qUxSkAmkHGqhJohVMW0S3GedNbZn4YWM8vVDaIu6u9TEUQ2mLODrL+Xcepi1i7yyeQjWUtojzm4JouqG0RTwtK8Iph9IWcTWtVNAOpS1y5bMHYN7UFjE1LuLvE5i2iHXPfBUFUdoi5l1ZShqitEVG6jImUxGlLXJ251wywrRFDNs5TsNpi/9nTSopUdoi3tMaNTFR2iITg7UzyInSFvEbKpMIitIOdLb6XpLCtEV+3U5vnHbAu24mWWHaIsZXZykoi9IW/0XtHCVtQdqBLr7E+xOctsiwNpPnG6Yt8nt9joLCKG2R4YbFJP5fuaMS1M435IaQhkqlDGKqSXkmCW43R/beHzLard91B7PjAx4Jen+9nxUi82Kb3A5deiczLBS0TXJ7ZNmzaDK1cVnfW0ptYOZPllIbmOVAnpLauMaa88OojcuxryCC2rjG9j0YRW1c1uaiKGrjsrQ+HE1tXJcPrb6T2rhshx+PpDauG+2ro6mNy/l1cSy1cbmOPBJLbVzjR8siqY3L07k+jNq4nL1rI6iNy/Nj2TRqAzu5Jo7awLrXxVMb183uijhq4xr/viKR2ricfZtSqI3Lfaoymdq4JnQ1SQpqw/L3V6mpDfRuozYwI7WB6alN7VsftalNbWrzNwm1/V9RG5Wvf4ua2pi8p6rUvCfB5O57nneAoBwnK0DW1Pb0bEzA2FLb3/U055KoTjwxAwRL7d5Sfk8Cm0WWTsWYUtvRU87vAEG5v12nwnhS29O+BnSuqe1qK4nBWFLbfqRoOkaS2ra2kiiMI7XHDj0agVGk9uWWVdEYQ2qbDj4UhRGktqWpEGRN7esfrYzE6FHb3rgsHGNH7WufL+FeKVDm/bncmQZq9OM8kBq1zXvzQWbUNr21QMEdxZj+2Z0REm/ut5zoCmYdpz0S9C68Oy9E9m8rg9ukJUHfLW98eyHIiu8mnKtfTGTQmyBD9ahzTW3DrmwCg7T/2IF6O4va57fdh7Gmtm/k5XSQNbWHtCkKymK0f9EmkxWkrd86i6ggbf1mkDW1ffrnEgmK0fYOVN1NToz2uK4mgZgYbd9PNSmkBGnrt6YTEqRt2DGbjCBto3buZCpitEd3ZihpiNG2NGSCrKl96cMFKvphtK2NucQDads/LSAdSNt1oCCMchhtZ3t+FN0w2rZjhVOohtG2HytV0Qyj7Ty+dirFMNrjPU/F0Quj7e/bpKYWSFtXmUArjLbPUH2PglQQbe85TSqdQNp/vpJGJZD20GvpNAJp//16BoVA2v82ZNMHpH31g3kq8mC0rfvng4a71LY2L6MMSPtqUyFdQNpjrUXhZMFo24+uiiEKRtvVUQaypra358lpBMFoO/s33EUOjLbnzLPxxABp66oSSAEozyQyWJ1ECEjLbxhrZ5IBVE51Godg/7UHByQAAAAAgv6/bkegvgAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAEE4Jl3synExRAAAAAElFTkSuQmCC";

    /** Close image */
    private Bitmap closeImage;

    /**
     * The default minus image used if server does not provide one.
     */
    private final String minusImageDefault="iVBORw0KGgoAAAANSUhEUgAAAW0AAAFvCAMAAAC2F2obAAAABlBMVEX///////9VfPVsAAAAAXRSTlMAQObYZgAAANpJREFUeNrt0sEJADAIBEFj/z1rEUFJYKaAeywXAQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAADAW843o9tqYDMdbpHaaquN2mqjttpqo7baqK02aqutNmqrjdpqq43aaqO22qitttqorTZqq602aquN2mqjttpqo7baqK02aqutNmoDAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAMCNBvV6AWIMSwthAAAAAElFTkSuQmCC";

    /** Close image merged onto the mirrored background */
    private Bitmap closeImageMirrored;

    /**
     * The default background image used if server does not provide one.
     */
    private final String bgImageDefault="iVBORw0KGgoAAAANSUhEUgAAAW0AAAFvCAMAAAC2F2obAAABUFBMVEUBUKYBUaYBUacHQoT///8BUKYHQoQBUacHQoQBUKYHQoQBUKYBUaYHQoQBUKYBUacHQoQHQ4UHQ4UBUKYHQoQBUKYHQoQBUKYBUaYHQoQHQoQBUacBUKYHQoQHQ4UBUKYHQ4UBUKYHQoQBUKYHQoQBUKYHQoQBUKYBUKYHQ4UBUacHQoQBUKYBUacBUKYHQoQBUKYBUaYHQoQHQ4UBUaYHQoQBUacBUKYHQ4UHQoQBT6IBT6MBT6QBUKQBUKUBUKYBUaYBUacCTZ0CTZ4CTZ8CTp8CTqACTqECTqICT6IDSpcDSpgDS5gDS5kDS5oDTJoDTJsDTJwDTJ0ESJEESJIESJMESZMESZQESZUESpYESpcFRYwFRowFRo0FRo4FR44FR48FR5AFR5EFSJEGQ4YGQ4cGRIcGRIgGRIkGRYkGRYoGRYsGRYwHQoQHQ4UHQ4bI+XPXAAAAOnRSTlMAAAAAAAMDBQUGBhAQEExMTExNV1dYWICAgIGRkpKSk5OUlJaWra3ExcXGx+jo6enq6urq6+z4+fn6YsARQgAAA2BJREFUeAHt0NdzVHUcB9Cv7t0ggQUUCQURpaAU2BUMxd577733ov//m2SuO+NLHjKb32eum3P+hFN3zu3af/zC5evPsp2uX75wfP+ubq7u6O098sgztPHokb3z7d6hS0+3w6VD/9kenxbS2OnxfHt81kZzZ8f/bp90EfBgv33QRMTBje09V0REXNnTVR32EHK4q90zDSGz3bXPQsy+uk9CzMl6SELMwzWTEDOrGxJibpSDINu2bbO4eoqc5d62bRvbtrFtG9u2bWPbNrZtU0+SM4Rt29i2jW3b1BPkDGHbNrZtY9s29Tg5Q962jW3b2LZtG9u2sW2beoycepWcdtvYtm0b27axbZt6hZx6mZytbmPbNrZt28a2bWzbpl4iZzm2bWPbtm1s28a2bepFchbfxrZt6gVyNtvGtm1s26aez2E5tm1j27ZtbNvGtm3quRyGsG0b27axbZt6L4fkNvVuDu22sW3bNrZtY9s29U4O7baxbds2tm1j2zb1dg71Vg5D2LaNbdvYtk29mUO7bWzbto1t29i2Tb2Rg23btrH9/1Kv52Dbtm0WV6/lYNu2bRZXn+Vg27ZtFlef5tBuG9u2bWPbNrZtU5/kYNu2bWzbxrbtnaY+zqHdNrZt28a2bWzbpj7KwbZt2yyuPszBtm3bLK4+yKHdNrZt28a2bWzbpt7Pob7PYQjbtrFtG9u2qe9yqG9zaLeNbdu2sW0b27apb3Jot41t27axbRvbtqmvc0huU1/lYNu2bWzbZgjb1JfktNvGtm3b2LaNbdvUF+TYtm0b27YZwjb1OTn1BznJbep3cmzbto1t29i2bZvl2KZ+I8e2bdvYto1t27ZZjm3qV3KS29Qv5LTbxrZt29i2jW3b1M/k2LZtG9u2sW3bNrZtM+Rt6idybNu2jW3bDGGb+pGczbaxbRvbtqkfyNlsG9u2sW2b+psc27ZtY9s2tnfaNvUXObZt28a2bba6jW3b2LZN3XQQc7OuSYi5VuclxJyv+yXEPFB3S4i5p1bX/yTj6mqNjmoIOdrVaDL1EHF1cnt7dK+IiLVuY3t0ykTAqa7fXjnnorlzK/327e4zNho7s9L12xvWpkIamq51Xb/dmxxbl9LI+rFJN9+eu+vAiYvTW2621a3pxRMHVru5fwDmYWzqEFBmMgAAAABJRU5ErkJggg==";

    /**
     * The default close image used if server does not provide one.
     */
    private final String closeImageDefault="iVBORw0KGgoAAAANSUhEUgAAAgYAAAIGCAMAAAAY4beSAAAAA3NCSVQICAjb4U/gAAAACXBIWXMAAA3XAAAN1wFCKJt4AAAAGXRFWHRTb2Z0d2FyZQB3d3cuaW5rc2NhcGUub3Jnm+48GgAAADlQTFRFAAAA////////////////////////////////////////////////////////////////////////Cjo1bwAAABJ0Uk5TAAUTFUNFwMLExsfIycv3+fv8khH6RQAABK9JREFUeNrt3AlS2zAAhlECSQt0Ifj+hy1lKMOSxVrnD33vAPZM9CV2bElXVwAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAX8fmy52Icte3uzkn2n679mnHVnC/7Kd0sP293Osgt4JlSgdPFSw6SK5gRgfPFegguoLxHbxUoIPoCkZ38FqBDqIrGNvBmwp0EF3ByA7eVaCD6ArGdfChAh1EVzCqg08V6CC6gjEdHKhAB9EVjOjgYAU6iK6gfwdHKtBBdAW9OzhagQ6iK+jbwYkKdBBdQc8OTlagg+gK+nVwpgIdRFfQq4OzFegguoI+HayoQAfRFfToYFUFOoiuoL2DlRXoILqC1g5WV6CD6AraOiioQAfRFbR0UFSBDqIrqO+gsAIdRFdQ20FxBTqIrqCug4oKdBBdQU0HVRXoILqC8g4qK9BBdAWlHVRXoIPoCso6aKhAB9EVlHTQVIEOoitY30FjBTqIrmBtB80V6GCczfdlmdJBhwqW5da+OINsH6Z00KWC/c54XXQHKtCBCnSgAh2oQAcq0IEKdKACHahABx8HTAU6UIEOVKADFejg38CpQAcq0MHfwVOBDvY7FehgWR4fVKCDLlSgAxXoQAU6UIEOVKADFehABTpQgQ5UoAMV6EAFOlCBDlSgAxXoQAU6UIEOVKADFehABTpQgQ5UoAMV6EAFOlCBDlSgAxXoQAU6UIEOVKADFehABTpQgQ5U8J93sO9RwaMKZCADFwUXBRXoQAU6UIEOVKADFehABTpQgQ5UoAMV6EAFOlCBDlSgAxXoQAU6UIEOVKADFehABTpQgQ5UoAMV6EAFOlCBDlSgAxXoQAU6UIEOVKADFehABTpQgQ5UsCw6UEGPrUz2OlDBftfpMMbjoivoeCAuuAIdqGDAwbjQCnSgAh2oQAcqmHBQLqwCHahAByrQgQp0oAIdqEAHKtCBCgJOQngFOgi3uZs0PF06uNsYsTFufk36knbo4OeN8YrtYO1PdXMHKgjuYP0Fu7EDFQR3UHLb1tSBCoI7KLt5b+hABcEdlP6Fq+5ABcEdlP+Rr+xABcEd1DzOqepABcEd1D3Uq+hABcEd1D7aLe5ABcEd1D/gL+xABcEdtLzmKepABcEdtL3sK+hABcEdtL7yXd2BCoI7aH/xv7IDFQR30GP6x6oOVBDcQZ9JQCs6UEFwB72mgp3tQAXBHfSbEHimAxUEd9BzWujJDlQQ3EHfycEnOlBBcAe9p4gf7UAFwR30XyhwpAMVBHcwYrnIwQ5UENzBmEVDBzpQQXAHo5aOfepABcEdjFtA+KEDFQR3MHIZ6bsOVBDcwdjFxG86UEFwB6OXlL92oILgDsZvLPDSgQqCO5ixvcRzByoI7mDOJiNPHagguIMfk7aa2d6qINjmy50IAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAGCCP7g+ozRGmjWuAAAAAElFTkSuQmCC";

    /**
     * The completion message shown
     */
    private String completionMessage;

    /**
     * The title of the completion message shown
     */
    private String continueTitle;
    private String continueText;
    private String continueOkText;
    private String continueCancelText;
    private String retryErrorText;

    /** Background merged with the arrow */
    private Bitmap bgWithArrow;

    /** Background merged with the minus */
    private Bitmap bgWithMinus;

    /** Vertically mirrored background merged with the arrow */
    private Bitmap bgWithArrowMirrored;

    /** Vertically mirrored background merged with the minus */
    private Bitmap bgWithMinusMirrored;

    /** The url of survey result */
    private String resultUrl;

    /** The paper API URL, may be null */
    private String paperApiUrl;

    private String remarkUrl;

    private String htmlContent;

    private String tooltipRemarkText;

    private String tooltipTitle;
    private String tooltipBody1;
    private String tooltipBody2;

    private String csEventsUrl;

    private String csUrls;

    /** Version information */
    private JSONObject versionInfo;

    /** Background merged with the close image */
    private Bitmap bgWithClose;

    private String pnmText;
    private String privacyPolicyUrl;

    /** The URL of the web page showing the terms */
    private String termsUrl;

    private int retryInterval;

    private String imageUrl;

    /** The url of questionnaire */
    private String questionnaireUrl;

    /** The URL of getting the user interface information */
    private String uiUrl;


    /** The mode of toolbar */
    private int toolbarMode;

    private String okText;
    private String confirmText;
    private String connectionLostTitle;
    private String connectionLostMessage;
    private String exitText;
    private String retryText;
    private String completionOptionText;
    private String completionCancelText;

    private int textEnabled;
    private int alternateTextEnabled;

    private int iqEnabled;
    private int fqEnabled;
    private int lockContinueButton;

    /**
     * Holds the state of the backing button
     */
    private boolean backConfirmEnabled;

    /**
     * Set to true only at the very end of parseConfig, after every required key was read.
     */
    private boolean parsed = false;

    /** The interval for sending events */
    private int eventSendInterval = 1000;

    /** The information for the check (Onboarding Workflow). */
    private JSONObject checkJson;

    /**
     * These stay -1 unless a "check" object with a "style" object is parsed.
     */
    private int navHeaderBgColor = -1;
    private int navHeaderColor = -1;
    private int titleColor = -1;
    private int aboutTextColor = -1;
    private int aboutBgColor = -1;
    private int aboutBodyColor = -1;
    private int shareTitleColor = -1;
    private int shareBgColor = -1;
    private int shareBodyColor = -1;

    private String productCode;

    private boolean taskRecordingEnabled;

    private String taskBarTitle;

    private int taskDescriptionSize;
    private boolean recordAllVideos;

    /** Permissions configuration */
    private JSONObject permissionsJson;

    private String locationTitle;
    private String locationOkText;
    private String locationKoText;

    private boolean showCompletionMessage;
    private JSONObject presentationJson;

    private final int zeroValue = 0;
    /**
     * This is the only source of confirmText. The config has no key for it.
     */
    private final String confirmLabel = "Confirm";

    private Bitmap toolbarLogo;

    /**
     * Overwritten by "prp" on every parse, with the same default.
     */
    private int pollingPeriod = 10000;

    /**
     * Defines the configuration for the upload
     */
    private JSONObject uploadJson;
    private JSONObject settingsJson;
    private boolean screenRecordingV2Enabled;

    /**
     * Defines the albenia configuration, null when disabled
     */
    public JSONObject albeniaJson;

    private String confirmModalKoText;
    private String confirmModalOkText;
    private String confirmModalSubmit;

    /**
     * Merges the background with the arrow, minus and close images, both plain and
     * vertically mirrored, then releases the source bitmaps except the close image.
     */
    private void prepareBitmaps() {
        // Runs only when all four source images were decoded; otherwise the merged bitmaps keep
        // their previous values, which are null on the first parse. The sources are nulled
        // afterwards, so calling this again without a new parse does nothing.
        if (minusImage != null && bgImage != null && arrowImage != null && closeImage != null) {
            Matrix matrix = new Matrix();
            // A y-scale of -1 flips the background top to bottom and leaves the x axis as it is.
            matrix.preScale(1.0f, -1.0f);

            // The mirrored copy is only an intermediate. It is freed once the three mirrored
            // merges below have used it, since no field keeps it.
            Bitmap mirrorBg = Bitmap.createBitmap(bgImage, 0, 0, bgImage.getWidth(), bgImage.getHeight(), matrix, true);

            // All six merges must run before the recycles below, because a recycled bitmap can no
            // longer be drawn from.
            bgWithArrow = BitmapUtils.mergeBitmaps(bgImage, arrowImage);
            bgWithArrowMirrored = BitmapUtils.mergeBitmaps(mirrorBg, arrowImage);
            bgWithMinus = BitmapUtils.mergeBitmaps(bgImage, minusImage);
            bgWithMinusMirrored = BitmapUtils.mergeBitmaps(mirrorBg, minusImage);
            bgWithClose = BitmapUtils.mergeBitmaps(bgImage, closeImage);
            closeImageMirrored = BitmapUtils.mergeBitmaps(mirrorBg, closeImage);

            mirrorBg.recycle();

            // The background, minus and arrow sources are recycled and set to null to free their
            // pixel memory. closeImage is left alive and is not recycled here.
            bgImage.recycle();
            bgImage = null;

            minusImage.recycle();
            minusImage = null;

            arrowImage.recycle();
            arrowImage = null;
        }
    }

    public String getConnectionLostTitle() {
        return connectionLostTitle;
    }

    /**
     * True only for positive values. Zero and negatives disable alternate text.
     */
    public boolean isAlternateTextEnabled() {
        return alternateTextEnabled > 0;
    }

    public int getEventSendInterval() {
        return eventSendInterval;
    }

    /**
     * Raw value of "te", which defaults to 1. Callers interpret it themselves.
     */
    public int getTextEnabled() {
        return textEnabled;
    }

    public String getLocationOkText() {
        return locationOkText;
    }

    public boolean isScreenRecordingV2Enabled() {
        return screenRecordingV2Enabled;
    }

    public String getLocationKoText() {
        return locationKoText;
    }

    public boolean isTaskRecordingEnabled() {
        return taskRecordingEnabled;
    }

    public String getLocationTitle() {
        return locationTitle;
    }

    public int getGiveUpBgColor() {
        return giveUpBgColor;
    }

    public int getGiveUpColor() {
        return giveUpColor;
    }

    public Bitmap getBgWithMinus() {
        return bgWithMinus;
    }

    public Bitmap getBgWithMinusMirrored() {
        return bgWithMinusMirrored;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public Bitmap getBgWithClose() {
        return bgWithClose;
    }

    /**
     * This is the vertically mirrored background with the close image merged on top, not the close
     * image flipped on its own.
     */
    public Bitmap getCloseImageMirrored() {
        return closeImageMirrored;
    }

    /**
     * Only a positive "lcb" locks the button. Zero and negatives leave it unlocked.
     */
    public boolean isLockContinueButton() {
        return lockContinueButton > 0;
    }

    public int getPollingPeriod() {
        return pollingPeriod;
    }

    /**
     * May be null when the config has no "url_papi".
     */
    public String getPaperApiUrl() {
        return paperApiUrl;
    }

    public String getPnmText() {
        return pnmText;
    }

    public JSONObject getPresentationJson() {
        return presentationJson;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getRemarkUrl() {
        return remarkUrl;
    }

    public boolean isRecordAllVideos() {
        return recordAllVideos;
    }

    public String getContinueCancelText() {
        return continueCancelText;
    }

    public String getContinueOkText() {
        return continueOkText;
    }

    public String getContinueText() {
        return continueText;
    }

    public String getContinueTitle() {
        return continueTitle;
    }

    /**
     * Returns the installation URL of the first install-app check, if any
     *
     * @return the installation URL or null
     */
    public String findInstallAppUrl() {
        try {
            // checkJson is null until a config with a "check" object has been parsed. The
            // NullPointerException that follows is caught below and gives null, the same as a
            // missing "list" or a malformed entry.
            JSONArray list = checkJson.getJSONArray("list");
            for (int ii = 0; ii < list.length(); ii++) {
                JSONObject check = list.getJSONObject(ii);

                // search for the name
                if (check.getString("name").equals(OnboardingCheck.INSTALL_APP.getCheckName())) {
                    // find the installation url and return
                    JSONObject android = check.getJSONObject("android");
                    // Only the first entry whose name matches is used. A missing or JSON-null
                    // "install_app_url" on that entry ends the search with null and does not look
                    // at later entries.
                    if (!android.isNull("install_app_url")) {
                        return android.getString("install_app_url");
                    }
                    return null;
                }
            }
        } catch (Exception e) {
            // not being useable is OK
        }

        return null;
    }

    public int getSuccessBgColor() {
        return successBgColor;
    }

    /**
     * Updates the parameter values from the JSON object.
     * Supported keywords:
     * bc: int, back confirmation enabled if positive (default 1)
     * bgcolor_give_up: color of the give up background
     * bgcolor_success: color of the success background
     * bgcolor_desc: color of the description background
     * color_desc: color of the description
     * color_give_up: color of the give up screen
     * color_success: color of the success screen
     * color_skin: skin color
     * cm_ok: string, "continue" option for the completion screen
     * cm_cancel: string, "exit" option for the completion screen
     * cm_title: string, "title" of completion screen
     * cm_txt: string, "content" of completion screen
     * html: string, HTML text of end message
     * iq: int, non-zero indicates IQ enabled
     * fq: int, non-zero indicates FQ enabled
     * lcb: int, positive locks the continue button
     * lang: string, language selected
     * txt_give_up: string, text of give up screen
     * txt_success: string, text of succes screen
     * txt_ok: string, "ok" option
     * txt_c_m: string, completion message
     * txt_c_o: string, completion option text
     * txt_c_c: string, completion cancel text
     * txt_tt_title: string, tooltip title
     * txt_tt_bl1: string, tooltip line 1
     * txt_tt_bl2: string, tooltip line 2
     * txt_cl_t: string, text of connectivity lost title
     * txt_cl_m: string, text of connectivity lost message
     * txt_cl_r: string, text of connectivity lost retry button
     * txt_cl_q: string, text of connectivity lost quit button
     * img_bg: image, background
     * img_arrow: image, arrow
     * img_minus: image, minus
     * close_img: image, close
     * url_papi: the paper API url
     * url_pp: url of Privacy Policy
     * url_ui: url to download UI
     * url_i: image url
     * url_q: string, url of the questionnaire
     * url_r: string, url of the survey result
     * url_te: the url of Terms of services
     * url_rm: the remark url
     * url_cs_urls: the cs urls
     * url_cs_ev: the cs events url
     * pf: string, product code
     * esi: int, the event send interval
     * txt_pnm: string, pnm text
     * txt_cm_ko: string, "ko" text for the confirm modal screen
     * txt_cm_ok: string, "ok" text for the confirm modal screen
     * txt_cm_sb: string, submit text for the confirm modal screen
     * prp: int, the polling period
     */
    public void parseConfig(JSONObject config) throws JSONException {
        // colors
        giveUpBgColor = ColorParser.parseColor(config.getString("bgcolor_give_up"));
        // Every getString, getInt and getJSONObject in this method throws JSONException when its
        // key is absent. Fields assigned before the failing key keep their new values, and parsed
        // stays false.
        successBgColor = ColorParser.parseColor(config.getString("bgcolor_success"));
        skinColor = ColorParser.parseColor(config.getString("color_skin"));
        language = config.getString("lang");

        giveUpText = config.getString("txt_give_up");
        successText = config.getString("txt_success");

        giveUpColor = ColorParser.parseColor(config.getString("color_give_up"));
        successColor = ColorParser.parseColor(config.getString("color_success"));
        descColor = ColorParser.parseColor(config.getString("color_desc"));;

        // Optional key. A missing description background falls back to white.
        descBgColor = ColorParser.parseColor(config.optString("bgcolor_desc", "rgb(255,255,255)"));;

        htmlContent = config.getString("html");
        // The built-in default is used twice: as the value when "img_arrow" is absent and as the
        // decoder's fallback. The same pattern applies to the minus, close and background images.
        arrowImage = BitmapUtils.decodeBase64ImageWithFallback(config.optString("img_arrow", arrowImageDefault), arrowImageDefault);

        iqEnabled = config.getInt("iq");
        fqEnabled = config.getInt("fq");

        minusImage = BitmapUtils.decodeBase64ImageWithFallback(config.optString("img_minus", minusImageDefault), minusImageDefault);
        closeImage = BitmapUtils.decodeBase64ImageWithFallback(config.optString("close_img", closeImageDefault), closeImageDefault);
        bgImage = BitmapUtils.decodeBase64ImageWithFallback(config.optString("img_bg", bgImageDefault), bgImageDefault);

        okText = config.getString("txt_ok");

        pnmText = config.getString("txt_pnm");
        productCode = config.getString("pf");

        connectionLostTitle = config.optString("txt_cl_t", "Connectivity Lost");
        connectionLostMessage = config.optString("txt_cl_m", "Do you want to retry or exit the study?");
        retryText = config.optString("txt_cl_r", "Retry");
        exitText = config.optString("txt_cl_q", "Exit study");

        // This value never comes from the config. It is always the fixed label.
        confirmText = confirmLabel;

        completionMessage = config.getString("txt_c_m");
        completionOptionText = config.getString("txt_c_o");
        completionCancelText = config.getString("txt_c_c");

        questionnaireUrl = config.getString("url_q");
        uiUrl = config.getString("url_ui");
        imageUrl = config.getString("url_i");
        resultUrl = config.getString("url_r");
        privacyPolicyUrl = config.getString("url_pp");
        termsUrl = config.getString("url_te");
        // Stays null, not empty, when "url_papi" is absent.
        paperApiUrl = config.optString("url_papi", null);

        // Without an explicit fallback, an absent key gives an empty string here.
        csUrls = config.optString("url_cs_urls");
        csEventsUrl = config.optString("url_cs_ev");

        tooltipTitle = config.getString("txt_tt_title");
        tooltipBody1 = config.getString("txt_tt_bl1");
        tooltipBody2 = config.getString("txt_tt_bl2");

        // Both default to 1. textEnabled is exposed as the raw int, while alternate text is
        // exposed as a boolean that is true only for positive values.
        textEnabled = config.optInt("te", 1);
        alternateTextEnabled = config.optInt("ate", 1);
        versionInfo = config.getJSONObject("v");

        // Defaults to 1 when "ri" is absent.
        retryInterval = config.optInt("ri", 1);
        continueTitle = config.optString("cm_title", "Would you like to finish the study you started earlier?");
        continueText = config.optString("cm_txt", "It will take you only few minutes to answer the final questionnaire.");
        continueOkText = config.optString("cm_ok", "Continue");
        continueCancelText = config.optString("cm_cancel", "Exit Study");
        retryErrorText = config.optString("retry_text", "Oops, something went wrong. Please, try again.");

        // An empty string, not null, when "url_rm" or "txt_rm" is absent.
        remarkUrl = config.optString("url_rm", "");
        tooltipRemarkText = config.optString("txt_rm", "");

        // Enabled by default. Any value of 0 or below turns it off.
        taskRecordingEnabled = config.optInt("t_rec", 1) > 0;
        taskDescriptionSize = config.optInt("td_size", 15);

        taskBarTitle = config.optString("txt_tb_title", "Task Instructions");

        // Off by default. Only a positive value turns it on.
        recordAllVideos = config.optInt("rec_all_v", 0) > 0;

        permissionsJson = config.optJSONObject("permissions");

        confirmModalKoText = config.optString("txt_cm_ko", "");
        confirmModalOkText = config.optString("txt_cm_ok", "");
        confirmModalSubmit = config.optString("txt_cm_sb", "");

        // Back confirmation is on unless "bc" is 0 or negative.
        backConfirmEnabled = config.optInt("bc", 1) > 0;

        showCompletionMessage = config.optInt("scm", 0) > 0;

        // Stored as an int. isLockContinueButton treats only positive values as locked.
        lockContinueButton = config.optInt("lcb", 0);

        String toolbarLogoUrl = config.optString("img_tb_logo", "");
        // When "img_tb_logo" is absent or empty, there is no toolbar logo. The fallback is null,
        // so no built-in image stands in for it.
        toolbarLogo = (toolbarLogoUrl != null && !toolbarLogoUrl.isEmpty()) ? BitmapUtils.decodeBase64ImageWithFallback(toolbarLogoUrl, null) : null;
        toolbarMode = config.optInt("tbm", 0);

        // "%1$s" is a positional format placeholder for the first argument. For example,
        // String.format(title, "App") gives "Allow App to access this device's location".
        locationTitle = config.optString("gl_t", "Allow %1$s to access this device's location");
        locationOkText = config.optString("gl_ok", "Allow");
        locationKoText = config.optString("gl_ko", "Block");

        // These use the same defaults as the field initialisers, so a reparse without the key
        // resets the value rather than keeping the previous one.
        eventSendInterval = config.optInt("esi", 1000);

        pollingPeriod = config.optInt("prp", 10000);

        // Must come after all four images are decoded above, since this merges them and then frees
        // the sources.
        prepareBitmaps();

        // update the parameters for check after loading the bitmaps
        JSONObject checkJson = config.optJSONObject("check");
        // When "check" is absent, the previous checkJson and check colors are left as they were,
        // not cleared.
        if (checkJson != null) {
            this.checkJson = checkJson;
            JSONObject style = checkJson.optJSONObject("style");
            // Without a "style" object, the check colors keep -1 or the values from an earlier
            // parse.
            if (style != null) {
                navHeaderBgColor = ColorParser.parseColor(style.optString("bgcolor_nh", ""));
                navHeaderColor = ColorParser.parseColor(style.optString("color_nh", ""));
                titleColor = ColorParser.parseColor(style.optString("color_tit", ""));

                aboutTextColor = ColorParser.parseColor(style.optString("color_abt", ""));
                aboutBgColor = ColorParser.parseColor(style.optString("bgcolor_ab", ""));
                aboutBodyColor = ColorParser.parseColor(style.optString("color_abb", ""));

                shareTitleColor = ColorParser.parseColor(style.optString("color_sbt", ""));
                shareBgColor = ColorParser.parseColor(style.optString("bgcolor_sb", ""));
                shareBodyColor = ColorParser.parseColor(style.optString("color_sbb", ""));
            }

        }

        presentationJson = config.optJSONObject("presentation");

        uploadJson = config.optJSONObject("upload");
        // False when the key is absent.
        screenRecordingV2Enabled = config.optBoolean("scr_rec_v2_android");
        settingsJson = config.optJSONObject("settings");
        // When this flag is true, "albenia" becomes required, and its absence throws. Otherwise
        // the object is cleared, so null means albenia is off.
        if(config.optBoolean("scr_rec_albenia_android", false)) {
            albeniaJson = config.getJSONObject("albenia");
        }else{
            albeniaJson = null;
        }

        // Reached only when every required key above was present and no parse step threw.
        parsed = true;
    }

    public int getSuccessColor() {
        return successColor;
    }

    public int getDescBgColor() {
        return descBgColor;
    }

    public int getSkinColor() {
        return skinColor;
    }

    public int getDescColor() {
        return descColor;
    }

    public boolean isBackConfirmEnabled() {
        return backConfirmEnabled;
    }

    public String getGiveUpText() {
        return giveUpText;
    }

    public Bitmap getBgWithArrow() {
        return bgWithArrow;
    }

    public Bitmap getToolbarLogo() {
        return toolbarLogo;
    }

    public Bitmap getBgWithArrowMirrored() {
        return bgWithArrowMirrored;
    }

    public String getOkText() {
        return okText;
    }

    public int getAboutBgColor() {
        return aboutBgColor;
    }

    public String getSuccessText() {
        return successText;
    }

    public int getAboutBodyColor() {
        return aboutBodyColor;
    }

    public String getTaskBarTitle() {
        return taskBarTitle;
    }

    public int getAboutTextColor() {
        return aboutTextColor;
    }

    public int getTaskDescriptionSize() {
        return taskDescriptionSize;
    }

    public int getNavHeaderBgColor() {
        return navHeaderBgColor;
    }

    public int getToolbarMode() {
        return toolbarMode;
    }

    public int getNavHeaderColor() {
        return navHeaderColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getTooltipBody1() {
        return tooltipBody1;
    }

    public int getShareBgColor() {
        return shareBgColor;
    }

    public String getTooltipBody2() {
        return tooltipBody2;
    }

    public int getShareBodyColor() {
        return shareBodyColor;
    }

    public String getTooltipTitle() {
        return tooltipTitle;
    }

    public int getShareTitleColor() {
        return shareTitleColor;
    }

    public String getRemarkText() {
        return tooltipRemarkText;
    }

    public JSONObject getCheckJson() {
        // Null until a config containing "check" is parsed. A later config without it does not
        // clear this value.
        return checkJson;
    }

    public JSONObject getUploadJson() {
        return uploadJson;
    }

    public String getConfirmModalKoText() {
        return confirmModalKoText;
    }

    public String getCsEventsUrl() {
        return csEventsUrl;
    }

    public String getConfirmModalSubmit() {
        return confirmModalSubmit;
    }

    public String getCsUrls() {
        return csUrls;
    }

    public String getConfirmModalOkText() {
        return confirmModalOkText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCompletionCancelText() {
        return completionCancelText;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getCompletionMessage() {
        return completionMessage;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public String getCompletionOptionText() {
        return completionOptionText;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public boolean isShowCompletionMessage() {
        return showCompletionMessage;
    }

    public String getUiUrl() {
        return uiUrl;
    }

    public String getConnectionLostMessage() {
        return connectionLostMessage;
    }

    public JSONObject getVersionInfo() {
        return versionInfo;
    }

    public String getExitText() {
        return exitText;
    }

    /**
     * Any non-zero value counts as enabled, negatives included. This differs from lcb and ate,
     * which need a positive value.
     */
    public boolean isFqEnabled() {
        return fqEnabled != 0;
    }

    public String getRetryText() {
        return retryText;
    }

    /**
     * Same rule as FQ: any non-zero "iq" enables it.
     */
    public boolean isIqEnabled() {
        return iqEnabled != 0;
    }

    public String getQuitTitle() {
        return confirmText;
    }

    public String getQuitMessage() {
        return completionMessage;
    }

    public String getQuitConfirm() {
        return completionOptionText;
    }

    public String getQuitCancel() {
        return completionCancelText;
    }

    /** The upload bar's colours and texts ("upload"). */
    public JSONObject getRemoteConfig() {
        return uploadJson;
    }

    /** The resources version for this platform ("v"). */
    public String getVersion() {
        return versionInfo != null ? versionInfo.optString("android") : null;
    }

    /** The path of the study UI on the study server ("url_ui"). */
    public String getServerUrl() {
        return uiUrl;
    }

    public String getHtmlIntercept() {
        return htmlContent;
    }

    public String getTrustPrivacyUrl() {
        return termsUrl;
    }

    /** The study's recording and task settings ("settings"); each flag is off when absent. */
    private boolean setting(String key) {
        return settingsJson != null && settingsJson.optInt(key, 0) > 0;
    }

    public String readAction() {
        return settingsJson != null ? settingsJson.optString("read_action") : "";
    }

    public boolean isBypassed() {
        return setting("bypass");
    }

    public boolean isTrackingEnabled() {
        return setting("tracking");
    }

    public boolean isOverlayHidden() {
        return setting("hide_overlay");
    }

    public String getWebRecording() {
        return settingsJson != null ? settingsJson.optString("web_rec") : "";
    }

    public boolean isAutoTouchIntercept() {
        return setting("auto_touch");
    }

    public boolean isFaceTime() {
        return setting("facetime");
    }

    public boolean isPopupEnabled() {
        return setting("popup");
    }

    public boolean isScreenRecordingEnabled() {
        return taskRecordingEnabled;
    }

    public boolean isFloatingBarRecorded() {
        return setting("rec_bar");
    }
}
