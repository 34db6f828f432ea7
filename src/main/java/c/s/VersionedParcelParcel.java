package c.s;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Writes fields into a Parcel as tagged records and reads them back by tag. Each record is an int
 * length, an int tag, then the value.
 */
public class VersionedParcelParcel extends VersionedParcel {

    public final Parcel e;
    public final int f;
    public final int g;
    public final String h;

    public final SparseIntArray d = new SparseIntArray();
    public int i = -1;

    public int j = 0;
    public int k = -1;

    public VersionedParcelParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public VersionedParcelParcel(final Parcel parcel, final int startPosition, final int endPosition, final String indent,
             final ArrayMap<String, Method> readMethodsCache,
             final ArrayMap<String, Method> writeMethodsCache,
             final ArrayMap<String, Class> classCache) {
        super(readMethodsCache, writeMethodsCache, classCache);

        this.e = parcel;
        this.f = startPosition;
        this.g = endPosition;
        // Reading starts at the first record header in this range.
        this.j = startPosition;
        this.h = indent;
    }

    @Override
    public void a() {
        // i stays -1 until the first p() call, so there is nothing to patch before then.
        if (i >= 0) {
            final int position = d.get(i);
            final int newPosition = e.dataPosition();
            e.setDataPosition(position);
            // The length counts from the placeholder itself. With the placeholder at 100 and an
            // int value ending at 112, the stored length is 12, which i() adds to reach the next
            // record.
            e.writeInt(newPosition - position);
            e.setDataPosition(newPosition);
        }
    }

    @Override
    public VersionedParcel b() {
        return new VersionedParcelParcel(e,
                e.dataPosition(),
                j == this.f ? this.g : j,
                h + "  ",
                a, b, c);
    }

    @Override
    public boolean f() {
        return e.readInt() != 0;
    }

    @Override
    public byte[] g() {
        final int length = e.readInt();
        // A negative length means null, matching the -1 that r() writes.
        if (length < 0) {
            return null;
        } else {
            final byte[] result = new byte[length];
            e.readByteArray(result);
            return result;
        }
    }

    @Override
    public CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    public boolean i(int tag) {
        // skip over stored fields until the requested tag is reached
        while (j < g) {
            if (k == tag) {
                return true;
            } else if (String.valueOf(k).compareTo(String.valueOf(tag)) > 0) {
                return false;
            } else {
                e.setDataPosition(j);
                final int length = e.readInt();
                // After a header is read, the data position is at the start of that record's
                // value.
                k = e.readInt();
                j += length;
            }
        }
        return (k == tag);
    }

    @Override
    public int j() {
        return e.readInt();
    }

    @Override
    public <T extends Parcelable> T l() {
        return e.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }

    @Override
    public String n() {
        return e.readString();
    }

    @Override
    public void p(int tag) {
        // Finishes the previous record's length before opening a new one.
        a();

        i = tag;
        // Position of the length placeholder, which a() fills in when the record ends.
        d.put(i, e.dataPosition());
        e.writeInt(0); // placeholder for length
        e.writeInt(tag);
    }


    @Override
    public void q(boolean value) {
        // Booleans take a full int, and f() treats any nonzero value as true.
        e.writeInt(value ? 1 : 0);
    }

    @Override
    public void r(final byte[] value) {
        if (value != null) {
            e.writeInt(value.length);
            e.writeByteArray(value);
        } else {
            e.writeInt(-1);
        }
    }

    @Override
    public void s(CharSequence value) {
        TextUtils.writeToParcel(value, e, 0);
    }

    @Override
    public void t(int value) {
        e.writeInt(value);
    }

    @Override
    public void u(Parcelable parcelable) {
        e.writeParcelable(parcelable, 0);
    }

    @Override
    public void v(String value) {
        e.writeString(value);
    }

}
