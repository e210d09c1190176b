/*
 * A Parcelable that carries an enabled flag and two binders, one of them wrapped through
 * BinderWrapperFactory. writeToParcel stores them as numbered fields inside an object header,
 * turning the wrapper back into a binder with asBinder, and CREATOR rebuilds instances from a
 * parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBinderPair extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableBinderPair> CREATOR = new ParcelableBinderPairCreator();

    public final boolean enabled;

    public final IBinder binder;

    public final BinderWrapper binderWrapper;

    public ParcelableBinderPair(boolean enabled, IBinder objectWrapper, IBinder origin) {
        this.enabled = enabled;
        // A null binder leaves binderWrapper null, which writeToParcel then writes as a null
        // binder for field 2.
        this.binderWrapper = objectWrapper != null ? BinderWrapperFactory.create(objectWrapper) : null;
        this.binder = origin;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position marks where the header starts; finishObjectHeader needs it once
        // all fields are written to close the object.
        int begin = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, this.isEnabled());
        ParcelWriter.writeIBinder(parcel, 2, this.binderWrapper == null ? null : this.binderWrapper.asBinder(), false);
        ParcelWriter.writeIBinder(parcel, 3, this.binder, false);
        ParcelWriter.finishObjectHeader(parcel, begin);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final BinderWrapper getBinderWrapper() {
        return this.binderWrapper;
    }

    public final BinderInterface getBinderInterface() {
        return BinderInterfaceFactory.asInterface(this.binder);
    }
}
