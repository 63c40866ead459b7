/*
 * Checks the repository the container supplies. Products come out in the order [rolls, sauces],
 * and products of unlisted categories are dropped. The test also checks how a "weight:" part in
 * the first description line sets measure unit, minimum, step and price quantity. The product
 * helper names each product from the text before '|' and gives it that whole line plus a second
 * line as its description.
 */
package com.galmevio.shifu

import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.ApiSettings
import com.galmevio.shifu.data.repository.impl.FirebaseDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.MeasureUnit
import com.galmevio.shifu.domain.model.shifu.Product
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlavorFirebaseDataRepositoryTest {

    private fun group(vararg products: FirebaseProduct): List<Product> =
        KodeinX.kodein.with(ApiSettings()).instance<FirebaseDataRepository>()
            .groupProducts(KodeinX.kodein.instance(), products.toList(), listOf(FirebaseCategory("rolls"), FirebaseCategory("sauces")))

    private fun product(line: String, category: String = "sauces") =
        FirebaseProduct(line.substringBefore('|'), listOf(line, "second line"), 30.0, 0.0, 0, category)

    /**
     * Packs the counted fields in a fixed order: unit, minimum, step, price quantity, description.
     */
    private fun Product.counts() = listOf(measureUnit, minQuantity, quantityStep, quantityForPrice, description)

    @Test
    fun groupsByCategoryOrderAndMarksWeightedProducts() {
        // Cheese is in rolls, which is listed first, so it leads. Cola's category is not listed,
        // so Cola is dropped.
        val (cheese, cake, byWeight, tea) = group(
            product("Cake|weight:200,50"), product("Cheese|weight:300", "rolls"), product("Sold by weight"),
            product("Tea"), product("Cola", "drinks"),
        ).also { assertEquals(listOf("Cheese", "Cake", "Sold by weight", "Tea"), it.map(Product::name)) }

        // "200,50" gives minimum 200, step 50 and price per 50, and the description shrinks to the
        // name alone.
        assertEquals(listOf(MeasureUnit.GRAM, 200, 50, 50, listOf("Cake")), cake.counts())
        // A single number sets only the minimum, and step and price quantity stay 1.
        assertEquals(listOf(MeasureUnit.GRAM, 300, 1, 1, listOf("Cheese")), cheese.counts())
        // Counted in grams with every count at 1.
        assertEquals(listOf(MeasureUnit.GRAM, 1, 1, 1, listOf("Sold by weight")), byWeight.counts())
        // With no weight part, the product stays PIECE and keeps both description lines.
        assertEquals(listOf(MeasureUnit.PIECE, 1, 1, 1, listOf("Tea", "second line")), tea.counts())
    }

    @Test
    fun nonNumericWeightPartFallsBackToOneAndKeepsTheCatalog() {
        // "200g" is not a number, so the minimum falls back to 1 while 50 is still read. The next
        // product still comes through.
        val (cake, tea) = group(product("Cake|weight:200g, 50"), product("Tea"))
        assertEquals(listOf(MeasureUnit.GRAM, 1, 50, 50, listOf("Cake")), cake.counts())
        assertEquals("Tea", tea.name)
    }
}
