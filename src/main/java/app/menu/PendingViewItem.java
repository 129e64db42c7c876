/*
 * List item tagged PENDING_VIEW through the ListItem constructor.
 */
package app.menu;

/**
 * Carries no payload.
 */
public final class PendingViewItem extends ListItem {
    public PendingViewItem() {
        super(ItemType.PENDING_VIEW);

    }
}
