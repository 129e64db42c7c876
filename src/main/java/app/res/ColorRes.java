/*
 * Holds two letter-named groups of public static, non-final int ids, UPPER_A–UPPER_H and
 * LOWER_A–LOWER_Z. Each group strictly ascends with the letter, and the groups do not overlap, so
 * every value is distinct.
 */
package app.res;

public abstract class ColorRes {

	/**
	 * The UPPER group starts at 2132017849, above LOWER_Z (2132017841), so it sits numerically
	 * after the whole LOWER group even though it is declared first.
	 */
	public static int UPPER_A = 2132017849;
	public static int UPPER_B = 2132017856;
	public static int UPPER_C = 2132017857;
	public static int UPPER_D = 2132017858;
	public static int UPPER_E = 2132017859;
	public static int UPPER_F = 2132017860;
	public static int UPPER_G = 2132017894;
	public static int UPPER_H = 2132018282;

	/**
	 * Values are not evenly spaced: LOWER_H is 2132017271 and LOWER_I jumps to 2132017538, so a
	 * letter gives order, not an offset.
	 */
	public static int LOWER_A = 2132017207;
	public static int LOWER_B = 2132017208;
	public static int LOWER_C = 2132017209;
	public static int LOWER_D = 2132017210;
	public static int LOWER_E = 2132017263;
	public static int LOWER_F = 2132017264;
	public static int LOWER_G = 2132017265;
	public static int LOWER_H = 2132017271;
	public static int LOWER_I = 2132017538;
	public static int LOWER_J = 2132017594;
	public static int LOWER_K = 2132017705;
	public static int LOWER_L = 2132017712;
	public static int LOWER_M = 2132017796;
	public static int LOWER_N = 2132017797;
	public static int LOWER_O = 2132017798;
	public static int LOWER_P = 2132017809;
	public static int LOWER_Q = 2132017818;
	public static int LOWER_R = 2132017819;
	public static int LOWER_S = 2132017820;
	public static int LOWER_T = 2132017821;
	public static int LOWER_U = 2132017822;
	public static int LOWER_V = 2132017823;
	public static int LOWER_W = 2132017834;
	public static int LOWER_X = 2132017835;
	public static int LOWER_Y = 2132017840;
	public static int LOWER_Z = 2132017841;

}
