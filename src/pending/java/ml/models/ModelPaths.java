/*
 * Holds a logger tagged "ModelFileHelper", three package names formatted from one pattern, and a
 * store given at construction.
 */
package ml.models;

import com.google.android.gms.common.internal.GmsLogger;

public class ModelPaths {
    private final static GmsLogger logger = new GmsLogger("ModelFileHelper", "");

    /**
     * String.format fills the placeholder, giving "com.google.mlkit.translate.models"; the other
     * two names follow the same pattern.
     */
    public final static String translateModelsPackage = String.format("com.google.mlkit.%s.models", "translate");

    public final static String customModelsPackage = String.format("com.google.mlkit.%s.models", "custom");

    final static String baseModelsPackage = String.format("com.google.mlkit.%s.models", "base");

    private final Q7.i_2 store;

    public ModelPaths(Q7.i_2 store) {
        this.store = store;
    }
}
