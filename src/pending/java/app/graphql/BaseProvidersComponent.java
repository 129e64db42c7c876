package app.graphql;

/**
 * Implements td.a_2, so ComponentCasts.castComponent casts it without unwrapping.
 */
public abstract class BaseProvidersComponent implements nd.d_2, qd.c_2.c_3, td.a_2 { }
