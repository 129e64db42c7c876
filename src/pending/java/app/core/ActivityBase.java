/*
 * Abstract, empty base class; everything it provides is inherited from c6.c_2.
 */
package app.core;

public abstract class ActivityBase extends c6.c_2{

}
