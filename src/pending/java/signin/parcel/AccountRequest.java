/*
 * A parcelable request carrying a version code and an AccountResolveRequest. writeToParcel writes
 * them as numbered fields 1 and 2 between beginHeader and finishHeader, which closes the header at
 * the start position returned by beginHeader. AccountRequestCreator reads the same numbers back.
 */
package signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountResolveRequest;
import parcelable.ParcelWriter;
import parcelable.ParcelableBase;

public final class AccountRequest extends ParcelableBase {
  public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
  final int versionCode;
  final AccountResolveRequest account;

  AccountRequest(int versionCode,
      AccountResolveRequest account) {
    this.versionCode = versionCode;
    this.account = account;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = ParcelWriter.beginHeader(parcel);
    ParcelWriter.writeInt(parcel, 1, this.versionCode);
    ParcelWriter.writeParcelable(parcel, 2, this.account, flags, false);
    ParcelWriter.finishHeader(parcel, start);
  }
}
