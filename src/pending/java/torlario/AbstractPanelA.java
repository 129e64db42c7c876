/*
 * Abstract subclass of i6.f_2 that declares no members of its own.
 */
package torlario;

public abstract class AbstractPanelA extends i6.f_2
{
}
