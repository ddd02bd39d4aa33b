/*
 * Gives every tagged-field parcelable a describeContents of 0, declaring no file descriptors in
 * its contents.
 */
package unnamed;

import android.os.Parcelable;

/**
 * Base of the tagged-field parcelables. Each subclass writes itself through its creator.
 */
public abstract class SafeParcelBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
