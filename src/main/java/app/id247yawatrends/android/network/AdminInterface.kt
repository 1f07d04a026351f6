/*
 * Empty interface; AdminViewModel and AdminViewModelFactory take an implementation of it.
 */
package app.id247yawatrends.android.network

interface AdminInterface
