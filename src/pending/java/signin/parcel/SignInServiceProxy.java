/*
 * A client-side proxy for the sign-in service binder named in the constructor. requestSignIn
 * writes the AccountRequest and then the callbacks binder into the parcel from obtainData, and
 * sends it as transaction 12.
 */
package signin.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.BinderProxyBase;
import binder.ParcelHelper;

public final class SignInServiceProxy extends BinderProxyBase implements IInterface {
  SignInServiceProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
  }

  public final void requestSignIn(AccountRequest accountRequest,
      SignInCallbacks signInCallbacks) {
    Parcel data = obtainData();
    ParcelHelper
        .writeParcelable(data, accountRequest);
    ParcelHelper
        .writeBinder(data, signInCallbacks);
    transact(12, data);
  }
}
