package app.imageloader

/** How a loaded image is transformed before it is shown. */
enum class ImageTransformation {
    NONE,
    DEFAULT,
    CIRCULAR,
    ROUNDED,
    ROTATE_90,
    ROTATE_180,
    ROTATE_270
}
