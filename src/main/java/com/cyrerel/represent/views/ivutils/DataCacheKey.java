package com.cyrerel.represent.views.ivutils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Glide's key for original source data in its disk cache: the source key, then the signature.
 * (Glide's own class is package-private.)
 */
public class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    /**
     * Both keys must be non-null, because every method dereferences them.
     */
    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The order is source key, then signature. Changing it changes every digest, so entries
        // already in the disk cache would no longer be found.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode use both keys, matching what goes into the digest.
        return o instanceof DataCacheKey && sourceKey.equals(((DataCacheKey) o).sourceKey)
                && signature.equals(((DataCacheKey) o).signature);
    }

    @Override
    public int hashCode() {
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }
}
