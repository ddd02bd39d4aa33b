/*
 * Holds a request's binder, scopes and version bounds as package-visible final fields, and hands
 * the whole parcel write to AuthRequestCreator.writeRequest.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/**
 * Parcelable holding a binder, scopes and optional version bounds. AuthRequestCreator reads and
 * writes it.
 */
public final class AuthRequest extends SafeParcelBase {
    public static final Parcelable.Creator<AuthRequest> CREATOR = new AuthRequestCreator();
    final int versionCode;
    final IBinder binder;
    final Scope[] scopes;
    /**
     * These are Integer rather than int so that a bound can be null, meaning it is not given.
     */
    final Integer minVersion;
    final Integer maxVersion;

    AuthRequest(final int versionCode, final IBinder binder, final Scope[] scopes, final Integer minVersion, final Integer maxVersion) {
        this.versionCode = versionCode;
        this.binder = binder;
        this.scopes = scopes;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // Serialising lives in the creator, which also reads the object back.
        AuthRequestCreator.writeRequest(this, parcel, flags);
    }
}
