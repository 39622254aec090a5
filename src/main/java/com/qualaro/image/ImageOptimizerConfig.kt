package com.qualaro.image

/**
 * Image loading switches from the store config: whether the image handler may resize/transform image URLs
 * ("addonflags.disableImageHandler" turns it off) and whether images go through the Cloudinary optimizer
 * ("addonflags.enableCloudinaryOptimizer").
 */
object ImageOptimizerConfig {
    @Volatile
    var imageHandlerEnabled: Boolean = true

    @Volatile
    var cloudinaryEnabled: Boolean = false
}
