/*
 * Holds four literal groups of public static, non-final int ids plus one field aliased from the
 * generated R class. Within each group values strictly ascend with the letter, and the groups
 * occupy separate value ranges, so no literal value repeats. Being non-final, every field is read
 * at run time and can be reassigned by any code.
 */
package app.res;

import com.drarano.recorder.R;

public abstract class DimenRes {

	/**
	 * UPPER_A (2131165466) sits just above LOWER_Z (2131165464), so this group follows the
	 * LOWER_A–LOWER_Z group in value even though it is declared first.
	 */
	public static int UPPER_A = 2131165466;
	public static int UPPER_B = 2131165481;
	public static int UPPER_C = 2131165516;
	public static int UPPER_D = 2131165518;
	public static int UPPER_E = 2131165520;
	public static int UPPER_F = 2131165521;
	public static int UPPER_G = 2131165612;
	public static int UPPER_H = 2131165725;
	public static int UPPER_I = 2131165726;
	public static int UPPER_J = 2131165744;
	public static int UPPER_K = 2131165746;
	public static int UPPER_L = 2131165755;
	public static int UPPER_M = 2131165756;
	public static int UPPER_N = 2131165759;
	public static int UPPER_O = 2131165762;
	public static int UPPER_P = 2131165833;
	public static int UPPER_Q = 2131165834;
	public static int UPPER_R = 2131165835;
	public static int UPPER_S = 2131165841;
	public static int UPPER_T = 2131165844;
	public static int UPPER_U = 2131165849;
	public static int UPPER_V = 2131165850;
	public static int UPPER_W = 2131165851;
	public static int UPPER_X = 2131165852;
	public static int UPPER_Y = 2131165853;
	public static int UPPER_Z = 2131165854;

	/**
	 * This group holds the highest literals in the class, starting at 2131165959, above LOWER_Z0
	 * (2131165937); from low to high the order is LOWER, UPPER, 0-suffixed LOWER, 0-suffixed
	 * UPPER.
	 */
	public static int UPPER_A0 = 2131165959;
	public static int UPPER_B0 = 2131165961;
	public static int UPPER_C0 = 2131165979;
	public static int UPPER_D0 = 2131165990;
	public static int UPPER_E0 = 2131165991;
	public static int UPPER_F0 = 2131165992;
	public static int UPPER_G0 = 2131166003;
	public static int UPPER_H0 = 2131166005;
	public static int UPPER_I0 = 2131166010;
	public static int UPPER_J0 = 2131166015;
	public static int UPPER_K0 = 2131166021;
	public static int UPPER_L0 = 2131166024;
	public static int UPPER_M0 = 2131166026;
	public static int UPPER_N0 = 2131166030;
	public static int UPPER_O0 = 2131166031;
	public static int UPPER_P0 = 2131166032;
	public static int UPPER_Q0 = 2131166033;
	public static int UPPER_R0 = 2131166034;
	public static int UPPER_S0 = 2131166035;
	public static int UPPER_T0 = 2131166037;
	public static int UPPER_U0 = 2131166043;
	public static int UPPER_V0 = 2131166050;
	public static int UPPER_W0 = 2131166051;
	public static int UPPER_X0 = 2131166052;
	public static int UPPER_Y0 = 2131166053;
	public static int UPPER_Z0 = 2131166058;

	/**
	 * The lowest values of the class start here at 2131165306, with uneven gaps, for example
	 * LOWER_Q at 2131165353 and LOWER_R jumping to 2131165451.
	 */
	public static int LOWER_A = 2131165306;
	public static int LOWER_B = 2131165307;
	public static int LOWER_C = 2131165308;
	public static int LOWER_D = 2131165313;
	public static int LOWER_E = 2131165314;
	public static int LOWER_F = 2131165316;
	public static int LOWER_G = 2131165317;
	public static int LOWER_H = 2131165321;
	public static int LOWER_I = 2131165325;
	public static int LOWER_J = 2131165326;
	public static int LOWER_K = 2131165331;
	public static int LOWER_L = 2131165337;
	public static int LOWER_M = 2131165346;
	public static int LOWER_N = 2131165347;
	public static int LOWER_O = 2131165350;
	public static int LOWER_P = 2131165352;
	public static int LOWER_Q = 2131165353;
	public static int LOWER_R = 2131165451;
	public static int LOWER_S = 2131165452;
	public static int LOWER_T = 2131165453;
	public static int LOWER_U = 2131165454;
	public static int LOWER_V = 2131165455;
	public static int LOWER_W = 2131165456;
	public static int LOWER_X = 2131165457;
	public static int LOWER_Y = 2131165460;
	public static int LOWER_Z = 2131165464;

	/**
	 * LOWER_A0 (2131165855) is one above UPPER_Z (2131165854), so these two groups meet with no
	 * gap.
	 */
	public static int LOWER_A0 = 2131165855;
	public static int LOWER_B0 = 2131165856;
	public static int LOWER_C0 = 2131165857;
	public static int LOWER_D0 = 2131165858;
	public static int LOWER_E0 = 2131165862;
	public static int LOWER_F0 = 2131165863;
	public static int LOWER_G0 = 2131165866;
	public static int LOWER_H0 = 2131165867;
	public static int LOWER_I0 = 2131165868;
	public static int LOWER_J0 = 2131165869;
	public static int LOWER_K0 = 2131165871;
	public static int LOWER_L0 = 2131165872;
	public static int LOWER_M0 = 2131165874;
	public static int LOWER_N0 = 2131165879;
	public static int LOWER_O0 = 2131165880;
	public static int LOWER_P0 = 2131165912;
	public static int LOWER_Q0 = 2131165913;
	public static int LOWER_R0 = 2131165915;
	public static int LOWER_S0 = 2131165919;
	public static int LOWER_T0 = 2131165920;
	public static int LOWER_U0 = 2131165921;
	public static int LOWER_V0 = 2131165933;
	public static int LOWER_W0 = 2131165934;
	public static int LOWER_X0 = 2131165935;
	public static int LOWER_Y0 = 2131165936;
	public static int LOWER_Z0 = 2131165937;

	/**
	 * Only this field takes its value from the generated R class, read when DimenRes is
	 * initialized, instead of holding a literal.
	 */
	public static int BadgeRadius = R.dimen.badge_radius;
}
