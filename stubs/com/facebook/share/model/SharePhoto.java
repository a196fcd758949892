package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Stand-in for a Facebook share photo (com.facebook is not served): a bitmap and its caption.
 */
public class SharePhoto {
    final Bitmap bitmap;
    final String caption;

    private SharePhoto(Bitmap bitmap, String caption) {
        this.bitmap = bitmap;
        this.caption = caption;
    }

    public static class Builder {
        private Bitmap bitmap;
        private String caption;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public Builder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(bitmap, caption);
        }
    }
}
