/*
 * Declares a single int-returning size method for implementing types.
 */
package app.builder;

public interface Measurable {

	int size();

}
