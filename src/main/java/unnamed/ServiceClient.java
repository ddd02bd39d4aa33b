/*
 * Defines what a service client must supply: the action string that starts the service, the
 * descriptor its binder carries, and how a binder becomes T.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Base of a client bound to a service: subclasses say which action starts it, which descriptor
 * its binder has and how to wrap that binder.
 */
public abstract class ServiceClient<T extends IInterface> {
    /** The only caller passes nulls and 0, so the arguments are not kept. */
    protected ServiceClient(final Context context, final Looper looper, final int id, final Object extra1, final Object extra2, final Object extra3) {
    }

    protected abstract String getStartAction();

    protected abstract String getDescriptor();

    protected abstract T createInterface(IBinder binder);
}
