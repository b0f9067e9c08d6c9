/*
 * Robolectric tests of two helpers. DateUtil.elapsed counts signed whole units between two dates
 * and clearHourMin drops the time of day, passing null through. InternalStorage writes, reads and
 * deletes raw bytes or serialized objects in the app's private files, one file per name, and
 * throws unchecked when reading a missing file.
 */
package ca.quanerio.qc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: DateUtil and InternalStorage. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private static Date day(int year, int month, int dayOfMonth) {
        // Every date is set at 10:30 so clearHourMin has a time to drop and both ends of elapsed
        // share one clock time.
        return new GregorianCalendar(year, month, dayOfMonth, 10, 30).getTime();
    }

    @Test
    public void elapsedCountsWholeUnitsInBothDirections() {
        assertEquals(3, DateUtil.elapsed(day(2024, 0, 1), day(2024, 0, 4), Calendar.DATE));
        // Swapping the arguments gives the same count with a negative sign.
        assertEquals(-3, DateUtil.elapsed(day(2024, 0, 4), day(2024, 0, 1), Calendar.DATE));
        // Mid-January to just before mid-March is one whole month, not two.
        assertEquals(1, DateUtil.elapsed(day(2024, 0, 15), day(2024, 2, 14), Calendar.MONTH));
        // On the 15th the second month is complete, so the count rises from 1 to 2.
        assertEquals(2, DateUtil.elapsed(day(2024, 0, 15), day(2024, 2, 15), Calendar.MONTH));
    }

    @Test
    public void clearHourMinKeepsTheDayAndPassesNullThrough() {
        Calendar cleared = Calendar.getInstance();
        cleared.setTime(DateUtil.clearHourMin(day(2024, 5, 9)));
        assertEquals(9, cleared.get(Calendar.DAY_OF_MONTH));
        // None of the four fields can be negative, so a sum of zero means all four were cleared.
        assertEquals(0, cleared.get(Calendar.HOUR_OF_DAY) + cleared.get(Calendar.MINUTE) + cleared.get(Calendar.SECOND) + cleared.get(Calendar.MILLISECOND));
        assertNull(DateUtil.clearHourMin(null));
    }

    @Test
    public void internalStorageWritesReadsAndDeletes() {
        Context app = RuntimeEnvironment.getApplication();
        InternalStorage bytes = new InternalStorage(app, "bytes");
        assertFalse(bytes.isFileExists());
        // A nonzero last byte in 3000 bytes shows the read returns the whole file, tail included.
        byte[] big = new byte[3000];
        big[2999] = 7;
        bytes.writeInternalStoragePrivate(big);
        assertArrayEquals(big, bytes.readInternalStoragePrivate());
        // Writing a shorter payload over the file must leave only the new bytes, with no tail from
        // the old one.
        bytes.writeInternalStoragePrivate("QC_0_".getBytes());
        assertEquals("QC_0_", new String(bytes.readInternalStoragePrivate()));

        InternalStorage object = new InternalStorage(app, "object");
        object.writeInternalStorageObjectPrivate(new GregorianCalendar(2024, 1, 29));
        // The calendar round-trips through serialization and compares equal by value.
        assertEquals(new GregorianCalendar(2024, 1, 29), object.readInternalStorageOjectPrivate());

        object.deleteInternalStoragePrivate();
        assertFalse(object.isFileExists());
        // Deleting one name leaves files under other names alone.
        assertTrue(bytes.isFileExists());
    }

    @Test(expected = RuntimeException.class)
    public void readingAMissingFileFailsUnchecked() {
        new InternalStorage(RuntimeEnvironment.getApplication(), "missing").readInternalStoragePrivate();
    }
}
