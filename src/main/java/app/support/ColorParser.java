package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Reads the colours of the study configuration ("rgb(0,121,229)", "rgba(0,0,0,0.5)", "67,99,249"
 * or "#0079e5") and derives pressed and disabled variants.
 */
public class ColorParser {

    /**
     * Gives 0 (transparent) for an empty or unreadable value.
     */
    public static int parseColor(String value) {
        if (value == null) return 0;
        String text = value.trim();
        try {
            if (text.startsWith("#")) return Color.parseColor(text);
            text = text.replaceAll("^rgba?\\(|\\)$", "");
            String[] parts = text.split(",");
            if (parts.length < 3) return 0;
            int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()));
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static int parse(String value) {
        return parseColor(value);
    }

    /**
     * The same colour with the given opacity (0 to 1).
     */
    public static int applyAlpha(int color, float alpha) {
        return (color & 0x00FFFFFF) | (Math.round(alpha * 255) << 24);
    }

    public static int fadeColor(int color, float alpha) {
        return applyAlpha(color, alpha);
    }

    /**
     * Darkens the colour: each channel is multiplied by factor (0.8 gives 20% darker).
     */
    public static int shadeColor(int color, float factor) {
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * factor),
                Math.round(Color.green(color) * factor), Math.round(Color.blue(color) * factor));
    }

    /**
     * The colour as background, shaded by factor while pressed.
     */
    public static Drawable createButtonBackground(int color, float factor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(shadeColor(color, factor)));
        drawable.addState(new int[]{}, new ColorDrawable(color));
        return drawable;
    }

    public static Drawable createStateListDrawable(Context context, Bitmap normal, Bitmap pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(context.getResources(), pressed));
        drawable.addState(new int[]{}, new BitmapDrawable(context.getResources(), normal));
        return drawable;
    }
}
