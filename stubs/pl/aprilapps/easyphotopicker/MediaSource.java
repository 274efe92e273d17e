/*
 * Stand-in for the photo picker library's pick sources (pl.aprilapps.easyphotopicker).
 */
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    CAMERA_IMAGE, CAMERA_VIDEO, GALLERY, DOCUMENTS
}
