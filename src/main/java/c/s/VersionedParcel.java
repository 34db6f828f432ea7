/*
 * Declares the tagged-field operations that a parcel backend implements, and carries three caches
 * that are handed down from a parcel to its sub-parcels. Writers call setOutputField(tag) before
 * each value and closeField() after the last one. Readers call readField(tag) and then the read
 * method that matches the stored value. Tags are looked up in the ascending order they were
 * written in.
 */
package c.s;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of a tagged-field parcel: holds the method and class caches that sub-parcels share, and the
 * field operations that VersionedParcelParcel implements.
 */
public abstract class VersionedParcel {

    /**
     * The maps are stored as given. createSubParcel() in VersionedParcelParcel passes the same
     * maps on, so a whole tree of parcels shares them.
     */
    public final ArrayMap<String, Method> mReadCache;
    public final ArrayMap<String, Method> mWriteCache;
    public final ArrayMap<String, Class> mParcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readMethodsCache,
                           ArrayMap<String, Method> writeMethodsCache, ArrayMap<String, Class> classCache) {
        this.mReadCache = readMethodsCache;
        this.mWriteCache = writeMethodsCache;
        this.mParcelizerCache = classCache;
    }

    /** Closes the field that is open. */
    public abstract void closeField();

    /** A sub-parcel over the rest. */
    public abstract VersionedParcel createSubParcel();

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    /** Moves to the field with this tag; false when it is not there. */
    public abstract boolean readField(int tag);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    /** Opens a field with this tag. */
    public abstract void setOutputField(int tag);

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable value);

    public abstract void writeString(String value);
}
