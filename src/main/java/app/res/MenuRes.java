/*
 * Holds a single public static, non-final int id, LOWER_A.
 */
package app.res;

public abstract class MenuRes {

	public static int LOWER_A = 2131886085;

}
