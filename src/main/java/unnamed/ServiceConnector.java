/*
 * Service client that hands its start action, descriptor and interface creation to the factory
 * field, which the constructor leaves unset, so factory must be assigned before any of them runs.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceConnector<T extends IInterface> extends ServiceClient<T>
{
    public ServiceApi.ClientFactory<T> factory;
    
    @Override
    protected final String getStartAction() {
        return this.factory.startAction();
    }
    
    @Override
    protected final String getDescriptor() {
        return this.factory.descriptor();
    }

    @Override
    protected final T createInterface(final IBinder binder) {
        return this.factory.newInterface(binder);
    }

    protected ServiceConnector() {
        super(null, null, 0, null, null, null);
    }
}
