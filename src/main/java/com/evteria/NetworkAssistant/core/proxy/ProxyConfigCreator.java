package com.evteria.NetworkAssistant.core.proxy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ProxyConfig objects from a Parcel, which is how they cross the IProxy binder.
 */
final class ProxyConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ProxyConfig(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyConfig[size];
    }
}
