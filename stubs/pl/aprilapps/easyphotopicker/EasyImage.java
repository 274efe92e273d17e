/*
 * Stand-in for the photo picker library (pl.aprilapps.easyphotopicker.EasyImage): opens the
 * camera, the gallery or the documents through their system intents and turns the result into
 * files in the app's cache folder. The camera hands back its preview picture.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyImage {

    private static final int RC_CHOOSER = 0x3a01;
    private static final int RC_CAMERA_IMAGE = 0x3a02;
    private static final int RC_CAMERA_VIDEO = 0x3a03;
    private static final int RC_GALLERY = 0x3a04;
    private static final int RC_DOCUMENTS = 0x3a05;

    private final Context context;
    private final String chooserTitle;
    private final boolean allowMultiple;

    private EasyImage(Builder builder) {
        this.context = builder.context;
        this.chooserTitle = builder.chooserTitle;
        this.allowMultiple = builder.allowMultiple;
    }

    public static class Builder {
        private final Context context;
        private String chooserTitle = "";
        private boolean allowMultiple;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
            return this;
        }

        /**
         * Picks stay in the app's cache folder; nothing is copied to the gallery.
         */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        /**
         * Only camera and gallery together are offered.
         */
        public Builder setChooserType(ChooserType chooserType) {
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }

    public void openChooser(Activity activity) {
        Intent chooser = Intent.createChooser(galleryIntent(), chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(chooser, RC_CHOOSER);
    }

    public void openCameraForImage(Activity activity) {
        // No output file is passed with the capture intent, so the camera returns only a small
        // thumbnail in the "data" extra. The library instead has the camera write the full-size
        // picture to a file.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RC_CAMERA_IMAGE);
    }

    public void openCameraForVideo(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RC_CAMERA_VIDEO);
    }

    public void openGallery(Activity activity) {
        activity.startActivityForResult(galleryIntent(), RC_GALLERY);
    }

    public void openDocuments(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        activity.startActivityForResult(intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple), RC_DOCUMENTS);
    }

    private Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
    }

    /**
     * Results of requests this class did not start are left alone.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        MediaSource source;
        if (requestCode == RC_CAMERA_IMAGE || requestCode == RC_CHOOSER && (data == null || data.getData() == null && data.getClipData() == null)) {
            source = MediaSource.CAMERA_IMAGE;
        } else if (requestCode == RC_CAMERA_VIDEO) {
            source = MediaSource.CAMERA_VIDEO;
        } else if (requestCode == RC_GALLERY || requestCode == RC_CHOOSER) {
            source = MediaSource.GALLERY;
        } else if (requestCode == RC_DOCUMENTS) {
            source = MediaSource.DOCUMENTS;
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source);
            return;
        }
        try {
            List<File> files = new ArrayList<>();
            if (source == MediaSource.CAMERA_IMAGE) {
                File file = newFile(".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                files.add(file);
            } else if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) {
                    files.add(copy(clip.getItemAt(i).getUri()));
                }
            } else {
                files.add(copy(data.getData()));
            }
            MediaFile[] picked = new MediaFile[files.size()];
            for (int i = 0; i < picked.length; i++) {
                picked[i] = new MediaFile(files.get(i));
            }
            callback.onMediaFilesPicked(picked, source);
        } catch (Exception e) {
            callback.onImagePickerError(e, source);
        }
    }

    private File newFile(String extension) {
        return new File(context.getCacheDir(), "EasyImage_" + System.nanoTime() + extension);
    }

    private File copy(Uri uri) throws Exception {
        String type = context.getContentResolver().getType(uri);
        File file = newFile(type != null && type.startsWith("video") ? ".mp4" : type != null && type.startsWith("image") ? ".jpg" : "");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}
