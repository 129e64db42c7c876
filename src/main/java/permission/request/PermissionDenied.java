/*
 * Stateless PrimaryButtonState singleton; the private constructor keeps INSTANCE the only
 * instance.
 */
package permission.request;

public final class PermissionDenied extends PrimaryButtonState {
  public static final PermissionDenied INSTANCE = new PermissionDenied();

  private PermissionDenied() {
    super();
  }
}
