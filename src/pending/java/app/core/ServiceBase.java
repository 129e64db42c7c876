/*
 * Abstract, empty base class; everything it provides is inherited from c6.d_2.
 */
package app.core;

public abstract class ServiceBase extends c6.d_2 {
}
