/*
 * Checks that FileDescriptorStateCreator reads a SafeParcel object whose fields are written out of
 * id order, with one id repeated and one id it is expected to skip, and that it consumes the whole
 * object.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDescriptorStateCreatorTest {

    @Test
    public void readsFieldsWrittenBySafeParcelWriterInAnyOrder() throws Exception {
        File file = File.createTempFile("state", ".bin");
        file.deleteOnExit();
        // A read-only descriptor of an empty temp file, needed only to fill the parcelable field.
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 5, 7L);
        SafeParcelWriter.writeBoolean(parcel, 6, true);
        SafeParcelWriter.writeParcelable(parcel, 2, descriptor, 0, false);
        SafeParcelWriter.writeLong(parcel, 9, 1L);
        SafeParcelWriter.writeBoolean(parcel, 4, true);
        // This is the second write of id 5, and the test expects the later value, 42.
        SafeParcelWriter.writeLong(parcel, 5, 42L);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);

        zzta state = (zzta) new FileDescriptorStateCreator().createFromParcel(parcel);
        assertNotNull(state.descriptor);
        // No written field sets firstFlag, so it stays false.
        assertFalse(state.firstFlag);
        assertTrue(state.secondFlag);
        assertEquals(42L, state.longField);
        assertTrue(state.thirdFlag);
        // The reader must stop at the object's end, which lies past the skipped id 9.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
    }
}
