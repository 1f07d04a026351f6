/*
 * Declares an empty class, with no members or constructor parameters.
 */
package app.id247yawatrends.android.network

class RemoteDataSource
