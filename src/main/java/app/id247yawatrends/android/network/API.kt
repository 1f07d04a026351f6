/*
 * Holds the FROM_BOTTOM argument key that AppTest puts into fragment bundles.
 */
package app.id247yawatrends.android.network

object API {
    const val FROM_BOTTOM = "FROM_BOTTOM"
}
