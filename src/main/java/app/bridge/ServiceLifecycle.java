/*
 * Declares a bind and unbind pair for implementers to provide.
 */
package app.bridge;

public interface ServiceLifecycle {
    void bind();

    void unbind();
}
