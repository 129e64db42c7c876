package app.graphql;

/**
 * Implements td.a_2, so ComponentCasts.castComponent casts it without unwrapping.
 */
public abstract class BaseSessionComponent implements nd.b_2, rd.a_2.a_3, rd.b_2.d_2, td.a_2 { }
