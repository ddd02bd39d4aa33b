/*
 * Turns an IBinder into an AccountAccessor. A Stub attaches itself under its descriptor, so
 * asInterface hands back that same object within its process and wraps any other binder in a
 * Proxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface for account access. Stub.asInterface gives the interface of any binder.
 */
public interface AccountAccessor extends IInterface {
    abstract class Stub extends Binder implements AccountAccessor {
        private static final String DESCRIPTOR = "unnamed.AccountAccessor";

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets queryLocalInterface find
            // it.
            attachInterface(this, DESCRIPTOR);
        }

        /** The binder's own object when it is local, else a proxy around the binder. */
        public static AccountAccessor asInterface(final IBinder binder) {
            // The binder must not be null; a binder from another process yields no local interface
            // and falls through to the proxy.
            final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AccountAccessor) {
                return (AccountAccessor) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Wraps a remote binder. Two proxies are equal when they wrap the same binder. */
        private static final class Proxy implements AccountAccessor {
            private final IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean equals(final Object o) {
                // Compares the wrapped binders, not the proxies, so calling asInterface twice on
                // one binder gives equal results.
                return o instanceof Proxy && ((Proxy) o).remote.equals(this.remote);
            }

            @Override
            public int hashCode() {
                return this.remote.hashCode();
            }
        }
    }
}
