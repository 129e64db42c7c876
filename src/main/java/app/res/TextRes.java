/*
 * Holds two letter-named groups of public static, non-final int ids plus three fields aliased from
 * the generated R class's style entries. The LOWER_A–LOWER_Z group lies wholly below the UPPER
 * group, with LOWER_Z at 2132083717 and UPPER_A at 2132083720, so no literal value repeats across
 * groups.
 */
package app.res;

import com.drarano.recorder.R;

public abstract class TextRes {

	/**
	 * Values ascend with the letter here except at F and G: UPPER_F is 2132083789 while UPPER_G is
	 * 2132083785, so in this group letter order does not always match value order.
	 */
	public static int UPPER_A = 2132083720;
	public static int UPPER_B = 2132083762;
	public static int UPPER_C = 2132083763;
	public static int UPPER_D = 2132083771;
	public static int UPPER_E = 2132083783;
	public static int UPPER_F = 2132083789;
	public static int UPPER_G = 2132083785;
	public static int UPPER_H = 2132083790;
	public static int UPPER_I = 2132083795;
	public static int UPPER_J = 2132083796;
	public static int UPPER_K = 2132083797;
	public static int UPPER_L = 2132083799;
	public static int UPPER_M = 2132083802;
	public static int UPPER_N = 2132083803;
	public static int UPPER_O = 2132083804;
	public static int UPPER_P = 2132083828;
	public static int UPPER_Q = 2132083829;
	public static int UPPER_R = 2132083839;
	public static int UPPER_S = 2132083840;
	public static int UPPER_T = 2132083841;
	public static int UPPER_U = 2132083863;
	public static int UPPER_V = 2132083871;
	public static int UPPER_W = 2132083875;

	/**
	 * Values strictly ascend with the letter, with uneven gaps.
	 */
	public static int LOWER_A = 2132082982;
	public static int LOWER_B = 2132083030;
	public static int LOWER_C = 2132083094;
	public static int LOWER_D = 2132083140;
	public static int LOWER_E = 2132083194;
	public static int LOWER_F = 2132083204;
	public static int LOWER_G = 2132083222;
	public static int LOWER_H = 2132083223;
	public static int LOWER_I = 2132083224;
	public static int LOWER_J = 2132083230;
	public static int LOWER_K = 2132083241;
	public static int LOWER_L = 2132083503;
	public static int LOWER_M = 2132083568;
	public static int LOWER_N = 2132083569;
	public static int LOWER_O = 2132083570;
	public static int LOWER_P = 2132083571;
	public static int LOWER_Q = 2132083572;
	public static int LOWER_R = 2132083573;
	public static int LOWER_S = 2132083574;
	public static int LOWER_T = 2132083576;
	public static int LOWER_U = 2132083577;
	public static int LOWER_V = 2132083578;
	public static int LOWER_W = 2132083595;
	public static int LOWER_X = 2132083643;
	public static int LOWER_Y = 2132083715;
	public static int LOWER_Z = 2132083717;

	/**
	 * These three read R.style values when TextRes is initialized and drop the letter scheme; link
	 * alone begins with a lower-case letter.
	 */
	public static int Badge = R.style.text_appearance_badge;
	public static int Default = R.style.text_appearance_default;
	public static int link = R.style.text_appearance_link;
}
