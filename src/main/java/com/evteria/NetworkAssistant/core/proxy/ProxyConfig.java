/*
 * Carries a proxy start's settings across the IProxy binder as a Parcelable. The Parcel
 * constructor reads the fields in the order writeToParcel writes them, and CREATOR is a
 * ProxyConfigCreator.
 */
package com.evteria.NetworkAssistant.core.proxy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a proxy start needs: the upstream host and port, the options handed to the native proxy,
 * and whether the APN step is skipped.
 */
public class ProxyConfig implements Parcelable {
    public static final Parcelable.Creator<ProxyConfig> CREATOR = new ProxyConfigCreator();

    public String host;
    public String port;
    public String options;
    public boolean skipApn;

    public ProxyConfig() {
    }

    /**
     * The reads must stay in the order host, port, options, skipApn; any reordering would shift
     * every field.
     */
    ProxyConfig(Parcel parcel) {
        this.host = parcel.readString();
        this.port = parcel.readString();
        this.options = parcel.readString();
        // The boolean travels as an int, 1 or 0, and any non-zero value is read back as true.
        this.skipApn = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.host);
        parcel.writeString(this.port);
        parcel.writeString(this.options);
        parcel.writeInt(this.skipApn ? 1 : 0);
    }
}
