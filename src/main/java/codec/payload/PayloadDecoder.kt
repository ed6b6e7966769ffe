package codec.payload

import android.util.Base64

/**
 * The account-key service sends its payload as Base64 of UTF-8 text.
 */
object PayloadDecoder {
    @JvmStatic
    fun decode(payload: String): String = String(Base64.decode(payload, Base64.DEFAULT), Charsets.UTF_8)
}
