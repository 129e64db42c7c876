package display;

/** Insets in pixels between the screen edges and the area the SDK may draw in. */
public class DeviceScreenMargin {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public DeviceScreenMargin(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
