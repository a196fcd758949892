package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Stand-in for a Facebook share photo (com.facebook is not served). ShareDialog takes it and
 * shows nothing, so nothing reads the bitmap or the caption.
 */
public class SharePhoto {

    public static class Builder {
        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setCaption(String caption) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
