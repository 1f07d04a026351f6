/*
 * Holds one process-wide mutable flag, false until code assigns it.
 */
package common

object AppConfig {
    var featureFlag = false
}
