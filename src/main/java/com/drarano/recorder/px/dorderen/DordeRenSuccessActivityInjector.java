package com.drarano.recorder.px.dorderen;

/**
 * The component is cast to this type to inject DordeRenSuccessActivity.
 */
public interface DordeRenSuccessActivityInjector {
    void injectDordeRenSuccessActivity(DordeRenSuccessActivity activity);
}
