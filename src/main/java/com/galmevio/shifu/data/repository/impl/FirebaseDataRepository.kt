/*
 * Turns raw catalog records into domain products, ordered by category.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * Open so a subclass can change the grouping. The container's subclass also reads weight data from
 * the description.
 */
open class FirebaseDataRepository {

    // Products come category by category, in the order of categoriesList; those of an unlisted
    // category are left out.
    open fun groupProducts(
        constants: Constants,
        productsList: List<FirebaseProduct>,
        categoriesList: List<FirebaseCategory>,
    ): List<Product> = categoriesList.flatMap { category ->
        productsList.filter { it.categoryId == category.id }.map {
            // The discount flag comes from the percent alone: 20 gives true and 0 gives false. The
            // per-unit counts keep their Product defaults.
            Product(it.name, it.description, it.price, it.oldPrice, it.discountValue > 0, it.discountValue)
        }
    }
}
