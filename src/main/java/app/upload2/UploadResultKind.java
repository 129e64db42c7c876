/*
 * Tags a result given to UploadViewActions.showResult as normal or an error.
 */
package app.upload2;

public enum UploadResultKind {
    NORMAL, ERROR;
}
