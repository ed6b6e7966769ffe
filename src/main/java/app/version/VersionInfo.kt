/*
 * Version info contract that adds nothing beyond VersionProvider's version code.
 */
package app.version

interface VersionInfo : VersionProvider
