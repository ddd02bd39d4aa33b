/*
 * A static slot for one shared PrefsManager.
 */
package unnamed;

/**
 * Holds the one PrefsManager that RoundedCornerService creates and then shares.
 */
public final class PrefsHolder {
    /**
     * Null until assigned; nothing here creates it.
     */
    public static PrefsManager instance;

    private PrefsHolder() {
    }
}
