// Stand-in for TakePhoto's TakePhotoOptions (com.jph.takephoto, not served by the registry). Both options
// concern the gallery and camera, which this host lacks.
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
