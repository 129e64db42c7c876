/*
 * Abstract, empty base class; everything it provides is inherited from c6.b_2.
 */
package app.core;

public abstract class ViewBase extends c6.b_2 {
}
