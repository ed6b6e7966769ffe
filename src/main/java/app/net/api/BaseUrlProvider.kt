@file:JvmName("BaseUrlProvider")

package app.net.api

// Throws UninitializedPropertyAccessException for an unknown host type.
fun getBaseUrl(hostType: Int): String {
    // The "clean.server" setting points every host at the stand-in servers of stubs/.
    System.getProperty("clean.server")?.let { return "$it/" }
    lateinit var host: String
    when (hostType) {
        // Retrofit requires base URLs to end in a slash.
        2 -> host = "https://api.backend.example/"
        3 -> host = "https://api.jisuapi.com/"
    }
    return host
}
