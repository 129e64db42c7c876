/*
 * Holds three literal groups of public static, non-final int ids named by letter suffix. Each
 * group strictly ascends with the letter, and the groups sit in separate value ranges, so no value
 * repeats; from low to high they run LOWER_A–LOWER_Z, UPPER_A–UPPER_Z, then LOWER_A0–LOWER_P0.
 */
package app.res;

public abstract class StringRes {

	/**
	 * UPPER_A (2131427895) is one above LOWER_Z (2131427894), and UPPER_O through UPPER_Z are
	 * consecutive, 2131427973 to 2131427984.
	 */
	public static int UPPER_A = 2131427895;
	public static int UPPER_B = 2131427898;
	public static int UPPER_C = 2131427899;
	public static int UPPER_D = 2131427900;
	public static int UPPER_E = 2131427901;
	public static int UPPER_F = 2131427905;
	public static int UPPER_G = 2131427907;
	public static int UPPER_H = 2131427911;
	public static int UPPER_I = 2131427918;
	public static int UPPER_J = 2131427919;
	public static int UPPER_K = 2131427920;
	public static int UPPER_L = 2131427921;
	public static int UPPER_M = 2131427922;
	public static int UPPER_N = 2131427923;
	public static int UPPER_O = 2131427973;
	public static int UPPER_P = 2131427974;
	public static int UPPER_Q = 2131427975;
	public static int UPPER_R = 2131427976;
	public static int UPPER_S = 2131427977;
	public static int UPPER_T = 2131427978;
	public static int UPPER_U = 2131427979;
	public static int UPPER_V = 2131427980;
	public static int UPPER_W = 2131427981;
	public static int UPPER_X = 2131427982;
	public static int UPPER_Y = 2131427983;
	public static int UPPER_Z = 2131427984;

	/**
	 * These are the lowest values of the class, with uneven gaps: LOWER_F is 2131427583 and
	 * LOWER_G jumps to 2131427739, so a letter gives order only, not an offset.
	 */
	public static int LOWER_A = 2131427483;
	public static int LOWER_B = 2131427516;
	public static int LOWER_C = 2131427520;
	public static int LOWER_D = 2131427537;
	public static int LOWER_E = 2131427582;
	public static int LOWER_F = 2131427583;
	public static int LOWER_G = 2131427739;
	public static int LOWER_H = 2131427792;
	public static int LOWER_I = 2131427844;
	public static int LOWER_J = 2131427845;
	public static int LOWER_K = 2131427846;
	public static int LOWER_L = 2131427849;
	public static int LOWER_M = 2131427851;
	public static int LOWER_N = 2131427852;
	public static int LOWER_O = 2131427854;
	public static int LOWER_P = 2131427861;
	public static int LOWER_Q = 2131427882;
	public static int LOWER_R = 2131427884;
	public static int LOWER_S = 2131427885;
	public static int LOWER_T = 2131427886;
	public static int LOWER_U = 2131427887;
	public static int LOWER_V = 2131427890;
	public static int LOWER_W = 2131427891;
	public static int LOWER_X = 2131427892;
	public static int LOWER_Y = 2131427893;
	public static int LOWER_Z = 2131427894;

	/**
	 * LOWER_A0 (2131427985) is one above UPPER_Z (2131427984); this sixteen-field group stops at
	 * P0 and holds the class's highest values.
	 */
	public static int LOWER_A0 = 2131427985;
	public static int LOWER_B0 = 2131427986;
	public static int LOWER_C0 = 2131428097;
	public static int LOWER_D0 = 2131428172;
	public static int LOWER_E0 = 2131428190;
	public static int LOWER_F0 = 2131428191;
	public static int LOWER_G0 = 2131428297;
	public static int LOWER_H0 = 2131428298;
	public static int LOWER_I0 = 2131428304;
	public static int LOWER_J0 = 2131428305;
	public static int LOWER_K0 = 2131428306;
	public static int LOWER_L0 = 2131428307;
	public static int LOWER_M0 = 2131428308;
	public static int LOWER_N0 = 2131428309;
	public static int LOWER_O0 = 2131428345;
	public static int LOWER_P0 = 2131428368;

}
