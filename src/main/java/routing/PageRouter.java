package routing;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages the browser was sent to since the study (re)started, in order.
 */
public class PageRouter {
    private final List<String> pages = new ArrayList<>();

    public void reset() {
        pages.clear();
    }

    public void navigate(String url) {
        pages.add(url);
    }
}
