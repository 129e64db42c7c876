/*
 * Stateless PrimaryButtonState singleton; the private constructor keeps INSTANCE the only
 * instance.
 */
package permission.request;

public final class PermissionGranted extends PrimaryButtonState {
  public static final PermissionGranted INSTANCE = new PermissionGranted();

  private PermissionGranted() {
    super();
  }
}
