// Stand-in for TakePhoto's CompressConfig (com.jph.takephoto, not served by the registry).
package com.jph.takephoto.compress;

public class CompressConfig {

    /** The largest file, in bytes. */
    private int maxSize;
    /** The longest side, in pixels. */
    private int maxPixel;
    /** Keep the original file next to the compressed one. */
    private boolean enableReserveRaw;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {

        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
