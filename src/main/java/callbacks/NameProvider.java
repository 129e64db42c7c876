/*
 * Returns a name for an arbitrary element object passed as Object.
 */
package callbacks;

public interface NameProvider {

    String getName(Object element);

}
