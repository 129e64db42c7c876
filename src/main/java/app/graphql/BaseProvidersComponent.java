package app.graphql;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Implements GeneratedComponent, so ComponentCasts.castComponent casts it without unwrapping.
 */
public abstract class BaseProvidersComponent implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent { }
