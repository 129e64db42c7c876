/*
 * Abstract, empty base; all its behaviour is inherited from c6.c_2, like ActivityBase.
 */
package app.core;

public abstract class ScreenBase extends c6.c_2 {
}
