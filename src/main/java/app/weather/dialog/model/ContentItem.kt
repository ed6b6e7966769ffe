package app.weather.dialog.model

/**
 * Equality includes the mutable isComplate, so changing it also changes hashCode.
 */
data class ContentItem(val content: String, var isComplate: Boolean) {

    // The string form keeps the class name this type was compiled under.
    override fun toString(): String = "BBXVSHIO(content=$content, isComplate=$isComplate)"
}
