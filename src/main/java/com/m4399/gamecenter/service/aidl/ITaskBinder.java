/*
 * Defines a binder interface for starting, stopping and querying a task and for registering and
 * removing callbacks, together with the Binder plumbing that carries those calls between
 * processes. On the client side, Stub.asInterface wraps a remote IBinder in BinderProxy.
 * BinderProxy writes the interface descriptor and arguments into a Parcel, sends a numbered
 * transaction, then reads back the exception marker and any result. On the service side, a
 * subclass of Stub implements the five methods, and onTransact checks the descriptor, unpacks the
 * arguments, calls the method and writes the reply. Both sides must agree on the descriptor string
 * and on each transaction number.
 */
package com.m4399.gamecenter.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITaskBinder extends IInterface {
    void registerCallback(ISdkTaskCallback callback) throws RemoteException;

    boolean isRunning() throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void unregisterCallback(ISdkTaskCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITaskBinder {
        /**
         * Every proxy call writes this as the interface token, and onTransact checks it with
         * enforceInterface; a mismatch makes the transaction fail.
         */
        private static final String DESCRIPTOR = "com.m4399.gamecenter.service.aidl.ITaskBinder";
        /**
         * Codes do not follow declaration order: isRunning is 1, start 2, registerCallback 3,
         * unregisterCallback 4, stop 5. Changing one breaks any peer built against the old
         * numbers.
         */
        static final int TRANSACTION_registerCallback = 3;
        static final int TRANSACTION_isRunning = 1;
        static final int TRANSACTION_start = 2;
        static final int TRANSACTION_stop = 5;
        static final int TRANSACTION_unregisterCallback = 4;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local Stub itself when the binder lives in this
         * process. Otherwise it returns a BinderProxy that marshals each call.
         */
        public static ITaskBinder asInterface(IBinder obj) {
            ITaskBinder result = null;
            if (obj == null) {
                result = null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof ITaskBinder) {
                    result = (ITaskBinder) iin;
                } else {
                    result = new BinderProxy(obj);
                }
            }

            return result;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;

            switch (code) {
                case (TRANSACTION_isRunning):
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isRunning();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; the proxy reads
                    // any non-zero value as true.
                    reply.writeInt((_result) ? 1 : 0);
                    break;
                case (TRANSACTION_start):
                    data.enforceInterface(DESCRIPTOR);
                    start();
                    reply.writeNoException();
                    break;
                case (TRANSACTION_registerCallback):
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder and is turned back into an ISdkTaskCallback
                    // before it reaches the implementation.
                    ISdkTaskCallback _arg0 = ISdkTaskCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallback(_arg0);
                    reply.writeNoException();
                    break;
                case (TRANSACTION_unregisterCallback):
                    data.enforceInterface(DESCRIPTOR);
                    ISdkTaskCallback _arg1 = ISdkTaskCallback.Stub.asInterface(data.readStrongBinder());
                    unregisterCallback(_arg1);
                    reply.writeNoException();
                    break;
                case (TRANSACTION_stop):
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    break;
                // Answers the framework's descriptor query without enforceInterface, because that
                // request carries no interface token.
                case (IBinder.INTERFACE_TRANSACTION):
                    reply.writeString(DESCRIPTOR);
                    break;
                default:
                    // Codes not listed above go to Binder.onTransact, and its return value is
                    // passed back to report whether the code was handled.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }


        private static class BinderProxy implements ITaskBinder {
            private IBinder binder;

            BinderProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public void registerCallback(ISdkTaskCallback callback) throws RemoteException {
                // Both parcels come from the pool and go back in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder.
                    data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    binder.transact(Stub.TRANSACTION_registerCallback, data, reply, 0);
                    // Throws here if the service side wrote an exception into the reply instead of
                    // writeNoException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    binder.transact(Stub.TRANSACTION_isRunning, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    binder.transact(Stub.TRANSACTION_start, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    binder.transact(Stub.TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void unregisterCallback(ISdkTaskCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    binder.transact(Stub.TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
