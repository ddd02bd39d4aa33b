/*
 * Turns a SignInRequest into a parcel block of four numbered fields and back. writeRequest stores
 * the version code, account, request code and sign-in account as fields 1 to 4. createFromParcel
 * reads them by number in any order and builds the request from the values it found.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInRequestCreator implements Parcelable.Creator {
    static void writeRequest(final SignInRequest signInRequest, final Parcel parcel, final int flags) {
        final int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, signInRequest.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, signInRequest.account, flags);
        ParcelWriter.writeInt(parcel, 3, signInRequest.requestCode);
        ParcelWriter.writeParcelable(parcel, 4, signInRequest.signInAccount, flags);
        ParcelWriter.endObject(parcel, start);
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Missing fields give 0 for both numbers and null for both accounts.
        int versionCode = 0;
        final int end = ParcelReader.readObjectEnd(parcel);
        int requestCode = 0;
        Account account = null;
        GoogleSignInAccount googleSignInAccount = null;
        while (true) {
            while (parcel.dataPosition() < end) {
                final int header = parcel.readInt();
                switch (0xFFFF & header) {
                    default: {
                        ParcelReader.skipField(parcel, header);
                        continue;
                    }
                    case 1: {
                        versionCode = ParcelReader.readInt(parcel, header);
                        continue;
                    }
                    case 2: {
                        // Each account type is rebuilt through its own CREATOR.
                        account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                        continue;
                    }
                    case 3: {
                        requestCode = ParcelReader.readInt(parcel, header);
                        continue;
                    }
                    case 4: {
                        googleSignInAccount = ParcelReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                        continue;
                    }
                }
            }
            // Ending past the block's end fails with a ParseException; the outer loop never
            // repeats, since it returns or throws.
            if (parcel.dataPosition() != end) {
                throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
            }
            return new SignInRequest(versionCode, account, requestCode, googleSignInAccount);
        }
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new SignInRequest[size];
    }
}
