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

    private static VersionedParcelParcel reread(VersionedParcelParcel written) {
        written.a();
        written.e.setDataPosition(0);
        return new VersionedParcelParcel(written.e);
    }

    @Test
    public void fieldsReadBackByTag() {
        VersionedParcelParcel out = new VersionedParcelParcel(Parcel.obtain());
        out.p(1);
        out.q(true);
        out.p(2);
        out.r(new byte[] {7, 8});
        out.p(3);
        out.s("chars");
        out.p(4);
        out.t(42);
        out.p(5);
        out.u(new Point(3, 4));
        out.p(6);
        out.v("text");

        VersionedParcelParcel in = reread(out);
        assertTrue(in.i(1));
        assertTrue(in.f());
        assertTrue(in.i(2));
        assertArrayEquals(new byte[] {7, 8}, in.g());
        assertTrue(in.i(3));
        assertEquals("chars", in.h().toString());
        assertTrue(in.i(5));
        assertEquals(new Point(3, 4), in.l());
        assertTrue(in.i(6));
        assertEquals("text", in.n());
    }

    @Test
    public void missingTagIsFalseAndNullBytesStayNull() {
        VersionedParcelParcel out = new VersionedParcelParcel(Parcel.obtain());
        out.p(1);
        out.r(null);
        out.p(3);
        out.t(5);

        VersionedParcelParcel in = reread(out);
        assertTrue(in.i(1));
        assertNull(in.g());
        assertFalse(in.i(2));
        assertTrue(in.i(3));
        assertEquals(5, in.j());
    }
}
