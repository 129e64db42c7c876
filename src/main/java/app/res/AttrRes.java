/*
 * Collects integer ids as public static int fields, in four letter-suffixed literal groups plus
 * three fields aliased from the generated R class. None is final, so each value is read at run
 * time, any code can reassign it, and none can serve as a switch case label or annotation
 * argument. The abstract modifier blocks direct instantiation, so members are reached through the
 * class name.
 */
package app.res;

import com.drarano.recorder.R;

public abstract class AttrRes {

	/**
	 * Across the four literal groups values never overlap and run from low to high as
	 * LOWER_A–LOWER_Z, UPPER_A–UPPER_Z, LOWER_A0–LOWER_Z0, UPPER_A0–UPPER_E0; for example LOWER_Z
	 * is 2130969026 and UPPER_A is 2130969027.
	 */
	public static int UPPER_A = 2130969027;
	public static int UPPER_B = 2130969069;
	public static int UPPER_C = 2130969102;
	public static int UPPER_D = 2130969202;
	public static int UPPER_E = 2130969203;
	public static int UPPER_F = 2130969337;
	public static int UPPER_G = 2130969363;
	public static int UPPER_H = 2130969368;
	public static int UPPER_I = 2130969369;
	public static int UPPER_J = 2130969382;
	public static int UPPER_K = 2130969388;
	public static int UPPER_L = 2130969390;
	public static int UPPER_M = 2130969393;
	public static int UPPER_N = 2130969398;
	public static int UPPER_O = 2130969400;
	public static int UPPER_P = 2130969403;
	public static int UPPER_Q = 2130969404;
	public static int UPPER_R = 2130969441;
	public static int UPPER_S = 2130969444;
	public static int UPPER_T = 2130969445;
	public static int UPPER_U = 2130969447;
	public static int UPPER_V = 2130969448;
	public static int UPPER_W = 2130969449;
	public static int UPPER_X = 2130969450;
	public static int UPPER_Y = 2130969451;
	public static int UPPER_Z = 2130969455;

	/**
	 * This five-field group starts above LOWER_Z0 (2130969809), so it holds the highest literal
	 * values in the class.
	 */
	public static int UPPER_A0 = 2130969822;
	public static int UPPER_B0 = 2130969840;
	public static int UPPER_C0 = 2130969852;
	public static int UPPER_D0 = 2130969900;
	public static int UPPER_E0 = 2130969904;

	/**
	 * Values strictly ascend with the letter in every group of this class, and the groups do not
	 * overlap, so no literal value repeats and each name maps to its own value.
	 */
	public static int LOWER_A = 2130968624;
	public static int LOWER_B = 2130968637;
	public static int LOWER_C = 2130968651;
	public static int LOWER_D = 2130968678;
	public static int LOWER_E = 2130968715;
	public static int LOWER_F = 2130968717;
	public static int LOWER_G = 2130968719;
	public static int LOWER_H = 2130968720;
	public static int LOWER_I = 2130968780;
	public static int LOWER_J = 2130968795;
	public static int LOWER_K = 2130968810;
	public static int LOWER_L = 2130968814;
	public static int LOWER_M = 2130968845;
	public static int LOWER_N = 2130968851;
	public static int LOWER_O = 2130968852;
	public static int LOWER_P = 2130968854;
	public static int LOWER_Q = 2130968856;
	public static int LOWER_R = 2130968870;
	public static int LOWER_S = 2130968872;
	public static int LOWER_T = 2130968879;
	public static int LOWER_U = 2130968886;
	public static int LOWER_V = 2130968893;
	public static int LOWER_W = 2130968895;
	public static int LOWER_X = 2130969023;
	public static int LOWER_Y = 2130969025;
	public static int LOWER_Z = 2130969026;

	/**
	 * LOWER_A0 (2130969456) directly follows UPPER_Z (2130969455), so the lower-case series
	 * resumes right after the upper-case one.
	 */
	public static int LOWER_A0 = 2130969456;
	public static int LOWER_B0 = 2130969457;
	public static int LOWER_C0 = 2130969459;
	public static int LOWER_D0 = 2130969460;
	public static int LOWER_E0 = 2130969462;
	public static int LOWER_F0 = 2130969463;
	public static int LOWER_G0 = 2130969489;
	public static int LOWER_H0 = 2130969490;
	public static int LOWER_I0 = 2130969493;
	public static int LOWER_J0 = 2130969595;
	public static int LOWER_K0 = 2130969686;
	public static int LOWER_L0 = 2130969687;
	public static int LOWER_M0 = 2130969688;
	public static int LOWER_N0 = 2130969689;
	public static int LOWER_O0 = 2130969716;
	public static int LOWER_P0 = 2130969717;
	public static int LOWER_Q0 = 2130969718;
	public static int LOWER_R0 = 2130969719;
	public static int LOWER_S0 = 2130969720;
	public static int LOWER_T0 = 2130969721;
	public static int LOWER_U0 = 2130969722;
	public static int LOWER_V0 = 2130969723;
	public static int LOWER_W0 = 2130969748;
	public static int LOWER_X0 = 2130969775;
	public static int LOWER_Y0 = 2130969791;
	public static int LOWER_Z0 = 2130969809;

	/**
	 * Unlike the literals above, these three take their values from the generated R class when
	 * AttrRes is initialized, so they track R rather than a hard-coded number.
	 */
	public static int BadgeStyle = R.attr.badgeStyle;
	public static int ColorOnSurface = R.attr.colorOnSurface;
	public static int ColorPrimary = R.attr.colorPrimary;
}
