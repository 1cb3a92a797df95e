package com.sollalor.photopicker;

/**
 * How many photos the picker page lets the user choose.
 */
public enum SelectModel {
    /** several photos, up to the maximum given to the picker */
    MULTI
}
