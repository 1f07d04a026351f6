/*
 * Singleton whose getSettingsData parses the bundled settings.json with Gson anew on each call;
 * nothing is cached.
 */
package app.id247yawatrends.android.network

import android.content.Context

import com.google.gson.Gson

class APIData private constructor() {

    /**
     * The settings shipped in assets/settings.json, or null when they can't be read.
     */
    fun getSettingsData(context: Context): SettingsResponse? {
        // A missing asset or malformed JSON is only logged; MainActivity then gets null and opens
        // AuthActivity.
        try {
            return context.assets.open("settings.json").reader().use {
                Gson().fromJson(it, SettingsResponse::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        private val instance = APIData()

        fun getInstance() = instance
    }
}
