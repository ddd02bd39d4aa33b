/*
 * Reads the tagged format that ParcelWriter produces. A creator calls readObjectEnd once, then
 * loops: it reads a field header and passes it to one of the read methods or to skipField. Every
 * method reads the field's length first and then sets the position to the field's end. Because of
 * this, a payload shorter or longer than expected never shifts the next header.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the fields ParcelWriter writes. Each read takes the field's header, already read by the
 * caller, and leaves the position just past the field.
 */
public final class ParcelReader {
    /** Reads an object header and returns the position just past the object's fields. */
    public static int readObjectEnd(final Parcel parcel) {
        final int header = parcel.readInt();
        // The end is the position after the length plus the length: a length of 12 read at
        // position 4 gives 8 + 12 = 20.
        final int end = fieldEnd(parcel);
        if ((0xFFFF & header) != 20293) {
            throw new ParseException("Expected object header, got id " + (0xFFFF & header), parcel);
        }
        // A length larger than the data actually present is rejected before any field is read.
        if (end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid end=" + end, parcel);
        }
        return end;
    }

    public static void skipField(final Parcel parcel, final int header) {
        parcel.setDataPosition(fieldEnd(parcel));
    }

    public static int readInt(final Parcel parcel, final int header) {
        final int end = fieldEnd(parcel);
        final int value = parcel.readInt();
        // Jumps to the recorded end instead of relying on the four bytes just read.
        parcel.setDataPosition(end);
        return value;
    }

    public static boolean readBoolean(final Parcel parcel, final int header) {
        return readInt(parcel, header) != 0;
    }

    public static Integer readInteger(final Parcel parcel, final int header) {
        return readInt(parcel, header);
    }

    public static IBinder readBinder(final Parcel parcel, final int header) {
        final int end = fieldEnd(parcel);
        final IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(end);
        return binder;
    }

    public static <T> T readParcelable(final Parcel parcel, final int header, final Parcelable.Creator<T> creator) {
        final int end = fieldEnd(parcel);
        final T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static <T> T[] readTypedArray(final Parcel parcel, final int header, final Parcelable.Creator<T> creator) {
        final int end = fieldEnd(parcel);
        // createTypedArray reads the array's own count, but the field end still decides where the
        // next header starts.
        final T[] array = parcel.createTypedArray(creator);
        parcel.setDataPosition(end);
        return array;
    }

    /** Reads a field's length and returns the position just past its payload. */
    private static int fieldEnd(final Parcel parcel) {
        final int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    /** Thrown when a parcel does not hold a well-formed object. */
    public static class ParseException extends RuntimeException {
        public ParseException(final String message, final Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
