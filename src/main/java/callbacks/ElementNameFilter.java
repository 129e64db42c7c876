/*
 * Decides whether an element is accepted and maps it to a name.
 */
package callbacks;

public interface ElementNameFilter {

    boolean accept(Object element);

    String mapName(Object element);

}
