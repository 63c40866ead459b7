/*
 * Robolectric tests of the add-to-basket control. They cover the sauces dialog from first add to
 * removal, discount labels with a struck-through old price, decimals that depend on the button's
 * container, and black minus icons in basket rows. Clicks and dialogs post work to the main
 * looper, so every step idles it before asserting.
 */
package com.galmevio.shifu

import android.os.Looper
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.ApiSettings
import com.galmevio.shifu.data.repository.impl.FirebaseDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.activity.MainActivity
import com.galmevio.shifu.view.adapter.viewHolder.BasketProductHolder
import com.galmevio.shifu.view.customView.AddToBasketBtnController
import com.galmevio.shifu.view.fragment.impl.factory.SousSalesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddToBasketTest {
    /**
     * Runs all queued main-looper tasks so clicks, layouts and dismissals finish.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Resource id the minus button's current drawable was made from.
     */
    private fun View.minusIcon() = shadowOf(findViewById<ImageView>(R.id.btn_minus).drawable).createdFromResId
    private fun item(parent: ViewGroup? = null): View =
        LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_additional_product, parent, parent != null)

    @Test
    fun saucesScreenAddsChangesAndRemovesProducts() {
        // Built through the container's repository. Cheese's "weight:200,50" line makes it a gram
        // product with minimum 200, step 50 and price per 50.
        val products = KodeinX.kodein.with(ApiSettings()).instance<FirebaseDataRepository>().groupProducts(
            KodeinX.kodein.instance(), listOf(
                FirebaseProduct("Ketchup", null, 50.0, 0.0, 0, "sauces"),
                FirebaseProduct("Cheese sauce", listOf("Cheese sauce|weight:200,50"), 30.0, 0.0, 0, "sauces"),
            ), listOf(FirebaseCategory("sauces")))
        // setup() takes the activity to resumed, so its fragment manager can show the dialog.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = SousSalesFragment.newInstance(ArrayList(products))
        fragment.show(activity.supportFragmentManager, null)
        idle()
        // Cells follow list order: position 0 is Ketchup and position 1 is Cheese sauce.
        val (ketchup, cheese) = List(2) { fragment.mGridView.findViewHolderForAdapterPosition(it)!!.itemView }
        fun click(id: Int) {
            cheese.findViewById<View>(id).performClick()
            idle()
        }

        assertEquals("Sauces", fragment.tvSous.text)
        // A whole price loses its decimals: 50.0 shows as "50".
        assertEquals("50 USD pc", ketchup.text(R.id.btn_add_to_basket))
        assertEquals("30 USD (50 g)", cheese.text(R.id.btn_add_to_basket))

        click(R.id.cnst_add_to_basket)
        // The first add sets 200 g, and 200 / 50 × 30 = 120.
        assertEquals("120 USD (200 g)", cheese.text(R.id.tv_amount))
        // At the minimum, the minus button shows the delete icon.
        assertEquals(R.drawable.ic_delete_white, cheese.minusIcon())
        assertEquals(View.INVISIBLE to View.VISIBLE, cheese.findViewById<View>(R.id.cnst_add_to_basket).visibility to cheese.findViewById<View>(R.id.btn_plus).visibility)
        click(R.id.btn_plus)
        // One step up gives 250 g, 250 / 50 × 30 = 150. Above the minimum, minus shows the reduce
        // icon.
        assertEquals("150 USD (250 g)", cheese.text(R.id.tv_amount))
        assertEquals(R.drawable.btn_reduce, cheese.minusIcon())
        click(R.id.btn_minus)
        assertEquals("120 USD (200 g)", cheese.text(R.id.tv_amount))
        // 200 is the minimum, so this minus removes the product.
        click(R.id.btn_minus)
        assertEquals(0, products[1].amount)
        assertEquals(View.VISIBLE, cheese.findViewById<View>(R.id.btn_add_to_basket).visibility)
        assertEquals(View.INVISIBLE, cheese.findViewById<View>(R.id.btn_plus).visibility)

        fragment.view!!.findViewById<View>(R.id.closeAdditionalSales).performClick()
        idle()
        // The close button dismisses the dialog.
        assertFalse(fragment.isAdded)
    }

    @Test
    fun discountShowsOldPriceStruckThroughBeforeNewPrice() {
        // Discount product with price 80, old price 100 and 20 percent.
        val product = Product("Roll", null, 80.0, 100.0, true, 20)
        val controller = AddToBasketBtnController(item())

        controller.setQuantityForProduct(product)
        controller.setChooseBtnText(product)
        val label = controller.btnAddToBasket.text as Spanned
        // The old price comes first, followed by the new one.
        assertEquals("100.00 USD pc 80.00 USD pc", label.toString())
        val strike = label.getSpans(0, label.length, StrikethroughSpan::class.java).single()
        // The strike span covers exactly the old-price part.
        assertEquals(0 to "100.00 USD pc".length, label.getSpanStart(strike) to label.getSpanEnd(strike))

        controller.setWantBtnText(product)
        // For the same product, setWantBtnText shows 125.00 as the old price where
        // setChooseBtnText showed 100.00.
        assertEquals("125.00 USD pc 80.00 USD pc", controller.btnAddToBasket.text.toString())

        product.amount = 2
        controller.setProduct(product)
        // Both prices scale with amount 2: 125 × 2 = 250 and 80 × 2 = 160.
        assertEquals("250.00 USD pc 160.00 USD (2 pc)", controller.view.text(R.id.tv_amount))
    }

    @Test
    fun twoDecimalsOnlyInsideConstraintContainer() {
        val product = Product("Tea", null, 12.5, 0.0, false, 0).apply { amount = 1 }
        val inContainer = AddToBasketBtnController(item())
        // Moves the button out of cnst_add_to_basket onto the root and drops the container.
        val plainView = item().apply {
            val container = findViewById<ViewGroup>(R.id.cnst_add_to_basket)
            val button = container.getChildAt(0)
            container.removeView(button)
            (this as ViewGroup).removeView(container)
            addView(button)
        }
        val plain = AddToBasketBtnController(plainView)

        for (controller in listOf(inContainer, plain)) {
            controller.setQuantityForProduct(product)
            controller.setChooseBtnText(product)
        }
        assertEquals("12.50 USD (1 pc)" to "12.50 USD pc", inContainer.view.text(R.id.tv_amount) to inContainer.view.text(R.id.btn_add_to_basket))
        // Without the container, 12.5 keeps no trailing zero.
        assertEquals("12.5 USD (1 pc)" to "12.5 USD pc", plainView.text(R.id.tv_amount) to plainView.text(R.id.btn_add_to_basket))
    }

    @Test
    fun basketHolderGetsBlackIcons() {
        // The basket holder becomes the parent of the inflated cell.
        val holder = BasketProductHolder(RuntimeEnvironment.getApplication())
        item(holder)
        val product = Product("Tea", null, 10.0, 0.0, false, 0).apply { amount = 1 }
        // Controller built on the holder itself, the view type whose minus button gets black
        // icons.
        val controller = AddToBasketBtnController(holder)

        controller.setProduct(product)
        // Amount 1 equals the default minimum, so minus shows the black delete icon.
        assertEquals(R.drawable.ic_delete_black, holder.minusIcon())
        product.amount = 2
        controller.setQuantity(2)
        // Amount 2 is above the minimum, so minus shows the black reduce icon.
        assertEquals(R.drawable.btn_reduce_black, holder.minusIcon())
    }
}
