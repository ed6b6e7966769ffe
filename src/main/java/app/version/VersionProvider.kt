/*
 * Contract for anything that can report an integer version code.
 */
package app.version

interface VersionProvider {
    fun getVersionCode(): Int
}
