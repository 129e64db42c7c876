/*
 * Setters return a Builder so calls can chain, while drop returns void and so ends a chain.
 */
package app.builder;

public interface Builder {

	Builder setTitle(String mTitle);

	Builder setActive(boolean active);

	void drop();

}
