/*
 * Carries one status code through a parcel in the tagged-field format. writeToParcel wraps field 1
 * in an object header. CREATOR reads that header, takes field 1, skips any other field and checks
 * that reading ended exactly at the object's end. A missing field 1 leaves the status at 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Connection info carried by BinderRequest: a status code, written as tagged field 1.
 */
public final class ConnectionInfo extends SafeParcelBase {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new Parcelable.Creator<ConnectionInfo>() {
        @Override
        public ConnectionInfo createFromParcel(final Parcel parcel) {
            final int end = ParcelReader.readObjectEnd(parcel);
            int statusCode = 0;
            while (parcel.dataPosition() < end) {
                final int header = parcel.readInt();
                if ((0xFFFF & header) == 1) {
                    // ParcelReader.readInt reads the length that follows the header, so afterwards
                    // the position lands on the next field's header.
                    statusCode = ParcelReader.readInt(parcel, header);
                } else {
                    ParcelReader.skipField(parcel, header);
                }
            }
            // A field whose length runs past the object's end leaves the position beyond end, and
            // the object is rejected here.
            if (parcel.dataPosition() != end) {
                throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
            }
            return new ConnectionInfo(statusCode);
        }

        @Override
        public ConnectionInfo[] newArray(final int size) {
            return new ConnectionInfo[size];
        }
    };
    final int statusCode;

    ConnectionInfo(final int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof ConnectionInfo && ((ConnectionInfo) o).statusCode == this.statusCode;
    }

    @Override
    public int hashCode() {
        return this.statusCode;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        final int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.statusCode);
        ParcelWriter.endObject(parcel, start);
    }
}
