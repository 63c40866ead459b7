/*
 * Raw product record that the repository turns into Product objects.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities

class FirebaseProduct(
    val name: String,
    val description: List<String>?,
    val price: Double,
    val oldPrice: Double,
    /** The discount in percent, 0 for none. */
    val discountValue: Int,
    val categoryId: String,
)
