// Stand-in for zzta, the ads library's own parcelable that FileDescriptorStateCreator builds; no
// registry serves that library. It keeps the values the creator reads from the parcel.
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;

public final class zzta {
    final ParcelFileDescriptor descriptor;
    final boolean firstFlag;
    final boolean secondFlag;
    final long longField;
    final boolean thirdFlag;

    public zzta(ParcelFileDescriptor descriptor, boolean firstFlag, boolean secondFlag, long longField,
            boolean thirdFlag) {
        this.descriptor = descriptor;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.longField = longField;
        this.thirdFlag = thirdFlag;
    }
}
