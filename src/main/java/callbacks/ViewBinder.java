/*
 * Binds a View using a map of state for that element.
 */
package callbacks;

import android.view.View;

import java.util.Map;

public interface ViewBinder {

    void bind(View element, Map elementState);
}
