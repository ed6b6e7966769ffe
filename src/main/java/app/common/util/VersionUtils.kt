package app.common.util

object VersionUtils {
    /**
     * True when [serverVersion] is newer than [currentVersion], comparing the dotted numbers part
     * by part (a missing part counts as 0, so 1.2 equals 1.2.0).
     */
    fun isNewerVersion(currentVersion: String, serverVersion: String): Boolean {
        val current = currentVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val server = serverVersion.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(current.size, server.size)) {
            val a = current.getOrElse(i) { 0 }
            val b = server.getOrElse(i) { 0 }
            if (a != b) return b > a
        }
        return false
    }
}
