/*
 * Marker interface that adds no members to ContextLifecycle.
 */
package common.callback;

import callbacks.ContextLifecycle;

public interface Listener extends ContextLifecycle {
}
