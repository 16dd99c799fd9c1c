/*
 * These are plain static fields shared by the whole process. They keep values only while the
 * process lives, so a result delivered after a restart finds them null, and cameraViewPosition
 * finds 0.
 */
package com.quamerio.base.utilities;

/**
 * Paths of photos taken or picked, kept between starting the camera/gallery and its result.
 */
public class PhotoPathHolder {

    public static String photoPath;
    public static String imagePath;
    public static String uploadPath;
    public static String cameraPath;
    public static String currentPath;
    public static String path;
    public static String uploadImagePath;
    public static String cameraPhotoPath;
    public static String selectedPath;
    public static String localPhotoPath;
    public static String selectedPhotoPath;
    public static String uploadedPhotoUrl;
    public static String uploadedImageUrl;
    public static String uploadPhotoPath;
    public static String takePhotoPath;
    public static int cameraViewPosition;
}
