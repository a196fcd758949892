/*
 * Helpers for getting a finished puzzle image out of the app: the system share sheet, Facebook's
 * share dialog, an Instagram story, or a copy in the device's Pictures folder. The share paths
 * build on createShareIntent, which attaches the image URI with read and write grants and a Play
 * Store link to this app. The Instagram path falls back to opening Instagram's store page when the
 * app is not installed. Saving copies the file through MediaStore on Android 10 and later, and
 * into the public directory plus a media-scan broadcast on older versions.
 */
package com.jalsario.jigsawpacks.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class ShareUtils {
    private ShareUtils() {
    }

    /**
     * A null URI returns without showing anything. A non-null packageName restricts the chooser's
     * target to that one app.
     */
    public static void shareImage(@NonNull Context context, Uri imageUri, String packageName) {
        if (imageUri == null) {
            return;
        }

        context.startActivity(Intent.createChooser(createShareIntent(imageUri, packageName), null));
    }

    private static Intent createShareIntent(Uri imageUri, String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        if (packageName != null) {
            // Setting a package makes the intent explicit to that app, e.g.
            // "com.instagram.android".
            shareIntent.setPackage(packageName);
        }
        // The URI also goes into ClipData because the grant flags below apply to the intent's data
        // and clip URIs, not to EXTRA_STREAM alone.
        shareIntent.setClipData(ClipData.newRawUri("", imageUri));
        // NEW_TASK is needed for startActivity from a non-Activity context such as the
        // application.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName());
        return shareIntent;
    }


    /**
     * Tries the market: scheme first, then the web store URL. If neither resolves, nothing
     * happens.
     */
    private static void openInstagramInMarket(@NonNull Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
        } catch (ActivityNotFoundException ex) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
            } catch (ActivityNotFoundException e) {
                // google play is not installed, do nothing
            }
        }
    }

    public static void saveImageToGallery(File imageFile) {
        if (imageFile == null) {
            return;
        }

        // The MIME type comes from the file extension, e.g. "/cache/abc.png" gives "png" and then
        // "image/png". An unknown extension yields null, and the method returns without saving.
        String ext = MimeTypeMap.getFileExtensionFromUrl(imageFile.getAbsolutePath());
        String mimeType = null;
        if (ext != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        if (mimeType == null) {
            return;
        }

        File pictureFile = null;
        String publicDir = Environment.DIRECTORY_PICTURES;
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            OutputStream fos;
            // On Android 10 and later, public storage is written through MediaStore: a new row is
            // inserted under Pictures/images named "puzzle_" plus the source name, and its stream
            // is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = App.getInstance().getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "puzzle_" + imageFile.getName()); //Name of your file
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, publicDir + File.separator + "images");
                Uri uri = resolver.insert(collection, contentValues);
                fos = resolver.openOutputStream(uri);

                // The channel copy needs a FileOutputStream, since only that class exposes
                // getChannel.
                if (fos instanceof FileOutputStream) {
                    try (FileChannel newImageChannel = ((FileOutputStream) fos).getChannel();
                         FileChannel imageChannel = new FileInputStream(imageFile).getChannel()) {
                        imageChannel.transferTo(0, imageChannel.size(), newImageChannel);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The inserted row is deleted so a failed copy leaves no empty gallery
                        // entry. The exception is rethrown so the outer catch skips the toast.
                        resolver.delete(uri, null, null);
                        throw e;
                    } finally {
                        // The stream from the resolver is closed here because the
                        // try-with-resources closes only the channels.
                        fos.close();
                    }
                }
            } else {
                // Before Android 10, the copy goes straight into the public Pictures/images
                // directory, which is created if missing.
                File dir = new File(Environment.getExternalStoragePublicDirectory(publicDir), "images");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                pictureFile = new File(dir, "puzzle_" + imageFile.getName());

                try {
                    // A failure here is only logged. The FileOutputStream below creates or
                    // truncates the file anyway.
                    pictureFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try (FileChannel newImageChannel = new FileOutputStream(pictureFile).getChannel();
                     FileChannel imageChannel = new FileInputStream(imageFile).getChannel()) {
                    imageChannel.transferTo(0, imageChannel.size(), newImageChannel);
                } catch (IOException e) {
                    e.printStackTrace();
                    throw e;
                }
            }

            // Only the pre-Android 10 path wrote a plain file, so only it needs a media scan to
            // show the image in galleries. pictureFile is set there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(pictureFile));
                App.getInstance().sendBroadcast(mediaScanIntent);
            }
        } catch (IOException e) {
            // nothing was saved, so no confirmation
            return;
        }

        // Reached only when no IOException escaped, so the toast means the copy path finished.
        Toast.makeText(App.getInstance(), R.string.image_saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * If the dialog cannot show photo content, the method returns silently. The caption carries
     * the Play Store link to this app.
     */
    public static void shareToFacebook(Activity activity, Bitmap image) {
        ShareDialog shareDialog = new ShareDialog(activity);
        if (ShareDialog.canShow(SharePhotoContent.class)) {
            SharePhoto sharePhotoFB = new SharePhoto.Builder()
                    .setBitmap(image)
                    .setCaption("https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName())
                    .build();
            SharePhotoContent shareContentFB = new SharePhotoContent.Builder()
                    .addPhoto(sharePhotoFB)
                    .build();

            shareDialog.show(shareContentFB);
        }
    }

    /**
     * Builds a chooser whose main target is a plain image share restricted to Instagram, and whose
     * extra first entry is Instagram's add-to-story action with the same image as JPEG.
     */
    public static void shareToInstagramStory(@NonNull Context context, Uri imageUri) {
        Intent shareIntent = createShareIntent(imageUri, "com.instagram.android");

        Intent storyIntent = new Intent("com.instagram.share.ADD_TO_STORY");
        storyIntent.setDataAndType(imageUri, "image/jpeg");
        storyIntent.setPackage("com.instagram.android");
        storyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        storyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        storyIntent.putExtra("content_url", "https://play.google.com/store/apps/details?id=" + App.getInstance().getPackageName());


        // Grants read access to Instagram directly, in addition to the intent flags, so the story
        // activity can open the URI.
        App.getInstance().grantUriPermission("com.instagram.android", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooserIntent = Intent.createChooser(shareIntent, App.getInstance().getString(R.string.share));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{storyIntent});

        try {
            // getPackageInfo throws NameNotFoundException when Instagram is not installed. Both
            // that case and a null result send the user to the store page instead.
            PackageInfo info = App.getInstance().getPackageManager().getPackageInfo("com.instagram.android", PackageManager.GET_ACTIVITIES);
            if (info != null) {
                context.startActivity(chooserIntent);
            } else {
                openInstagramInMarket(context);
            }
        } catch (PackageManager.NameNotFoundException e) {
            openInstagramInMarket(context);
        }
    }
}
