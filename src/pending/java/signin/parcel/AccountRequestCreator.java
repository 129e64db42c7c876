/*
 * Rebuilds an AccountRequest from a parcel written by AccountRequest.writeToParcel. It loops while
 * the parcel's data position is below the bound returned by r. Field number 1 sets the version
 * code and 2 sets the account; any other number goes to q. Fields absent from the parcel keep 0
 * and null, and a repeated number keeps its last value.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import account.AccountResolveRequest;

public final class AccountRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    AccountResolveRequest account = null;
    int end = SafeParcelReader.r(parcel);
    int versionCode = 0;
    while (parcel.dataPosition() < end) {
      int currentField = SafeParcelReader.l(parcel);
      switch (SafeParcelReader
          .i(currentField)) {
        case 1:
          versionCode = SafeParcelReader.n(parcel, currentField);
          break;
        case 2:
          account = (AccountResolveRequest) SafeParcelReader
              .c(parcel, currentField, AccountResolveRequest.CREATOR);
          break;
        default:
          SafeParcelReader.q(parcel, currentField);
      }
    }
    SafeParcelReader.h(parcel, end);
    return new AccountRequest(versionCode, account);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AccountRequest[size];
  }
}
