/*
 * Stand-in for the photo picker library's chooser kinds (pl.aprilapps.easyphotopicker).
 */
package pl.aprilapps.easyphotopicker;

public enum ChooserType {
    CAMERA_AND_GALLERY
}
