package bindingadapter;

/**
 * The study config gives colors as RRGGBB; a color with no alpha is made opaque.
 */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int resolve(int color) {
        return color != 0 && (color >>> 24) == 0 ? color | 0xFF000000 : color;
    }
}
