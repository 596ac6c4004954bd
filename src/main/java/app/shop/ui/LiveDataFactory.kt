package app.shop.ui

import androidx.lifecycle.J_2

/**
 * Each call builds a new holder, so every lazy property gets its own instance.
 */
internal val categoriesFactory = { J_2<Any>() }

internal val dineFactory = { J_2<Any>() }
internal val newsFactory = { J_2<Any>() }
