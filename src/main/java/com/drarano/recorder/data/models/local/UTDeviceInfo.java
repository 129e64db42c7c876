/*
 * Captures the device's identity once, in the constructor: the secure Android ID, a tablet or
 * phone type from DeviceHardware, and Build's OS version, manufacturer, brand, model, product,
 * hardware and device strings. Two renderings read these fields. toLogglyString joins all ten
 * keyed values into one comma-separated line. toString builds a JSON object with only seven of
 * them, leaving out product, hardware and device. getPublicUdid is the accessor that turns a null
 * or empty ID into an empty string.
 */
package com.drarano.recorder.data.models.local;

import com.drarano.recorder.logging.Logger;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.appstart.DeviceHardware;

public class UTDeviceInfo {

    /**
     * Key names shared by toLogglyString and toString, so both renderings label each value the
     * same way.
     */
    static final String PublicUDIDKey = "public_udid";
    static final String MobileTypeKey = "mobile_type";
    static final String OSTypeKey = "os_type";
    static final String OSVersionKey = "os_version";
    static final String ManufacturerKey = "manufacturer";
    static final String BrandKey = "brand";
    static final String ModelKey = "model";
    static final String ProductKey = "product";
    static final String HardwareKey = "hardware";
    static final String DeviceKey = "device";

    private String fPublicUDID;
    private DeviceHardware mHardware;
    public String fMobileType;
    public String fOSType;
    public String fOSVersion;
    public String fManufacturer;
    public String fBrand;
    public String fModel;
    public String fProduct;
    public String fHardware;
    public String fDevice;
    boolean fWaiting;
    String fErrorString;
    int fStatus;

    public UTDeviceInfo(Context context, DeviceHardware hardware) {
        // The platform may return null or an empty string here; getPublicUdid maps both to an
        // empty string, while the two renderings use the raw value.
        fPublicUDID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mHardware = hardware;
        // DeviceHardware decides the type; every device is classed as either tablet or phone.
        if (mHardware.isTablet()) {
            fMobileType = "MOBILE_TABLET";
        } else {
            fMobileType = "MOBILE_PHONE";
        }
        fOSType = "OS_ANDROID";
        fOSVersion = Build.VERSION.RELEASE;
        fManufacturer = Build.MANUFACTURER;
        fBrand = Build.BRAND;
        fModel = Build.MODEL;
        fProduct = Build.PRODUCT;
        fHardware = Build.HARDWARE;
        fDevice = Build.DEVICE;
    }

    public String getPublicUdid() {
        // Callers never get null, because a null ID comes back as an empty string.
        return TextUtils.isEmpty(fPublicUDID) ? "" : fPublicUDID;
    }
    public String toLogglyString() {
        // Plain concatenation with no braces or quoting, so a null field prints as the text null,
        // for example "public_udid: null, mobile_type: MOBILE_PHONE, ...".
        return PublicUDIDKey+ ": " +this.fPublicUDID + ", " +MobileTypeKey+ ": "+ this.fMobileType + ", " +OSTypeKey+ ": "+ this.fOSType + ", " +ManufacturerKey+ ": "+ this.fManufacturer + ", " +BrandKey+ ": "+ this.fBrand + ", " + ModelKey + ": " + this.fModel + ", " + OSVersionKey +": "+ this.fOSVersion +
                ", " + ProductKey + ": " + fProduct +
                ", " + HardwareKey + ": " + fHardware +
                ", " + DeviceKey + ": " + fDevice;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            // With org.json a null value removes the key, so a missing ID is left out of the JSON
            // rather than written as null.
            json.put(PublicUDIDKey, this.fPublicUDID);
            json.put(MobileTypeKey, this.fMobileType);
            json.put(OSTypeKey, this.fOSType);
            json.put(ManufacturerKey, this.fManufacturer);
            json.put(BrandKey, this.fBrand);
            json.put(ModelKey, this.fModel);
            json.put(OSVersionKey, this.fOSVersion);
        } catch (JSONException e) {
            // On failure the exception is logged and a fixed placeholder is returned in place of
            // partly built JSON.
            Logger.logException(e);
            return "{ error:\"Unexpected exception building JSON\" }";
        }
        return json.toString();
    }
}
