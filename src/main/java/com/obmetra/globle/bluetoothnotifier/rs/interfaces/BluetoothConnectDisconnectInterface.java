package com.obmetra.globle.bluetoothnotifier.rs.interfaces;

import android.bluetooth.BluetoothDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for sending one BluetoothDevice to a remote object that uses the
 * "android.bluetooth.IBluetoothHeadset" descriptor.
 */
public interface BluetoothConnectDisconnectInterface extends IInterface {

    void reportDevice(BluetoothDevice paramBluetoothDevice) throws RemoteException;

    abstract class Stub extends Binder implements BluetoothConnectDisconnectInterface {


        public static BluetoothConnectDisconnectInterface asInterface(IBinder paramIBinder) {
            if (paramIBinder == null) {
                return null;
            }
            // A binder in the same process returns its local object, so the call skips
            // marshalling. Any other binder gets wrapped in a Proxy.
            IInterface localIInterface = paramIBinder.queryLocalInterface("android.bluetooth.IBluetoothHeadset");
            if ((localIInterface != null) && (localIInterface instanceof BluetoothConnectDisconnectInterface)) {
                return (BluetoothConnectDisconnectInterface) localIInterface;
            }
            return new Proxy(paramIBinder);
        }

        private static class Proxy implements BluetoothConnectDisconnectInterface {
            private final IBinder iBinder;

            Proxy(IBinder binder) {
                iBinder = binder;
            }

            @Override
            public void reportDevice(BluetoothDevice paramBluetoothDevice) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    // The remote side checks this token, so it must match the descriptor queried
                    // in asInterface.
                    localParcel1.writeInterfaceToken("android.bluetooth.IBluetoothHeadset");
                    if (paramBluetoothDevice != null) {
                        // A 1 or 0 flag goes ahead of the device so the receiver knows whether
                        // device data follows. A null device writes only the 0.
                        localParcel1.writeInt(1);
                        paramBluetoothDevice.writeToParcel(localParcel1, 0);
                    } else {
                        localParcel1.writeInt(0);
                    }
                    // Transaction code 2 with flags 0 is a synchronous call that waits for the
                    // reply parcel.
                    iBinder.transact(2, localParcel1, localParcel2, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    // A failed transaction, such as a dead remote process, reaches the caller, so
                    // the empty reply is not read as a delivery.
                    localParcel2.recycle();
                    localParcel1.recycle();
                    throw e;
                } catch (Throwable e) {
                    localParcel2.recycle();
                    localParcel1.recycle();
                    throw e;
                }
                // Rethrows any exception the remote side wrote into the reply.
                localParcel2.readException();
                localParcel2.recycle();
                localParcel1.recycle();
            }

            @Override
            public IBinder asBinder() {
                return iBinder;
            }
        }
    }
}
