/*
 * Fails fast with a bare NullPointerException, carrying no message, when a reference is null.
 */
package unnamed;

/**
 * Argument checks.
 */
public final class Checks {
    public static void checkNotNull(final Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
