/*
 * Builds Picasso requests for level previews and pack covers: each public method picks two base
 * URLs and a file name, and load turns the colour triple into a placeholder drawable. The first
 * request goes to the CDN base; its error callback repeats the request against the storage base
 * with the same placeholder and crop choice.
 */
package com.jalsario.jigsawpacks.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.jalsario.jigsawpacks.api.ApplicationApi;
import com.jalsario.jigsawpacks.model.Level;
import com.jalsario.jigsawpacks.model.Pack;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * List previews and pack covers. Each picture comes from the CDN, and from storage when the CDN
 * fails; the level's or pack's placeholder colour ({r, g, b}) shows until it arrives.
 */
public class ImageLoader {

    public static void loadLevelImage(Level level, ImageView view) {
        // Previews skip fit() and centerCrop, so Picasso decodes them at their own size and the
        // ImageView's scale type decides the display.
        load(ApplicationApi.cdnPreviewUrl, ApplicationApi.s3PreviewUrl, level.getId() + ".jpg",
                level.getPlaceholder(), false, view);
    }

    /** Daily tiles have their own sizes, so the preview is cropped to fill them. */
    public static void loadDailyLevelImage(Level level, ImageView view) {
        load(ApplicationApi.cdnPreviewUrl, ApplicationApi.s3PreviewUrl, level.getId() + ".jpg",
                level.getPlaceholder(), true, view);
    }

    public static void loadPackImage(Pack pack, ImageView view) {
        load(ApplicationApi.cdnPackUrl, ApplicationApi.s3PackUrl, pack.getImageUrl(),
                pack.getPlaceholder(), true, view);
    }

    private static void load(String url, String fallbackUrl, String name, int[] placeholder, boolean crop,
                             ImageView view) {
        // Null or fewer than three entries give light grey; {200, 180, 40} gives Color.rgb(200,
        // 180, 40).
        ColorDrawable placeholderDrawable = new ColorDrawable(placeholder != null && placeholder.length >= 3
                ? Color.rgb(placeholder[0], placeholder[1], placeholder[2]) : Color.LTGRAY);
        request(url + name, placeholderDrawable, crop).into(view, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                // This request has no callback, so a failure here ends the chain with no third
                // source.
                request(fallbackUrl + name, placeholderDrawable, crop).into(view);
            }
        });
    }

    private static RequestCreator request(String url, ColorDrawable placeholder, boolean crop) {
        RequestCreator request = Picasso.get().load(url).placeholder(placeholder);
        // fit() defers the load until the view has been measured, then resizes to that size;
        // centerCrop fills it and cuts off the overflow.
        return crop ? request.fit().centerCrop() : request;
    }
}
