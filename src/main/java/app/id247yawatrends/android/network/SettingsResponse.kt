/*
 * Gson fills these nullable fields from settings.json by name; missing keys stay null.
 */
package app.id247yawatrends.android.network

data class SettingsResponse(val general1: General1?)

data class General1(val default_language: String?, val login_settings: LoginSettings?)

data class LoginSettings(val guest_browsing_allowed_bool: Int?)
