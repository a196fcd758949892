package com.facebook.share.model;

/**
 * Stand-in for Facebook share content made of photos (com.facebook is not served). ShareDialog takes
 * it and shows nothing, so nothing reads the photos.
 */
public class SharePhotoContent {

    public static class Builder {
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
