/*
 * Converts AuthRequest objects to and from a Parcel as a block of numbered fields. writeRequest
 * records the version code, binder, scopes and the two optional bounds as fields 1 to 5 between
 * beginObject and endObject. createFromParcel reads the fields back by number until the block's
 * end, so their order does not matter and unknown numbers are skipped.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class AuthRequestCreator implements Parcelable.Creator {
    static void writeRequest(final AuthRequest authRequest, final Parcel parcel, final int flags) {
        final int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, authRequest.versionCode);
        ParcelWriter.writeBinder(parcel, 2, authRequest.binder);
        ParcelWriter.writeTypedArray(parcel, 3, authRequest.scopes, flags);
        ParcelWriter.writeInteger(parcel, 4, authRequest.minVersion);
        ParcelWriter.writeInteger(parcel, 5, authRequest.maxVersion);
        ParcelWriter.endObject(parcel, start);
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // The end position bounds the loop; any field missing from the parcel keeps its default
        // below, 0 for the version code and null for the rest.
        final int end = ParcelReader.readObjectEnd(parcel);
        int versionCode = 0;
        IBinder binder = null;
        Scope[] scopes = null;
        Integer minVersion = null;
        Integer maxVersion = null;
        // The outer loop body runs only once, because it always returns or throws.
        while (true) {
            while (parcel.dataPosition() < end) {
                final int header = parcel.readInt();
                // The low 16 bits of each header select the field, and the full header is handed
                // to the reader method.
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
                        scopes = ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                        continue;
                    }
                    case 4: {
                        minVersion = ParcelReader.readInteger(parcel, header);
                        continue;
                    }
                    case 5: {
                        maxVersion = ParcelReader.readInteger(parcel, header);
                        continue;
                    }
                }
            }
            // The inner loop stops once the position reaches end, so any other position here means
            // a field ran past the block, and this is reported as a ParseException rather than
            // returning a half-read object.
            if (parcel.dataPosition() != end) {
                throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
            }
            return new AuthRequest(versionCode, binder, scopes, minVersion, maxVersion);
        }
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new AuthRequest[size];
    }
}
