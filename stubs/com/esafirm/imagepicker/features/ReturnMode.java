/*
 * Stand-in for esafirm's android-image-picker ReturnMode (not served by Maven Central): whether
 * the picker returns at once after a pick. The ImagePicker stand-in hands picking to the system's
 * chooser, which always returns at once.
 */
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE,
    CAMERA_ONLY
}
