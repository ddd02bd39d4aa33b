/*
 * Re-exports a string id from the app's R class under a nested class named string, so it is
 * reached the same way as in R.
 */
package unnamed;

import rounded.corners.roundedcorners.roundedcorners8.R;

/**
 * Ids of the app's Play services resources.
 */
public final class CommonResources {
    public static final class string {
        public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
    }
}
