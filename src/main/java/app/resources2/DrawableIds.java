/*
 * Collects drawable resource ids as public static ints. Eight are fixed numeric literals, and
 * three are copied from the generated R.drawable class when this class initialises. None are
 * final, so any code can reassign them at runtime.
 */
package app.resources2;

import com.drarano.recorder.R;

public abstract class DrawableIds {
  public static int drawable7f080090 = 2131230864;
  public static int drawable7f0800a1 = 2131230881;
  public static int drawable7f0800a2 = 2131230882;
  public static int drawable7f080241 = 2131231297;
  public static int drawable7f080243 = 2131231299;
  public static int drawable7f080254 = 2131231316;
  public static int drawable7f080255 = 2131231317;
  public static int drawable7f080256 = 2131231318;

  /**
   * These take their values from R.drawable, so they follow whatever ids the resource build
   * assigns.
   */
  public static int BLOCKED = R.drawable.blocked;
  public static int pausedIcon = R.drawable.paused_icon;
  public static int playingIcon = R.drawable.playing_icon;
}
