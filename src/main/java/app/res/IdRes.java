/*
 * Holds two letter-named groups of public static, non-final int ids, UPPER_A–UPPER_G and
 * LOWER_A–LOWER_Z. Values strictly ascend within each group and the groups do not overlap, so each
 * value appears once.
 */
package app.res;

public abstract class IdRes {

	/**
	 * UPPER_A (2131624091) is one above LOWER_Z (2131624090), so this group continues the LOWER
	 * group's values.
	 */
	public static int UPPER_A = 2131624091;
	public static int UPPER_B = 2131624092;
	public static int UPPER_C = 2131624093;
	public static int UPPER_D = 2131624095;
	public static int UPPER_E = 2131624096;
	public static int UPPER_F = 2131624104;
	public static int UPPER_G = 2131624105;

	/**
	 * The LOWER group holds the lower values, spanning 2131624005 to 2131624090 with uneven gaps.
	 */
	public static int LOWER_A = 2131624005;
	public static int LOWER_B = 2131624007;
	public static int LOWER_C = 2131624008;
	public static int LOWER_D = 2131624009;
	public static int LOWER_E = 2131624010;
	public static int LOWER_F = 2131624012;
	public static int LOWER_G = 2131624013;
	public static int LOWER_H = 2131624014;
	public static int LOWER_I = 2131624015;
	public static int LOWER_J = 2131624016;
	public static int LOWER_K = 2131624017;
	public static int LOWER_L = 2131624018;
	public static int LOWER_M = 2131624019;
	public static int LOWER_N = 2131624062;
	public static int LOWER_O = 2131624063;
	public static int LOWER_P = 2131624064;
	public static int LOWER_Q = 2131624066;
	public static int LOWER_R = 2131624067;
	public static int LOWER_S = 2131624068;
	public static int LOWER_T = 2131624080;
	public static int LOWER_U = 2131624081;
	public static int LOWER_V = 2131624082;
	public static int LOWER_W = 2131624084;
	public static int LOWER_X = 2131624086;
	public static int LOWER_Y = 2131624089;
	public static int LOWER_Z = 2131624090;

}
