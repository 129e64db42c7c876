/*
 * A parcelable pairing a list of scopes with an account name, written as fields 1 and 2 through
 * writeList and writeString. It carries no version code, unlike the other responses here, and
 * ScopeListResponseCreator reads the same two numbers.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import parcelable.ParcelWriter;
import parcelable.ParcelableBase;

public final class ScopeListResponse extends ParcelableBase {
  public static final Parcelable.Creator<ScopeListResponse> CREATOR = new ScopeListResponseCreator();
  private final List scopes;
  private final String accountName;

  public ScopeListResponse(List scopes,
      String accountName) {
    this.scopes = scopes;
    this.accountName = accountName;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginHeader(parcel);
    ParcelWriter.writeList(parcel, 1, this.scopes, false);
    ParcelWriter.writeString(parcel, 2, this.accountName, false);
    ParcelWriter.finishHeader(parcel, start);
  }
}
