package pages;

/**
 * Told when a page of the page switcher is picked or closed, by its position.
 */
public interface PageActionListener {
    void onPageSelected(int position);

    void onPageClosed(int position);
}
