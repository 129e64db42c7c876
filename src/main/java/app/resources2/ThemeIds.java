package app.resources2;

/**
 * 2132083489 is 0x7f150321, the hex in the field name; keep both in step.
 */
public abstract class ThemeIds {
  public static int theme7f150321 = 2132083489;
}
