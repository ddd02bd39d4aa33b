/*
 * Serialises a BinderRequest into a Parcel as numbered fields and rebuilds it. writeRequest stores
 * the version code, binder, connection info and the allowed and fromCache flags as fields 1 to 5
 * in one object block. createFromParcel walks that block, matches each field by number, and passes
 * what it found to the package-level constructor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderRequestCreator implements Parcelable.Creator {
    static void writeRequest(final BinderRequest binderRequest, final Parcel parcel, final int flags) {
        final int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, binderRequest.versionCode);
        ParcelWriter.writeBinder(parcel, 2, binderRequest.binder);
        ParcelWriter.writeParcelable(parcel, 3, binderRequest.connectionInfo, flags);
        ParcelWriter.writeBoolean(parcel, 4, binderRequest.allowed);
        ParcelWriter.writeBoolean(parcel, 5, binderRequest.fromCache);
        ParcelWriter.endObject(parcel, start);
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Defaults for fields the parcel lacks: false for both flags, 0 for the version code, null
        // for the binder and the connection info.
        boolean allowed = false;
        final int end = ParcelReader.readObjectEnd(parcel);
        ConnectionInfo connectionInfo = null;
        IBinder binder = null;
        int versionCode = 0;
        boolean fromCache = false;
        while (true) {
            while (parcel.dataPosition() < end) {
                final int header = parcel.readInt();
                // Only the low 16 bits pick the case; numbers other than 1 to 5 are skipped, so a
                // parcel with extra fields still reads.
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
                        binder = ParcelReader.readBinder(parcel, header);
                        continue;
                    }
                    case 3: {
                        // Connection info is rebuilt through its own CREATOR.
                        connectionInfo = ParcelReader.readParcelable(parcel, header, ConnectionInfo.CREATOR);
                        continue;
                    }
                    case 4: {
                        allowed = ParcelReader.readBoolean(parcel, header);
                        continue;
                    }
                    case 5: {
                        fromCache = ParcelReader.readBoolean(parcel, header);
                        continue;
                    }
                }
            }
            // A position past end after the loop shows that a field overran the block, and parsing
            // fails with a ParseException instead of building a request.
            if (parcel.dataPosition() != end) {
                throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
            }
            return new BinderRequest(versionCode, binder, connectionInfo, allowed, fromCache);
        }
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new BinderRequest[size];
    }
}
