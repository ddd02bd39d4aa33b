/*
 * A ClientFactory supplies the start action, the binder descriptor and the wrapper built around a
 * bound binder.
 */
package unnamed;

import android.os.IBinder;

/**
 * Holds the factory a ServiceConnector takes its service details from.
 */
public interface ServiceApi {
    interface ClientFactory<T> {
        String startAction();

        String descriptor();

        T newInterface(IBinder binder);
    }
}
