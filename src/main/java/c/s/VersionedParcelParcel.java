/*
 * Frames each written field as a record in an android.os.Parcel and finds records again by tag
 * when reading. setOutputField() leaves a length placeholder that closeField() patches once the
 * value is written. readField() hops from header to header using those lengths and stops on the
 * requested tag, with the data position at its value. Writing uses only mCurrentField and
 * mPositionLookup, and reading uses only mNextRead and mFieldId.
 */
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

    public final Parcel mParcel;
    /**
     * mOffset and mEnd bound the records this instance reads. The one-argument constructor takes
     * them from the parcel's current position and its size.
     */
    public final int mOffset;
    public final int mEnd;
    public final String mPrefix;

    /**
     * Maps each opened tag to the position of its length placeholder; a tag opened twice keeps
     * only the later position.
     */
    public final SparseIntArray mPositionLookup = new SparseIntArray();
    /**
     * Tag of the record being written, or -1 before any.
     */
    public int mCurrentField = -1;

    /**
     * mNextRead is the position of the next unread record header. mFieldId is the tag of the last
     * header read, or -1 before any, which no non-negative tag equals.
     */
    public int mNextRead = 0;
    public int mFieldId = -1;

    public VersionedParcelParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public VersionedParcelParcel(final Parcel parcel, final int startPosition, final int endPosition,
                                 final String indent,
                                 final ArrayMap<String, Method> readMethodsCache,
                                 final ArrayMap<String, Method> writeMethodsCache,
                                 final ArrayMap<String, Class> classCache) {
        super(readMethodsCache, writeMethodsCache, classCache);

        this.mParcel = parcel;
        this.mOffset = startPosition;
        this.mEnd = endPosition;
        // Reading starts at the first record header in this range.
        this.mNextRead = startPosition;
        this.mPrefix = indent;
    }

    @Override
    public void closeField() {
        // mCurrentField stays -1 until the first setOutputField() call, so there is nothing to patch
        // before then.
        if (mCurrentField >= 0) {
            final int position = mPositionLookup.get(mCurrentField);
            final int newPosition = mParcel.dataPosition();
            mParcel.setDataPosition(position);
            // The length counts from the placeholder itself. With the placeholder at 100 and an
            // int value ending at 112, the stored length is 12, which readField() adds to reach the next
            // record.
            mParcel.writeInt(newPosition - position);
            mParcel.setDataPosition(newPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The sub-parcel starts at the current data position. It ends at the end of the current
        // record, or at this parcel's end when no header has been read yet. It gets its own
        // cursors but shares the same caches.
        return new VersionedParcelParcel(mParcel,
                mParcel.dataPosition(),
                mNextRead == this.mOffset ? this.mEnd : mNextRead,
                mPrefix + "  ",
                mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public boolean readBoolean() {
        return mParcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        final int length = mParcel.readInt();
        // A negative length means null, matching the -1 that writeByteArray() writes.
        if (length < 0) {
            return null;
        } else {
            final byte[] result = new byte[length];
            mParcel.readByteArray(result);
            return result;
        }
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(mParcel);
    }

    @Override
    public boolean readField(int tag) {
        // skip over stored fields until the requested tag is reached
        while (mNextRead < mEnd) {
            // A tag that was just found matches again without moving the data position. Otherwise
            // tags are compared as decimal text: asking for 5 while on record 3 moves on, because
            // "3" sorts before "5". Reaching a record whose tag sorts after the requested one ends
            // the search with false, leaving the position at that record's value.
            if (mFieldId == tag) {
                return true;
            } else if (String.valueOf(mFieldId).compareTo(String.valueOf(tag)) > 0) {
                return false;
            } else {
                // Each step jumps to the next header, reads its length and tag, then advances
                // mNextRead by that length to the following header. In the missing-tag test,
                // readField(2) reads header 3, finds mNextRead at mEnd and returns false.
                // readField(3) then returns true without reading anything, because mFieldId is
                // already 3.
                mParcel.setDataPosition(mNextRead);
                final int length = mParcel.readInt();
                // After a header is read, the data position is at the start of that record's
                // value.
                mFieldId = mParcel.readInt();
                mNextRead += length;
            }
        }
        // When the range runs out, the answer rests on the last header read.
        return (mFieldId == tag);
    }

    @Override
    public int readInt() {
        return mParcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // This class's loader resolves the stored Parcelable class.
        return mParcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return mParcel.readString();
    }

    @Override
    public void setOutputField(int tag) {
        // Finishes the previous record's length before opening a new one.
        closeField();

        mCurrentField = tag;
        // Position of the length placeholder, which closeField() fills in when the record ends.
        mPositionLookup.put(mCurrentField, mParcel.dataPosition());
        mParcel.writeInt(0); // placeholder for length
        // Each header is two ints, 8 bytes: the length, then the tag, in the order readField()
        // reads them.
        mParcel.writeInt(tag);
    }


    @Override
    public void writeBoolean(boolean value) {
        // Booleans take a full int, and readBoolean() treats any nonzero value as true.
        mParcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(final byte[] value) {
        if (value != null) {
            // This outer length lets readByteArray() size its array before the bytes are read.
            mParcel.writeInt(value.length);
            mParcel.writeByteArray(value);
        } else {
            // -1 marks null; readByteArray() turns any negative length back into null.
            mParcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        // TextUtils writes the CharSequence in the form that CHAR_SEQUENCE_CREATOR reads back in
        // readCharSequence().
        TextUtils.writeToParcel(value, mParcel, 0);
    }

    @Override
    public void writeInt(int value) {
        mParcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        mParcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String value) {
        mParcel.writeString(value);
    }

}
