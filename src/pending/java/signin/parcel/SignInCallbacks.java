/*
 * A binder interface whose single callback hands a decoded SignInResult to the implementer.
 */
package signin.parcel;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
  void onResult(SignInResult signInResult);
}
