/*
 * Holds four consecutive int ids, LOWER_A to LOWER_D, in public static non-final fields.
 */
package app.res;

public abstract class AnimRes {

	public static int LOWER_A = 2130771997;
	public static int LOWER_B = 2130771998;
	public static int LOWER_C = 2130771999;
	public static int LOWER_D = 2130772000;

}
