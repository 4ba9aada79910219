// Replacement for the game centre's task callback binder interface (outside code, not served by
// any registry). It carries no calls; it only crosses a binder and comes back as itself.
package com.m4399.gamecenter.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISdkTaskCallback extends IInterface {

    abstract class Stub extends Binder implements ISdkTaskCallback {
        private static final String DESCRIPTOR = "com.m4399.gamecenter.service.aidl.ISdkTaskCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object for a binder of this process, and a
         * proxy over any other binder.
         */
        public static ISdkTaskCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISdkTaskCallback) {
                return (ISdkTaskCallback) iin;
            }
            return new BinderProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class BinderProxy implements ISdkTaskCallback {
            private IBinder binder;

            BinderProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }
        }
    }
}
