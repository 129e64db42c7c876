/*
 * Holds three style resource ids as public, non-final static int literals.
 */
package app.resources2;

public abstract class StyleIds {
  public static int style7f140000 = 2132017152;
  public static int style7f140001 = 2132017153;
  public static int style7f140002 = 2132017154;
}
