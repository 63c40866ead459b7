/*
 * Reworks each product from the parent repository whose first description line mentions "weight":
 * it parses the minimum quantity and step from the "|weight:" suffix, switches the product to
 * grams and trims the suffix from the description. Other products pass through unchanged.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.domain.model.shifu.MeasureUnit
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.utils.constants.Constants

class FlavorFirebaseDataRepository : FirebaseDataRepository() {

    // A weighted product's first description line looks like "text|weight:minQuantity,quantityStep"
    override fun groupProducts(
        constants: Constants,
        productsList: List<FirebaseProduct>,
        categoriesList: List<FirebaseCategory>,
    ): List<Product> = super.groupProducts(constants, productsList, categoriesList).map { product ->
        if (product.description?.getOrNull(0)?.contains("weight") == true) {
            // A line that contains "weight" but not "|weight:" gives null here, so min and step
            // both become 1.
            val descriptionMeta = product.description?.getOrNull(0)
                ?.split("|weight:")
                ?.getOrNull(1)
                ?.split(",")
            // A missing or non-numeric part falls back to 1, e.g. "Cake|weight:200" gives
            // minQuantity 200 and step 1.
            product.minQuantity = descriptionMeta?.getOrNull(0)?.trim()?.toIntOrNull()
                ?: 1
            product.quantityStep = descriptionMeta?.getOrNull(1)?.trim()?.toIntOrNull()
                ?: 1
            product.measureUnit = MeasureUnit.GRAM
            // The description becomes a one-element list, so any lines after the first are
            // dropped.
            product.description =
                arrayListOf(product.description?.getOrNull(0)?.split("|weight:")?.getOrNull(0) ?: "")
            // For example, "Cake|weight:200,50" gives min 200, step 50 and quantityForPrice 50.
            product.quantityForPrice = product.quantityStep
        }
        // The same product object is changed in place and returned.
        product
    }

}
