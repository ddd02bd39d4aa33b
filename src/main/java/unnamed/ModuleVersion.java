/*
 * Parcelable holder for a single version number, written by ModuleVersionCreator and rebuilt
 * through CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class ModuleVersion extends SafeParcelBase
{
    public static final Parcelable.Creator<ModuleVersion> CREATOR = new ModuleVersionCreator();
    final int version;
    
    ModuleVersion(final int version) {
        this.version = version;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        ModuleVersionCreator.writeRequest(this, parcel);
    }
}
