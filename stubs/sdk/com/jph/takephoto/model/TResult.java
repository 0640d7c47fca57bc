// Stand-in for TakePhoto's TResult (com.jph.takephoto, not served by the registry): the pictures of one pick.
package com.jph.takephoto.model;

import java.util.Collections;
import java.util.List;

public class TResult {

    private final List<TImage> images;
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
        this.images = Collections.singletonList(image);
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public List<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return image;
    }
}
