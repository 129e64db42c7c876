/*
 * A parcelable holding a version code, a request code and a result Intent. writeToParcel writes
 * them as fields 1, 2 and 3 between beginHeader and finishHeader, and IntentResponseCreator
 * decodes the same numbering. SignInCallbacksStub reads it as the second argument of transaction
 * code 3.
 */
package signin.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelWriter;
import parcelable.ParcelableBase;

public final class IntentResponse extends ParcelableBase {
  public static final Parcelable.Creator<IntentResponse> CREATOR = new IntentResponseCreator();
  final int versionCode;
  private int requestCode;
  private Intent resultData;

  IntentResponse(int versionCode,
      int requestCode,
      Intent resultData) {
    this.versionCode = versionCode;
    this.requestCode = requestCode;
    this.resultData = resultData;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginHeader(parcel);
    ParcelWriter.writeInt(parcel, 1, this.versionCode);
    ParcelWriter.writeInt(parcel, 2, this.requestCode);
    ParcelWriter.writeParcelable(parcel, 3, this.resultData, flags, false);
    ParcelWriter.finishHeader(parcel, start);
  }
}
