/*
 * Holds three public static, non-final int ids, LOWER_A to LOWER_C, in ascending order.
 */
package app.res;

public abstract class StyleRes {

	public static int LOWER_A = 2131492866;
	public static int LOWER_B = 2131492905;
	public static int LOWER_C = 2131492917;

}
