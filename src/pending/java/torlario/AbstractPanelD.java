package torlario;

/**
 * Abstract i6.f_2 subclass with an empty body and no members.
 */
public abstract class AbstractPanelD extends i6.f_2
{
}
