package c.s;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of a tagged-field parcel: holds the method and class caches that sub-parcels share, and the
 * field operations that VersionedParcelParcel implements.
 */
public abstract class VersionedParcel {

    public final ArrayMap<String, Method> a;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public VersionedParcel(ArrayMap<String, Method> readMethodsCache, ArrayMap<String, Method> writeMethodsCache,
             ArrayMap<String, Class> classCache) {
        this.a = readMethodsCache;
        this.b = writeMethodsCache;
        this.c = classCache;
    }

    /** Closes the field that is open. */
    public abstract void a();

    /** A sub-parcel over the rest. */
    public abstract VersionedParcel b();

    public abstract boolean f();

    public abstract byte[] g();

    public abstract CharSequence h();

    /** Moves to the field with this tag; false when it is not there. */
    public abstract boolean i(int tag);

    public abstract int j();

    public abstract <T extends Parcelable> T l();

    public abstract String n();

    /** Opens a field with this tag. */
    public abstract void p(int tag);

    public abstract void q(boolean value);

    public abstract void r(byte[] value);

    public abstract void s(CharSequence value);

    public abstract void t(int value);

    public abstract void u(Parcelable value);

    public abstract void v(String value);
}
