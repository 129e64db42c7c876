/*
 * Holds eight public static, non-final int ids, LOWER_A to LOWER_H, ascending and nearly
 * consecutive, with 2130837533 skipped between LOWER_D and LOWER_E.
 */
package app.res;

public abstract class DrawableRes {

	public static int LOWER_A = 2130837529;
	public static int LOWER_B = 2130837530;
	public static int LOWER_C = 2130837531;
	public static int LOWER_D = 2130837532;
	public static int LOWER_E = 2130837534;
	public static int LOWER_F = 2130837535;
	public static int LOWER_G = 2130837536;
	public static int LOWER_H = 2130837537;

}
