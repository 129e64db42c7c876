/*
 * Abstract base type with no members, meant only to be extended.
 */
package app.graphql;

public abstract class BaseModel {
}
