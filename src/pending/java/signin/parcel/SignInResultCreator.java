/*
 * Rebuilds a SignInResult from a parcel written by SignInResult.writeToParcel. While the data
 * position is below the bound from r, it takes a field value from l and switches on the number
 * from i. Field 1 sets the version code through n; fields 2 and 3 read the ConnectionOutcome and
 * AccountResolveResponse through c with each type's CREATOR; other numbers go to q. The switch
 * does not depend on field order, absent fields keep 0 or null, and a repeated number keeps its
 * last value.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import account.AccountResolveResponse;
import connection.ConnectionOutcome;

public final class SignInResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.r(parcel);
    int versionCode = 0;
    ConnectionOutcome connectionResult = null;
    AccountResolveResponse resolveAccountResponse = null;
    while (parcel.dataPosition() < end) {
      int currentField = SafeParcelReader.l(parcel);
      switch (SafeParcelReader.i(currentField)) {
        case 1:
          versionCode = SafeParcelReader.n(parcel, currentField);
          break;
        case 2:
          connectionResult = (ConnectionOutcome) SafeParcelReader
              .c(parcel, currentField, ConnectionOutcome.CREATOR);
          break;
        case 3:
          resolveAccountResponse = (AccountResolveResponse) SafeParcelReader
              .c(parcel, currentField, AccountResolveResponse.CREATOR);
          break;
        default:
          SafeParcelReader.q(parcel, currentField);
          break;
      }
    }
    SafeParcelReader.h(parcel, end);
    return new SignInResult(versionCode, connectionResult, resolveAccountResponse);
  }

  @Override
  public final Object[] newArray(int size) {
    return new SignInResult[size];
  }
}
