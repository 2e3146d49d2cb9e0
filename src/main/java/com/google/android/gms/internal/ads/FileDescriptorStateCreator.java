/*
 * Rebuilds a zzta from a safe-parcel encoded Parcel. It reads the object header to learn where the
 * object ends, then loops over tagged fields, storing a file descriptor, three booleans and a long
 * by field id, and passes them to the zzta constructor. Fields absent from the parcel keep their
 * defaults of null, false or 0.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FileDescriptorStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ParcelFileDescriptor parcelFileDescriptor = null;
        long longField = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        // The loop is bounded by the end offset from the header rather than the parcel's total
        // size, so data written after this object is left unread.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    parcelFileDescriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    longField = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Skipping unknown ids keeps the read position aligned for the next field
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if the reads did not finish exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from id order: the long from id 5 comes before the flag from id 6
        // but after the flags from ids 3 and 4.
        return new zzta(parcelFileDescriptor, firstFlag, secondFlag, longField, thirdFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzta[size];
    }
}
