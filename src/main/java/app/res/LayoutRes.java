/*
 * Holds fourteen public static, non-final int ids, LOWER_A to LOWER_N, whose values strictly
 * ascend with the letter but with uneven gaps, such as LOWER_A at 2131230920 and LOWER_B at
 * 2131231032.
 */
package app.res;

public abstract class LayoutRes {

	public static int LOWER_A = 2131230920;
	public static int LOWER_B = 2131231032;
	public static int LOWER_C = 2131231123;
	public static int LOWER_D = 2131231183;
	public static int LOWER_E = 2131231201;
	public static int LOWER_F = 2131231203;
	public static int LOWER_G = 2131231216;
	public static int LOWER_H = 2131231217;
	public static int LOWER_I = 2131231218;
	public static int LOWER_J = 2131231227;
	public static int LOWER_K = 2131231228;
	public static int LOWER_L = 2131231230;
	public static int LOWER_M = 2131231236;
	public static int LOWER_N = 2131231254;

}
