/*
 * Holds four audio settings (content type, flags, usage and allowed capture policy) as immutable
 * ints that can be rebuilt from or written to a Bundle and turned into Android AudioAttributes.
 * New instances come only from Builder, whose defaults are 0, 0, 1 and 1. toBundle writes the ints
 * under keys "0" to "3", and readFromBundle reads them back, so a Bundle from toBundle gives back
 * an equal config. equals and hashCode look only at the four ints, never at the cached attributes.
 */
package com.applovin.exoplayer2.callbacks;

import android.media.AudioAttributes;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.applovin.exoplayer2.util.Util;

public final class AudioConfig implements com.applovin.exoplayer2.Bundleable {

    /**
     * Built from the Builder defaults, so contentType 0, flags 0, usage 1 and allowedCapturePolicy
     * 1.
     */
    public static final AudioConfig DEFAULT = new AudioConfig.Builder().build();

    public static final com.applovin.exoplayer2.Bundleable.Creator<AudioConfig> CREATOR = com.applovin.exoplayer2.BundleCreators.AUDIO_CONFIG;

    public final int contentType;
    public final int flags;
    public final int usage;
    public final int allowedCapturePolicy;

    /**
     * Filled on the first getAudioAttributes call and reused afterwards; left out of equals and
     * hashCode.
     */
    @Nullable
    private android.media.AudioAttributes audioAttributes;

    /**
     * A missing key leaves that Builder default in place; for example, a Bundle holding only "2"
     * set to 5 gives contentType 0, flags 0, usage 5 and policy 1.
     */
    private static AudioConfig readFromBundle(Bundle bundles) {
        AudioConfig.Builder builder = new AudioConfig.Builder();
        if (bundles.containsKey(keyFor(0))) {
            builder.setContentType(bundles.getInt(keyFor(0)));
        }
        if (bundles.containsKey(keyFor(1))) {
            builder.setFlags(bundles.getInt(keyFor(1)));
        }
        if (bundles.containsKey(keyFor(2))) {
            builder.setUsage(bundles.getInt(keyFor(2)));
        }
        if (bundles.containsKey(keyFor(3))) {
            builder.setAllowedCapturePolicy(bundles.getInt(keyFor(3)));
        }
        return builder.build();
    }

    @RequiresApi
    public AudioAttributes getAudioAttributes() {
        if (this.audioAttributes == null) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder()
                    .setContentType(this.contentType)
                    .setFlags(this.flags)
                    .setUsage(this.usage);
            // The capture-policy setter only exists on the platform from API 29, so on older
            // devices allowedCapturePolicy is kept in this object but never reaches the
            // attributes.
            if (Util.SDK_INT >= 29) {
                builder.setAllowedCapturePolicy(this.allowedCapturePolicy);
            }
            audioAttributes = builder.build();
        }
        return this.audioAttributes;
    }

    @Override
    public boolean equals(@Nullable Object audioAttributes) {
        if (this == audioAttributes) {
            return true;
        } else {
            // Stays false unless all four ints match below; the exact class check before it
            // rejects null and any other type.
            boolean result = false;
            if (audioAttributes == null
                    || AudioConfig.class != audioAttributes.getClass()) {
                return false;
            }

            AudioConfig audioConfig = (AudioConfig) audioAttributes;
            if (this.contentType == audioConfig.contentType
                    && this.flags == audioConfig.flags
                    && this.usage == audioConfig.usage
                    && this.allowedCapturePolicy == audioConfig.allowedCapturePolicy) {
                result = true;
            }
            return result;
        }
    }

    @Override
    public int hashCode() {
        // 527 is 17 times 31. For the defaults (0, 0, 1, 1) the steps give 527, then 16337, then
        // 506448, then 15699889; large fields overflow and wrap without error.
        int result = 527 + this.contentType;
        result = result * 31 + this.flags;
        result = result * 31 + this.usage;
        result = result * 31 + this.allowedCapturePolicy;
        return result;
    }

    private AudioConfig(int contentType, int flags, int usage, int allowedCapturePolicy) {
        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
        this.allowedCapturePolicy = allowedCapturePolicy;
    }

    /** Writes the four fields under the keys readFromBundle reads. */
    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(keyFor(0), this.contentType);
        bundle.putInt(keyFor(1), this.flags);
        bundle.putInt(keyFor(2), this.usage);
        bundle.putInt(keyFor(3), this.allowedCapturePolicy);
        return bundle;
    }

    /** Bundle key for the field at the given index, in base 36. */
    private static String keyFor(int index) {
        // Indices 0 to 3 give "0" to "3"; base 36 would only change the key from index 10 on,
        // which gives "a".
        return Integer.toString(index, 36);
    }

    public static AudioConfig fromBundle(Bundle bundle) {
        return readFromBundle(bundle);
    }

    public static final class Builder {

        /**
         * These starting values are what any unset field, or any key missing from a Bundle, ends
         * up as.
         */
        private int contentType = 0;
        private int flags = 0;
        private int usage = 1;
        private int allowedCapturePolicy = 1;

        public AudioConfig.Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public AudioConfig.Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public AudioConfig.Builder setUsage(int usage) {
            this.usage = usage;
            return this;
        }

        public AudioConfig.Builder setAllowedCapturePolicy(int allowedCapturePolicy) {
            this.allowedCapturePolicy = allowedCapturePolicy;
            return this;
        }

        /**
         * Values are not checked, so any int set here reaches the new instance as it is.
         */
        public AudioConfig build() {
            return new AudioConfig(
                    this.contentType,
                    this.flags,
                    this.usage,
                    this.allowedCapturePolicy);
        }
    }
}
