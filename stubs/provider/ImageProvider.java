// Stand-in for an image-picker library's ImageProvider (not served): where the picked image comes from.
package provider;

public enum ImageProvider {
    CAMERA, GALLERY
}
