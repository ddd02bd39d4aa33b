/*
 * Writes a ModuleVersion as one object block with the version as field 1, and reads it back by
 * scanning that block up to its end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ModuleVersionCreator implements Parcelable.Creator {
    static void writeRequest(final ModuleVersion moduleVersion, final Parcel parcel) {
        final int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, moduleVersion.version);
        ParcelWriter.endObject(parcel, start);
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = ParcelReader.readObjectEnd(parcel);
        // Stays 0 when field 1 is absent, while every other field number is skipped.
        int version = 0;
        while (true) {
            while (parcel.dataPosition() < end) {
                final int header = parcel.readInt();
                switch (0xFFFF & header) {
                    default: {
                        ParcelReader.skipField(parcel, header);
                        continue;
                    }
                    case 1: {
                        version = ParcelReader.readInt(parcel, header);
                        continue;
                    }
                }
            }
            // Reading beyond the block's end raises a ParseException; the outer loop never
            // repeats, since it returns or throws.
            if (parcel.dataPosition() != end) {
                throw new ParcelReader.ParseException("Overread allowed size end=" + end, parcel);
            }
            return new ModuleVersion(version);
        }
    }
    
    @Override
    public final Object[] newArray(final int size) {
        return new ModuleVersion[size];
    }
}
