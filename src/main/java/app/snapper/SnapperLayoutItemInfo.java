/*
 * Describes one laid-out item by an index, offset and size that subclasses supply; toString prints
 * all three, for example SnapperLayoutItemInfo(index=2, offset=40, size=100).
 */
package app.snapper;

public abstract class SnapperLayoutItemInfo {
    public abstract int getIndex();

    public abstract int getOffset();

    public abstract int getSize();

    @Override
    public String toString() {
        return "SnapperLayoutItemInfo(index=" + getIndex() + ", offset=" + getOffset() + ", size=" + getSize() + ')';
    }
}
