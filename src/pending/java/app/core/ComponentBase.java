/*
 * Abstract, empty base class; everything it provides is inherited from c6.a_2.
 */
package app.core;

public abstract class ComponentBase extends c6.a_2 {

}
