package app.appstart;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.drarano.recorder.data.models.local.DisplayInfo;

/**
 * Reads the device's state for a test: clock, battery, storage, memory, network, screen and build.
 */
public class DeviceHardware {

    private static final long BYTES_PER_MB = 1024 * 1024;

    // A test is not started below these.
    private final long minSpaceRequiredInMb = 500;
    private final int lowBatteryThreshold = 15;
    private final long minRamInMb = 1024;

    private final Context context;

    public DeviceHardware(Context context) {
        this.context = context.getApplicationContext();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public long getMinSpaceRequiredInMb() {
        return minSpaceRequiredInMb;
    }

    public int getLowBatteryThreshold() {
        return lowBatteryThreshold;
    }

    public boolean hasEnoughStorage() {
        return freeSpaceAvailableInMb() >= minSpaceRequiredInMb;
    }

    public long freeSpaceAvailableInMb() {
        return getFreeDataStorage() / BYTES_PER_MB;
    }

    /**
     * Free bytes in the app's data partition.
     */
    public long getFreeDataStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public long getTotalDataStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public boolean hasEnoughRam() {
        return getTotalRamMb() >= minRamInMb;
    }

    public long getTotalRam() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    public long getTotalRamMb() {
        return getTotalRam() / BYTES_PER_MB;
    }

    /**
     * The sticky battery broadcast gives level and scale; -1 when it is not available.
     */
    public int batteryPercent() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return -1;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public int getBatteryLevel() {
        return batteryPercent();
    }

    public boolean isCharging() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /**
     * Large and extra-large screens count as tablets.
     */
    public boolean isTablet() {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * "wifi", "cellular", "ethernet" or "none".
     */
    public String getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) return "none";
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "wifi";
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return "cellular";
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ethernet";
        return "none";
    }

    public DisplayInfo getDisplayInfo() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return new DisplayInfo(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi, display.getRefreshRate());
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public String getBaseband() {
        return Build.getRadioVersion();
    }

    public String getBuild() {
        return Build.DISPLAY;
    }
}
