package app.component;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ComponentCasts {

	/**
	 * Unwraps GeneratedComponentManager holders through generatedComponent() until a GeneratedComponent is reached; Class.cast then throws
	 * ClassCastException on a type mismatch.
	 */
	public static Object castComponent(Object retainedComponent, Class componentClass) {
		if (retainedComponent instanceof GeneratedComponent) {
			return componentClass.cast(retainedComponent);
		} else if (retainedComponent instanceof GeneratedComponentManager) {
			return castComponent(((GeneratedComponentManager) retainedComponent).generatedComponent(), componentClass);
		} else {
			throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s",
					retainedComponent.getClass(), GeneratedComponent.class, GeneratedComponentManager.class));
		}
	}

}
