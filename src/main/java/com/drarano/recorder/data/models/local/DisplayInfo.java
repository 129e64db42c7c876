/*
 * Immutable display description: width, height, dpi and refresh rate are fixed in the constructor
 * and only read back through getters, since no setters exist.
 */
package com.drarano.recorder.data.models.local;

public class DisplayInfo {

    private int width, height, dpi;

    private float refreshRate;

    public DisplayInfo(int width, int height, int dpi, float refreshRate) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.refreshRate = refreshRate;
    }

    public int getDpi() {
        return dpi;
    }

    public int getHeight() {
        return height;
    }

    public float getRefreshRate() {
        return refreshRate;
    }

    public int getWidth() {
        return width;
    }
}
