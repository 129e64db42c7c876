/*
 * Holds a single attribute resource id as a public, non-final static int that any code can read or
 * reassign.
 */
package app.resources2;

public abstract class AttrIds {
  public static int attr7f01002c = 2130772012;
}
