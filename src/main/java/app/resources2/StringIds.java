/*
 * Holds string resource ids as fixed numeric literals, plus five fields filled from R.layout when
 * the class initialises. Every field is public, static and non-final, so any caller may overwrite
 * it.
 */
package app.resources2;

import com.drarano.recorder.R;

public abstract class StringIds {
  public static int string7f0e0034 = 2131623988;
  public static int string7f0e0035 = 2131623989;
  public static int string7f0e0036 = 2131623990;
  public static int string7f0e0037 = 2131623991;
  public static int string7f0e0038 = 2131623992;
  public static int string7f0e00da = 2131624154;
  public static int string7f0e00db = 2131624155;
  public static int string7f0e00dc = 2131624156;
  public static int string7f0e00dd = 2131624157;
  public static int string7f0e00de = 2131624158;
  public static int string7f0e00df = 2131624159;
  public static int string7f0e00e0 = 2131624160;
  public static int string7f0e00e1 = 2131624161;
  public static int string7f0e00e2 = 2131624162;
  public static int string7f0e00e3 = 2131624163;
  public static int string7f0e00e4 = 2131624164;
  public static int string7f0e00e5 = 2131624165;
  public static int string7f0e00e8 = 2131624168;
  public static int string7f0e00eb = 2131624171;
  public static int string7f0e0115 = 2131624213;

  /**
   * Despite the class name, these five hold R.layout ids, not R.string ids, so pass them where a
   * layout resource id is expected and not to string lookups.
   */
  public static int installCheck = R.layout.install_check;
  public static int installIntro = R.layout.install_intro;
  public static int installPrompt = R.layout.install_prompt;
  public static int installPromptLandscape = R.layout.install_prompt_landscape;
  public static int overlayPermission = R.layout.overlay_permission_check;
}
