/*
 * Defines a Binder interface for posting and cancelling notifications across processes, with
 * one-way calls only. Stub.asInterface hands back the local implementation when the binder lives
 * in this process. Otherwise it returns a Proxy that writes the interface descriptor and arguments
 * into a Parcel and sends them with transaction codes 1, 2 and 3. When transact returns false, the
 * Proxy forwards the call to the static default implementation, if one is set.
 */
package app.notify;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INotificationSideChannel extends IInterface {
    void cancelAllNotifications(String packageName) throws RemoteException;

    void cancelNotification(String packageName, int id, String tag) throws RemoteException;

    void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException;

    abstract class Stub extends Binder implements INotificationSideChannel {
        /**
         * Written as the interface token of every call and used to look up a local implementation;
         * both sides must use this exact string.
         */
        private static final String DESCRIPTOR = "android.support.v4.app.INotificationSideChannel";

        private static class Proxy implements INotificationSideChannel {
            private IBinder remote;
            /**
             * Read through Stub.getDefaultImpl; while it is null, a transact that returns false is
             * simply ignored.
             */
            public static INotificationSideChannel defaultImpl;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException {
                // Parcels come from a shared pool; the finally block recycles this one even if
                // writing or transact throws.
                Parcel data = Parcel.obtain();
                try {
                    // The write order (token, package, id, tag, presence flag, notification) must
                    // match the order in which the receiver reads.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(id);
                    data.writeString(tag);
                    // The int 1 or 0 tells the receiver whether a Notification follows, so null
                    // can be sent.
                    if (notification != null) {
                        data.writeInt(1);
                        notification.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 1 must match the receiver's dispatch. FLAG_ONEWAY means there is no
                    // reply parcel. The call falls back to the default implementation only
                    // when transact returns false and one is set.
                    if (remote.transact(1, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().postNotification(packageName, id, tag, notification);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void cancelNotification(String packageName, int id, String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(id);
                    data.writeString(tag);
                    // Code 2 carries package, id and tag; there is no notification field.
                    if (remote.transact(2, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().cancelNotification(packageName, id, tag);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void cancelAllNotifications(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(packageName);
                    // Code 3 carries only the package name.
                    if (remote.transact(3, data, null, IBinder.FLAG_ONEWAY) || Stub.getDefaultImpl() == null) {
                        return;
                    }
                    Stub.getDefaultImpl().cancelAllNotifications(packageName);
                } finally {
                    data.recycle();
                }
            }
        }

        public static INotificationSideChannel asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards against a local object registered under this descriptor
            // but of another type.
            if (iin != null && (iin instanceof INotificationSideChannel)) {
                return (INotificationSideChannel) iin;
            }
            return new Proxy(obj);
        }

        public static INotificationSideChannel getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }
}
