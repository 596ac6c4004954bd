package app.repository

import app.image.ImageLoader

/**
 * Only exposes imageDataSource and holds no state of its own.
 */
public class ImageDataHolder(public val imageDataSource: ImageLoader)
