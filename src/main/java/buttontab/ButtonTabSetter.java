package buttontab;

import app.resources.ResourceManager;

/**
 * Fills the injected fields of ButtonTabPresenter.
 */
public abstract class ButtonTabSetter {
    public static void injectResourceManager(ButtonTabPresenter instance, ResourceManager value) {
        instance.resourceManager = value;
    }
}
