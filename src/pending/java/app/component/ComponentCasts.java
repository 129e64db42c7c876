package app.component;

public abstract class ComponentCasts {

	/**
	 * Unwraps td.b_2 holders through m0() until a td.a_2 is reached; Class.cast then throws
	 * ClassCastException on a type mismatch.
	 */
	public static Object castComponent(Object retainedComponent, Class componentClass) {
		if (retainedComponent instanceof td.a_2) {
			return componentClass.cast(retainedComponent);
		} else if (retainedComponent instanceof td.b_2) {
			return castComponent(((td.b_2) retainedComponent).m0(), componentClass);
		} else {
			throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s",
					retainedComponent.getClass(), td.a_2.class, td.b_2.class));
		}
	}

}
