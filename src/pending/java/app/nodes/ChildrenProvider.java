/*
 * Returns its children as an array of u6.Node.
 */
package app.nodes;

public interface ChildrenProvider {
    u6.Node[] getChildren();
}
