/*
 * Parcelable request carrying a binder, connection info and two flags, written through
 * BinderRequestCreator, which also rebuilds it from a parcel via CREATOR.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderRequest extends SafeParcelBase {
    public static final Parcelable.Creator<BinderRequest> CREATOR = new BinderRequestCreator();
    public boolean allowed;
    public IBinder binder;
    final int versionCode;

    public ConnectionInfo connectionInfo;

    public boolean fromCache;
    
    BinderRequest(final int versionCode, final IBinder binder, final ConnectionInfo connectionInfo, final boolean allowed, final boolean fromCache) {
        this.versionCode = versionCode;
        this.binder = binder;
        this.connectionInfo = connectionInfo;
        this.allowed = allowed;
        this.fromCache = fromCache;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BinderRequest)) {
            return false;
        }
        final BinderRequest binderRequest = (BinderRequest)o;
        // Two requests are equal when their connection info is equal and their binders yield equal
        // interfaces; the version code and both flags are ignored, so requests that differ only in
        // allowed or fromCache compare equal.
        if (!this.connectionInfo.equals(binderRequest.connectionInfo) || !AccountAccessor.Stub.asInterface(this.binder).equals(AccountAccessor.Stub.asInterface(binderRequest.binder))) {
            return false;
        }
        return true;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        BinderRequestCreator.writeRequest(this, parcel, flags);
    }
}
