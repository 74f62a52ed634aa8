package com.dorralin.weddingphotoalbum;

// Centre, drawn size and angle (degrees) of the last drawn images, read by PhotoSortrView for the
// borders: set 1 belongs to the first image in PhotoSortrView.mImages, set 2 to any other.
public class UtillValue {
    /**
     * Static, so the values outlive any one editor until they are overwritten.
     */
    public static float x1, y1, width1, height1, angel1;
    public static float x2, y2, width2, height2, angel2;
}
