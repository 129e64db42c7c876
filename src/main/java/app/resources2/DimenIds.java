/*
 * Holds a single dimension resource id as a public, non-final static int that any code can read or
 * reassign.
 */
package app.resources2;

public abstract class DimenIds {
  public static int dimen7f06036d = 2131100525;
}
