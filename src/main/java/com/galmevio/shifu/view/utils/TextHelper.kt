/*
 * Shared number formatting for prices and quantities. Both formats use the default locale, so the
 * decimal separator can be a comma.
 */
package com.galmevio.shifu.view.utils

import java.text.DecimalFormat

class TextHelper private constructor() {

    /** Two decimals, e.g. 12.5 gives "12.50". */
    fun formatDoubleToPriceString(value: Double) = "%.2f".format(value)

    /** At most two decimals and no trailing zeros, e.g. 150.0 gives "150", 12.5 gives "12.5". */
    fun formatDoubleToDecimalWithoutZeroFormatString(value: Double): String = DecimalFormat("0.##").format(value)

    companion object {
        // Made eagerly and shared. The private constructor leaves getInstance as the only way in.
        private val instance = TextHelper()

        fun getInstance() = instance
    }
}
