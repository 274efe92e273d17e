/*
 * Stand-in for the photo picker library's picked file (pl.aprilapps.easyphotopicker): a local copy
 * of what was picked.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;

public class MediaFile {
    private final File file;

    public MediaFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
