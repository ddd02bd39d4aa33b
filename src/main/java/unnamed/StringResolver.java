/*
 * Looks up string resources by name in the package that owns a known common string, rather than in
 * the calling app's own package.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class StringResolver
{
    private final Resources resources;
    private final String packageName;
    
    public StringResolver(final Context context) {
        super();
        Checks.checkNotNull(context);
        this.resources = context.getResources();
        this.packageName = this.resources.getResourcePackageName(CommonResources.string.common_google_play_services_unknown_issue);
    }
    
    public final String getStringByName(final String name) {
        final int identifier = this.resources.getIdentifier(name, "string", this.packageName);
        // An identifier of 0 means no string of that name exists in that package, and null is
        // returned.
        if (identifier == 0) {
            return null;
        }
        return this.resources.getString(identifier);
    }
}
