/*
 * Basket product whose vals carry catalog price data and whose vars track what the user chooses.
 * It is Serializable so a list of them can travel in fragment arguments.
 */
package com.galmevio.shifu.domain.model.shifu

import java.io.Serializable

class Product(
    val name: String,
    var description: List<String>?,
    val price: Double,
    val oldPrice: Double,
    val isDiscount: Boolean,
    val discountValue: Int,
) : Serializable {
    /** The amount in the basket. */
    var amount = 0
    /**
     * An add sets amount to this value, and plus or minus moves amount by quantityStep.
     */
    var minQuantity = 1
    var quantityStep = 1
    /** For GRAM, how many units the price is for. */
    var quantityForPrice = 1
    var measureUnit = MeasureUnit.PIECE
}
