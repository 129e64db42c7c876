package app.menu;

/**
 * Carries no payload; the second super argument is always null.
 */
public final class PendingViewItem extends ListItem {
    public PendingViewItem() {
        super(ItemType.PENDING_VIEW, null);

    }
}
