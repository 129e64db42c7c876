/*
 * The parcelable result of a sign-in request: a version code, a ConnectionOutcome and an
 * AccountResolveResponse. SignInCallbacksStub delivers it to SignInCallbacks.onResult through
 * transaction code 8. writeToParcel emits the three values as fields 1, 2 and 3 between
 * beginHeader and finishHeader, and SignInResultCreator maps the same numbers back. Either getter
 * returns null when its field was absent from the parcel.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountResolveResponse;
import connection.ConnectionOutcome;
import parcelable.ParcelWriter;
import parcelable.ParcelableBase;

public final class SignInResult extends ParcelableBase {
  public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
  final int versionCode;
  private final ConnectionOutcome connectionResult;
  private final AccountResolveResponse resolveAccountResponse;

  SignInResult(int versionCode,
      ConnectionOutcome connectionResult,
      AccountResolveResponse resolveAccountResponse) {
    this.versionCode = versionCode;
    this.connectionResult = connectionResult;
    this.resolveAccountResponse = resolveAccountResponse;
  }

  public final ConnectionOutcome getConnectionResult() {
    return this.connectionResult;
  }

  public final AccountResolveResponse getResolveAccountResponse() {
    return this.resolveAccountResponse;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginHeader(parcel);
    ParcelWriter.writeInt(parcel, 1, this.versionCode);
    ParcelWriter.writeParcelable(parcel, 2, this.connectionResult, flags, false);
    ParcelWriter.writeParcelable(parcel, 3, this.resolveAccountResponse, flags, false);
    ParcelWriter.finishHeader(parcel, start);
  }
}
