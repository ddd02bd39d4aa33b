/*
 * Parcelable sign-in request holding an account, a request code and a sign-in account, serialised
 * by SignInRequestCreator and rebuilt through CREATOR.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInRequest extends SafeParcelBase {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    final int requestCode;
    final Account account;
    final int versionCode;
    final GoogleSignInAccount signInAccount;
    
    SignInRequest(final int versionCode, final Account account, final int requestCode, final GoogleSignInAccount signInAccount) {
        super();
        this.versionCode = versionCode;
        this.account = account;
        this.requestCode = requestCode;
        this.signInAccount = signInAccount;
    }
    
    /**
     * Callers building a new request get version code 2, while the package constructor keeps
     * whatever version a parcel carried.
     */
    public SignInRequest(final Account account, final int requestCode, final GoogleSignInAccount googleSignInAccount) {
        this(2, account, requestCode, googleSignInAccount);
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        SignInRequestCreator.writeRequest(this, parcel, flags);
    }
}
