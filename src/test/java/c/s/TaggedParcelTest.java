/*
 * Round-trips fields through VersionedParcelParcel on a real Parcel under Robolectric. A writer
 * frames tagged records, and reread() turns the same parcel into a reader. The tests check that
 * values come back by tag, that unread records are skipped, and that null and missing fields are
 * reported.
 */
package c.s;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaggedParcelTest {

    /**
     * closeField() patches the last record's length. Without it that length would stay the 0
     * placeholder, and readField() could not step past the record. The rewind to 0 makes the new
     * reader's range cover the whole parcel.
     */
    private static VersionedParcelParcel reread(VersionedParcelParcel written) {
        written.closeField();
        written.mParcel.setDataPosition(0);
        return new VersionedParcelParcel(written.mParcel);
    }

    @Test
    public void fieldsReadBackByTag() {
        VersionedParcelParcel out = new VersionedParcelParcel(Parcel.obtain());
        out.setOutputField(1);
        out.writeBoolean(true);
        out.setOutputField(2);
        out.writeByteArray(new byte[] {7, 8});
        out.setOutputField(3);
        out.writeCharSequence("chars");
        out.setOutputField(4);
        out.writeInt(42);
        out.setOutputField(5);
        out.writeParcelable(new Point(3, 4));
        out.setOutputField(6);
        out.writeString("text");

        VersionedParcelParcel in = reread(out);
        assertTrue(in.readField(1));
        assertTrue(in.readBoolean());
        assertTrue(in.readField(2));
        assertArrayEquals(new byte[] {7, 8}, in.readByteArray());
        assertTrue(in.readField(3));
        assertEquals("chars", in.readCharSequence().toString());
        // Tag 4 is never read: readField(5) passes over its header using the stored length.
        assertTrue(in.readField(5));
        assertEquals(new Point(3, 4), in.readParcelable());
        assertTrue(in.readField(6));
        assertEquals("text", in.readString());
    }

    @Test
    public void missingTagIsFalseAndNullBytesStayNull() {
        VersionedParcelParcel out = new VersionedParcelParcel(Parcel.obtain());
        out.setOutputField(1);
        out.writeByteArray(null);
        out.setOutputField(3);
        out.writeInt(5);

        VersionedParcelParcel in = reread(out);
        assertTrue(in.readField(1));
        assertNull(in.readByteArray());
        // Tag 2 was never written, so the search stops at record 3. readField(3) then finds that
        // record without moving.
        assertFalse(in.readField(2));
        assertTrue(in.readField(3));
        assertEquals(5, in.readInt());
    }
}
