/*
 * Exercises the AIDL ITaskBinder stub and its proxy. GameCentreTask plays the game centre's side:
 * it toggles `running` and records each register or unregister call and its callback, in order.
 * The first test wraps that stub in a plain Binder, so asInterface must build a proxy and every
 * call is marshalled through transact into the stub. The second test covers asInterface on null
 * and on a local stub, an unknown transaction code, and the interface-descriptor transaction.
 */
package com.m4399.gamecenter.service.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ITaskBinderTest {

    /** The game centre's side of the binder. */
    static class GameCentreTask extends ITaskBinder.Stub {
        /**
         * Flipped only by start and stop; isRunning reports it back through the proxy.
         */
        boolean running;
        /**
         * Names of the callback calls in arrival order, used to check register and unregister
         * order.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Each callback argument as it arrived. Unregister appends here too, so the list records
         * every argument rather than the live registrations.
         */
        final List<ISdkTaskCallback> callbacks = new ArrayList<>();

        @Override
        public void registerCallback(ISdkTaskCallback callback) {
            calls.add("register");
            callbacks.add(callback);
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public void start() {
            running = true;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public void unregisterCallback(ISdkTaskCallback callback) {
            calls.add("unregister");
            callbacks.add(callback);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is itself the Binder, so it returns itself.
            return this;
        }
    }

    @Test
    public void controlsTheTaskThroughTheProxy() throws RemoteException {
        final GameCentreTask centre = new GameCentreTask();
        // This anonymous Binder has no local interface attached, so asInterface cannot find the
        // stub and returns a proxy. onTransact hands the raw parcels to the stub, which exercises
        // both marshalling sides.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return centre.transact(code, data, reply, flags);
            }
        };
        ITaskBinder task = ITaskBinder.Stub.asInterface(remote);
        assertNotSame(centre, task);
        // The proxy reports the Binder it was built on, not the stub behind it.
        assertSame(remote, task.asBinder());

        task.start();
        assertTrue(task.isRunning());
        task.stop();
        assertFalse(task.isRunning());

        ISdkTaskCallback callback = new ISdkTaskCallback.Stub() {
        };
        task.registerCallback(callback);
        task.unregisterCallback(callback);
        // A null callback is marshalled as a null binder and arrives as null, as the last entry at
        // 305 shows.
        task.registerCallback(null);
        assertEquals(Arrays.asList("register", "unregister", "register"), centre.calls);
        assertEquals(Arrays.asList(callback, callback, null), centre.callbacks);
    }

    @Test
    public void asInterfaceAndUnknownOrDescriptorCodes() throws RemoteException {
        GameCentreTask centre = new GameCentreTask();
        assertNull(ITaskBinder.Stub.asInterface(null));
        assertSame(centre, ITaskBinder.Stub.asInterface(centre));

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Code 99 matches no method, so the Binder's default onTransact returns false.
            assertFalse(centre.transact(99, data, reply, 0));
            // INTERFACE_TRANSACTION writes the descriptor into reply. The reply is then rewound to
            // position 0 so the string can be read back.
            assertTrue(centre.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
            reply.setDataPosition(0);
            assertEquals("com.m4399.gamecenter.service.aidl.ITaskBinder", reply.readString());
        } finally {
            // Obtained parcels go back to the pool whatever the assertions did.
            reply.recycle();
            data.recycle();
        }
    }
}
