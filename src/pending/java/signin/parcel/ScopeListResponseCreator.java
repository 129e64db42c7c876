/*
 * Rebuilds a ScopeListResponse from a parcel written by ScopeListResponse.writeToParcel. Field 1
 * fills the scope list through e and field 2 the account name through d, while other numbers go to
 * q. Both values stay null if their field is absent, and the object is built only after h is
 * called with the bound from r.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ScopeListResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.r(parcel);
    ArrayList<String> scopes = null;
    String accountName = null;
    while (parcel.dataPosition() < end) {
      int currentField = SafeParcelReader.l(parcel);
      switch (SafeParcelReader.i(currentField)) {
        case 1:
          scopes = SafeParcelReader.e(parcel, currentField);
          break;
        case 2:
          accountName = SafeParcelReader.d(parcel, currentField);
          break;
        default:
          SafeParcelReader.q(parcel, currentField);
          break;
      }
    }
    SafeParcelReader.h(parcel, end);
    return new ScopeListResponse(scopes, accountName);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ScopeListResponse[size];
  }
}
