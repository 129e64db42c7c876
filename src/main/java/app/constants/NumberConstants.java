/*
 * Singleton that exposes the fixed integers one and two through getters; its private constructor
 * leaves INSTANCE as the only object.
 */
package app.constants;

public final class NumberConstants {

	private static final int ONE   = 1;

	private static final int TWO   = 2;

	private static final int THREE = 3;

	public static final NumberConstants INSTANCE = new NumberConstants();

	private NumberConstants() {

	}

	public final int getOne() {
		return ONE;
	}


	public final int getTwo() {
		return TWO;
	}

}
