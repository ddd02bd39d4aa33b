/*
 * Writes each value as header, length and payload. beginObject writes the header and a zero length
 * and returns where the payload starts. The caller then writes the payload. endObject seeks back
 * four bytes to overwrite the zero with the real length, then returns to the end. Calls must pair
 * in order, innermost first, since endObject relies only on its start argument.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes tagged fields: a header int holding the field ID in its low 16 bits, the payload length
 * in bytes as an int, then the payload. A whole object is written the same way under ID 20293.
 * Null values are left out, so the reader keeps its default.
 */
public final class ParcelWriter {
    /** Writes the header and a placeholder length, and returns where the payload starts. */
    public static int beginObject(final Parcel parcel, final int id) {
        parcel.writeInt(id);
        parcel.writeInt(0);
        // The returned start is just past the length slot, so start - 4 is where the length goes.
        return parcel.dataPosition();
    }

    /** Goes back to fill in the length of the payload that began at start. */
    public static void endObject(final Parcel parcel, final int start) {
        final int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        // Example: an int field begun at position 0 has start 8 and end 12, so the length 4 is
        // written at position 4.
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeInt(final Parcel parcel, final int id, final int value) {
        final int start = beginObject(parcel, id);
        parcel.writeInt(value);
        endObject(parcel, start);
    }

    public static void writeBoolean(final Parcel parcel, final int id, final boolean value) {
        // true is stored as 1, and the reader treats any nonzero value as true.
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeInteger(final Parcel parcel, final int id, final Integer value) {
        // A null Integer writes nothing at all, not even a header.
        if (value != null) {
            writeInt(parcel, id, value);
        }
    }

    public static void writeBinder(final Parcel parcel, final int id, final IBinder binder) {
        if (binder == null) {
            return;
        }
        final int start = beginObject(parcel, id);
        parcel.writeStrongBinder(binder);
        endObject(parcel, start);
    }

    public static void writeParcelable(final Parcel parcel, final int id, final Parcelable value, final int flags) {
        if (value == null) {
            return;
        }
        final int start = beginObject(parcel, id);
        value.writeToParcel(parcel, flags);
        endObject(parcel, start);
    }

    public static <T extends Parcelable> void writeTypedArray(final Parcel parcel, final int id, final T[] array, final int flags) {
        if (array == null) {
            return;
        }
        final int start = beginObject(parcel, id);
        parcel.writeTypedArray(array, flags);
        endObject(parcel, start);
    }
}
