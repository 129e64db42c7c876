/*
 * Holds one theme id as a literal and two text-appearance ids taken from R.style; all are public,
 * non-final statics.
 */
package app.resources2;

import com.drarano.recorder.R;

public abstract class ThemeIds {
  public static int theme7f150321 = 2132083489;

  public static int titleTextAppearance = R.style.text_appearance_title;
  public static int uploadTextAppearance = R.style.text_appearance_upload;
}
