/*
 * List item whose only state is the FEW_TESTS tag it passes to ListItem.
 */
package app.menu;

public final class FewTestsItem extends ListItem {
    public FewTestsItem() {
        super(ItemType.FEW_TESTS);
    }
}
