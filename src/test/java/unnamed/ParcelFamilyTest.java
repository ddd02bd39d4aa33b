/*
 * Checks a family of Parcelable types by writing each to a real Parcel and reading it back with
 * its CREATOR. It then tests the tagged-field format their readers share: ParcelWriter frames an
 * object with beginObject and endObject, and each field carries an id and a size. A field with an
 * unknown id is skipped by its size, and one whose size runs past the object end raises
 * ParcelReader.ParseException. It also covers BinderRequest equality, StringResolver's lookup of
 * strings by resource name, and ServiceConnector forwarding to the ClientFactory placed in its
 * public field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParcelFamilyTest {
    /** Writes value to a parcel and reads it back with creator. */
    private static <T> T roundTrip(final Parcelable value, final Parcelable.Creator<T> creator) {
        final Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; without rewinding, the creator would
        // read nothing that was written.
        parcel.setDataPosition(0);
        final T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    // Round trips through a Parcel

    @Test
    public void binderRequestRoundTrips() {
        final IBinder binder = new Binder();
        // Within one process a binder read back from a Parcel is the very object written, hence
        // assertSame rather than equality.
        final BinderRequest copy = roundTrip(new BinderRequest(3, binder, new ConnectionInfo(7), true, true), BinderRequest.CREATOR);
        assertEquals(3, copy.versionCode);
        assertSame(binder, copy.binder);
        assertEquals(new ConnectionInfo(7), copy.connectionInfo);
        assertTrue(copy.allowed);
        assertTrue(copy.fromCache);
    }

    @Test
    public void authRequestRoundTripsAndKeepsNullBound() {
        final IBinder binder = new Binder();
        final Scope[] scopes = {new Scope("email"), new Scope("profile")};
        // minVersion 5 is set and maxVersion is null; the null must come back as null, not as 0.
        final AuthRequest copy = roundTrip(new AuthRequest(2, binder, scopes, 5, null), AuthRequest.CREATOR);
        assertEquals(2, copy.versionCode);
        assertSame(binder, copy.binder);
        assertEquals(2, copy.scopes.length);
        assertEquals("email", copy.scopes[0].uri);
        assertEquals("profile", copy.scopes[1].uri);
        assertEquals(Integer.valueOf(5), copy.minVersion);
        assertNull(copy.maxVersion);
    }

    @Test
    public void signInRequestRoundTrips() {
        final Account account = new Account("a@example.com", "com.google");
        final SignInRequest copy = roundTrip(new SignInRequest(account, 9, new GoogleSignInAccount("a@example.com")), SignInRequest.CREATOR);
        // The constructor takes no version, yet the copy reports 2, so the three-argument
        // constructor supplies it.
        assertEquals(2, copy.versionCode);
        assertEquals(account, copy.account);
        assertEquals(9, copy.requestCode);
        assertEquals("a@example.com", copy.signInAccount.email);
    }

    @Test
    public void moduleVersionRoundTrips() {
        assertEquals(12, roundTrip(new ModuleVersion(12), ModuleVersion.CREATOR).version);
    }

    // Tagged-field format

    @Test
    public void unknownFieldIsSkipped() {
        final Parcel parcel = Parcel.obtain();
        final int start = ParcelWriter.beginObject(parcel, 20293);
        // Field 42 is unknown to ModuleVersion and comes first; the reader must skip its payload
        // by its size and still find version 12 in field 1.
        ParcelWriter.writeInt(parcel, 42, 99);
        ParcelWriter.writeInt(parcel, 1, 12);
        ParcelWriter.endObject(parcel, start);
        parcel.setDataPosition(0);
        assertEquals(12, ModuleVersion.CREATOR.createFromParcel(parcel).version);
        parcel.recycle();
    }

    @Test
    public void fieldPastObjectEndThrows() {
        final Parcel parcel = Parcel.obtain();
        final int start = ParcelWriter.beginObject(parcel, 20293);
        // The field header is written by hand so that its size can overstate the payload.
        parcel.writeInt(1);
        parcel.writeInt(8); // claims 8 bytes, only the 4 of the int are inside the object
        parcel.writeInt(12);
        ParcelWriter.endObject(parcel, start);
        // This trailing int keeps the claimed 8 bytes within the parcel, so the failure can only
        // come from the object-end check, not from running out of data.
        parcel.writeInt(0);
        parcel.setDataPosition(0);
        assertThrows(ParcelReader.ParseException.class, () -> ModuleVersion.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    // Equality

    @Test
    public void binderRequestEqualityUsesBinderAndConnectionInfo() {
        final IBinder binder = new Binder();
        // Only ConnectionInfo differs between the two comparisons, with the same binder in each.
        final BinderRequest request = new BinderRequest(1, binder, new ConnectionInfo(0), false, false);
        assertEquals(request, new BinderRequest(1, binder, new ConnectionInfo(0), false, false));
        assertFalse(request.equals(new BinderRequest(1, binder, new ConnectionInfo(1), false, false)));
    }

    // Helpers

    @Test
    public void stringResolverFindsKnownNameOnly() {
        final StringResolver resolver = new StringResolver(RuntimeEnvironment.getApplication());
        // A known name resolves to its English text; an unknown one yields null instead of
        // throwing.
        assertEquals("Unknown issue with Google Play services.", resolver.getStringByName("common_google_play_services_unknown_issue"));
        assertNull(resolver.getStringByName("no_such_string"));
    }

    @Test
    public void serviceConnectorAsksItsFactory() {
        final ServiceConnector<AccountAccessor> connector = new ServiceConnector<>();
        // The factory is set directly on the public field; the connector's start action,
        // descriptor and interface must all come from it.
        connector.factory = new ServiceApi.ClientFactory<AccountAccessor>() {
            @Override
            public String startAction() {
                return "start";
            }

            @Override
            public String descriptor() {
                return "descriptor";
            }

            @Override
            public AccountAccessor newInterface(IBinder binder) {
                return AccountAccessor.Stub.asInterface(binder);
            }
        };
        assertEquals("start", connector.getStartAction());
        assertEquals("descriptor", connector.getDescriptor());
        final Binder binder = new Binder();
        // The interface built around a plain Binder must hand back that same binder from asBinder.
        assertSame(binder, connector.createInterface(binder).asBinder());
    }
}
