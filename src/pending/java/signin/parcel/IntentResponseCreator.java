/*
 * Rebuilds an IntentResponse from a parcel written by IntentResponse.writeToParcel. Until the data
 * position reaches the bound from r, each value from l is dispatched on the number from i. Field 1
 * goes to the version code, 2 to the request code, and 3 to an Intent read through c with
 * Intent.CREATOR; others go to q. Absent fields stay 0 or null.
 */
package signin.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.r(parcel);
    int versionCode = 0;
    int requestCode = 0;
    Intent intent = null;
    while (parcel.dataPosition() < end) {
      int currentField = SafeParcelReader.l(parcel);
      switch (SafeParcelReader.i(currentField)) {
        case 1:
          versionCode = SafeParcelReader.n(parcel, currentField);
          break;
        case 2:
          requestCode = SafeParcelReader.n(parcel, currentField);
          break;
        case 3:
          intent = (Intent) SafeParcelReader
              .c(parcel, currentField, Intent.CREATOR);
          break;
        default:
          SafeParcelReader.q(parcel, currentField);
          break;
      }
    }
    SafeParcelReader.h(parcel, end);
    return new IntentResponse(versionCode, requestCode, intent);
  }

  @Override
  public final Object[] newArray(int size) {
    return new IntentResponse[size];
  }
}
