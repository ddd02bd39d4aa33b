// Stand-in for the sign-in library's Scope, which is not rebuilt here: a plain Parcelable holding one
// String.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Scope implements Parcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new Parcelable.Creator<Scope>() {
        @Override
        public Scope createFromParcel(final Parcel parcel) {
            return new Scope(parcel.readString());
        }

        @Override
        public Scope[] newArray(final int size) {
            return new Scope[size];
        }
    };
    /**
     * A public field here; the real class gives the URI through getScopeUri.
     */
    public final String uri;

    public Scope(final String uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeString(this.uri);
    }
}
