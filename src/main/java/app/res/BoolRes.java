/*
 * Holds sixteen public static, non-final int fields, LOWER_A to LOWER_P, whose values strictly
 * ascend with the letter, so no two names share a value, and any code may reassign them at run
 * time.
 */
package app.res;

public abstract class BoolRes {

	public static int LOWER_A = 2131099749;
	public static int LOWER_B = 2131099777;
	public static int LOWER_C = 2131099781;
	public static int LOWER_D = 2131099782;
	public static int LOWER_E = 2131099783;
	public static int LOWER_F = 2131099784;
	public static int LOWER_G = 2131100407;
	public static int LOWER_H = 2131100408;
	public static int LOWER_I = 2131100409;
	public static int LOWER_J = 2131100410;
	public static int LOWER_K = 2131100411;
	public static int LOWER_L = 2131100416;
	public static int LOWER_M = 2131100447;
	public static int LOWER_N = 2131100474;
	public static int LOWER_O = 2131100475;
	public static int LOWER_P = 2131100478;

}
