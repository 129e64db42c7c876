/*
 * Handles incoming binder calls for the sign-in callbacks interface named in the constructor,
 * switching on the transaction code. Codes 3, 4, 6, 7, 8 and 9 each read their parcelable
 * arguments in order, call finishReading and write a no-exception reply. Only code 8 passes its
 * value on, to the abstract onResult that subclasses supply; the other codes drop what they read.
 * Any other code returns false.
 */
package signin.parcel;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import binder.BinderStub;
import binder.ParcelHelper;
import connection.ConnectionOutcome;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
  public SignInCallbacksStub() {
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  protected final boolean dispatchRequest(int code, Parcel parcel, Parcel parcel2, int flags) {
    switch (code) {
      // Parcel reads are sequential, so the ConnectionOutcome must be read before the
      // IntentResponse, in the order the caller wrote them.
      case 3:
        ConnectionOutcome connectionResult = (ConnectionOutcome) ParcelHelper
            .readParcelable(parcel, ConnectionOutcome.CREATOR);
        IntentResponse intentResponse = (IntentResponse) ParcelHelper
            .readParcelable(parcel, IntentResponse.CREATOR);
        ParcelHelper.finishReading(parcel);
        parcel2.writeNoException();
        return true;
      case 4:
        Status status;
        status = (Status) ParcelHelper
            .readParcelable(parcel, Status.CREATOR);
        ParcelHelper.finishReading(parcel);
        parcel2.writeNoException();
        return true;
      case 6:
        Status stat;
        stat = (Status) ParcelHelper
            .readParcelable(parcel, Status.CREATOR);
        ParcelHelper.finishReading(parcel);
        parcel2.writeNoException();
        return true;
      case 7:
        Status accountStatus = (Status) ParcelHelper
            .readParcelable(parcel, Status.CREATOR);
        GoogleSignInAccount account = (GoogleSignInAccount) ParcelHelper
            .readParcelable(parcel, GoogleSignInAccount.CREATOR);
        ParcelHelper.finishReading(parcel);
        parcel2.writeNoException();
        return true;
      case 8:
        SignInResult signInResult = (SignInResult) ParcelHelper.readParcelable(parcel, SignInResult.CREATOR);
        ParcelHelper.finishReading(parcel);
        // onResult runs only after the parcel has been fully read, and before the reply is
        // written.
        onResult(signInResult);
        parcel2.writeNoException();
        return true;
      case 9:
        ScopeListResponse scopeListResponse;
        scopeListResponse = (ScopeListResponse) ParcelHelper
            .readParcelable(parcel, ScopeListResponse.CREATOR);
        ParcelHelper.finishReading(parcel);
        parcel2.writeNoException();
        return true;
    }
    return false;
  }
}
