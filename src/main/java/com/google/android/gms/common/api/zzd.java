/*
 * Hands a stored DataHolder to a listener through the abstract zza, and closes that holder in zzni
 * when it is not null.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.data.DataHolder;

public abstract class zzd<L> implements zzl.zzb<L> {
    private final DataHolder zzYX;

    public zzd(DataHolder dataHolder) {
        this.zzYX = dataHolder;
    }

    public abstract void zza(L listener, DataHolder dataHolder);

    @Override
    public void zzni() {
        DataHolder dataHolder = this.zzYX;
        if (dataHolder != null) {
            dataHolder.close();
        }
    }

    @Override
    public final void zzo(L l) {
        zza(l, this.zzYX);
    }
}
