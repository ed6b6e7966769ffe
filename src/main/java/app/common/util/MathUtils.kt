package app.common.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * a / b, rounded half up to two decimals.
 */
fun divide(a: Double, b: Double): Double =
    BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).toDouble()
