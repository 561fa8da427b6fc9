/*
 * Defines a Binder interface with a single one-way report of a Bluetooth device and a client-side
 * Proxy that sends it. Stub.asInterface picks the transport: it returns an in-process
 * implementation registered under the descriptor string when there is one, and otherwise wraps the
 * binder in a Proxy. The Proxy writes the interface token, then a presence flag, then the device's
 * parcel fields when there is a device. It sends this as transaction code 2 and rethrows any
 * exception the remote side wrote into the reply.
 */
package com.obmetra.globle.bluetoothnotifier.rs.interfaces;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BluetoothConnectDisconnectInterface extends IInterface {

    /**
     * The device may be null; the proxy encodes that as a 0 flag with no device data following.
     */
    void reportDevice(BluetoothDevice device) throws RemoteException;

    abstract class Stub extends Binder implements BluetoothConnectDisconnectInterface {


        /**
         * A null binder yields null. A same-process object found under the descriptor is returned
         * directly, so no parceling happens for local callers.
         */
        public static BluetoothConnectDisconnectInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // The lookup descriptor is the same string that reportDevice writes as its interface
            // token, so both sides must agree on it.
            IInterface localInterface = binder.queryLocalInterface("android.bluetooth.IBluetoothHeadset");
            if (localInterface instanceof BluetoothConnectDisconnectInterface) {
                return (BluetoothConnectDisconnectInterface) localInterface;
            }
            return new Proxy(binder);
        }

        private static class Proxy implements BluetoothConnectDisconnectInterface {
            private final IBinder iBinder;

            Proxy(IBinder binder) {
                iBinder = binder;
            }

            @Override
            public void reportDevice(BluetoothDevice device) throws RemoteException {
                // Both parcels come from the shared pool and are recycled exactly once on each of
                // the three exit paths.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.bluetooth.IBluetoothHeadset");
                    if (device != null) {
                        // The receiving side reads this int first to decide whether a device
                        // follows: 1 means device data follows, 0 means null.
                        data.writeInt(1);
                        device.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 make this a synchronous call that blocks until the remote side has
                    // filled the reply.
                    iBinder.transact(2, data, reply, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A failed transaction, such as a dead remote process, reaches the caller, so
                    // the empty reply is not read as a delivery.
                    reply.recycle();
                    data.recycle();
                    throw e;
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                    throw e;
                }
                // Rethrows an exception that the remote implementation recorded in the reply; it
                // must run before the reply is recycled.
                reply.readException();
                reply.recycle();
                data.recycle();
            }

            @Override
            public IBinder asBinder() {
                return iBinder;
            }
        }
    }
}
