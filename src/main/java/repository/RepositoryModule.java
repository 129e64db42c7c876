package repository;

/**
 * A module the template showcase's component (analytics.AnalyticsLogger) is built with; the
 * showcase reads nothing it would provide.
 */
public final class RepositoryModule {
}
