/*
 * Parcelable creator that rebuilds a ProxyConfig through its Parcel constructor and allocates
 * typed arrays of the requested size.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.os.Parcel;
import android.os.Parcelable;

final class ProxyConfigCreator implements Parcelable.Creator<ProxyConfig> {
    @Override
    public final ProxyConfig createFromParcel(Parcel parcel) {
        return new ProxyConfig(parcel);
    }

    @Override
    public final ProxyConfig[] newArray(int size) {
        return new ProxyConfig[size];
    }
}
