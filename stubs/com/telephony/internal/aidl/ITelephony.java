// Stand-in for the phone's hidden telephony service interface (com.android.internal.telephony.ITelephony),
// which the code reaches by reflection on TelephonyManager.getITelephony(). Only endCall() is called.
package com.telephony.internal.aidl;

import android.os.RemoteException;

/**
 * Declares only endCall; the real interface has many more methods.
 */
public interface ITelephony {
    boolean endCall() throws RemoteException;
}
