/*
 * Declares a one-method binder interface and its Stub. asInterface turns an IBinder into either
 * the local object or a Proxy, and the Proxy's endCall sends one synchronous transaction whose
 * reply holds the result. The descriptor and transaction code must match what the remote side
 * expects, or the call reaches the wrong method or is refused.
 */
package c.a.c.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The telephony binder interface the app bundles, in the shape an AIDL compiler gives it:
 * CallRecorderService.endTelephonyCall reflects on it to end a call through the "phone" service.
 */
public interface a extends IInterface {

    boolean endCall() throws RemoteException;

    public static abstract class Stub extends Binder implements a {
        private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";
        /**
         * FIRST_CALL_TRANSACTION is the code of the interface's first method, which the remote
         * must treat as endCall.
         */
        static final int TRANSACTION_endCall = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * The local object when obj lives in this process, else a proxy that calls it.
         */
        public static a asInterface(IBinder obj) {
            // A null binder gives null rather than a proxy around nothing.
            if (obj == null) {
                return null;
            }
            // Inside the same process this returns the real object, so calls skip parceling
            // entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof a) {
                return (a) iin;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements a {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean endCall() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The remote checks this token against its own descriptor before it acts.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: transact waits until the reply parcel is
                    // filled.
                    remote.transact(TRANSACTION_endCall, data, reply, 0);
                    // Rethrows any exception the remote wrote, before the result is read.
                    reply.readException();
                    // The boolean travels as an int, and any non-zero value means true.
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
