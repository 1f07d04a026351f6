/*
 * Room row keyed by a unique string, mapping it to a nullable string value.
 */
package app.id247yawatrends.android.base

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class KeyValue(@PrimaryKey val key: String, val value: String?)
