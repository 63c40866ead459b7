/*
 * Drives an add-to-basket control inside the given view. It switches between a plain add button
 * and a plus/minus amount group, and writes price text into tv_amount and the add button, with a
 * struck-through old price for discounted products. setProduct has to run before setQuantity, and
 * one of setProduct or setQuantityForProduct before the button-text methods, because these read
 * the lateinit product and unit. Whether cnst_add_to_basket exists in the layout decides which
 * price formatter is used. Gram products are priced per quantityForPrice grams and scaled by
 * amount.
 */
package com.galmevio.shifu.view.customView

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.MeasureUnit
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.adapter.viewHolder.BasketProductHolder
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants

class AddToBasketBtnController(val view: View) {
    /**
     * Total for the current amount; setQuantity and setQuantityForProduct recompute it before each
     * use.
     */
    private var amountPrice = 0.0
    /**
     * Reading product or unit before they are assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var product: Product
    private lateinit var unit: String

    // Falls back to the plain add button when the layout has no constraint container
    val cntAddToBaser: View = view.findViewById<ConstraintLayout?>(R.id.cnst_add_to_basket)
        ?: view.findViewById<TextView>(R.id.btn_add_to_basket)!!

    /**
     * Resolved from the Kodein container at construction; currencyCode is read once here, while
     * some paths call getCurrency() again.
     */
    private val constants: Constants = KodeinX.kodein.instance()
    private val currencyCode = constants.getCurrency()

    /**
     * Each access repeats the lookup, and !! throws NullPointerException if the layout has no view
     * with this id.
     */
    val btnPlus: ImageView
        get() = view.findViewById<ImageView>(R.id.btn_plus)!!

    val btnMinus: ImageView
        get() = view.findViewById<ImageView>(R.id.btn_minus)!!

    val btnAddToBasket: TextView
        get() = view.findViewById<TextView>(R.id.btn_add_to_basket)!!

    /**
     * Stores the product, shows the amount group and hides both add views, then renders the amount
     * text.
     */
    fun setProduct(product: Product) {
        this.product = product
        unit = if (product.measureUnit == MeasureUnit.GRAM) view.context.getString(R.string.product_all_gram) else view.context.getString(R.string.pc)
        view.findViewById<Group>(R.id.group_amount).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.btn_add_to_basket).visibility = View.INVISIBLE
        cntAddToBaser.visibility = View.INVISIBLE
        // setQuantity computes the total from product.amount; the value passed here only fills the
        // label.
        setQuantity(product.amount)
    }

    /**
     * INVISIBLE rather than GONE keeps each hidden view's space, so the layout does not shift when
     * the state flips.
     */
    fun setButtonType(isInBasket: Boolean) {
        view.findViewById<Group>(R.id.group_amount).visibility = if (isInBasket) View.VISIBLE else View.INVISIBLE
        view.findViewById<TextView>(R.id.btn_add_to_basket).visibility = if (isInBasket) View.INVISIBLE else View.VISIBLE
        cntAddToBaser.visibility = if (isInBasket) View.INVISIBLE else View.VISIBLE
    }

    fun setQuantityForProduct(product: Product) {
        unit = if (product.measureUnit == MeasureUnit.GRAM) view.context.getString(R.string.product_all_gram) else view.context.getString(R.string.pc)

        // Example: price 200 per quantityForPrice 100 with amount 250 gives 200 * 250 / 100 = 500;
        // a piece product with price 30 and amount 3 gives 90.
        amountPrice = if (product.measureUnit == MeasureUnit.GRAM) product.price * product.amount / product.quantityForPrice
        else product.price * product.amount

        val cntAddToBasket = view.findViewById<ConstraintLayout?>(R.id.cnst_add_to_basket)
        // The check looks at the unit price, not at amountPrice, so a whole unit price uses the
        // formatter that drops zeros even when the total has a fraction.
        if (cntAddToBasket != null && hasDecimalPart(product.price)) {
            view.findViewById<TextView>(R.id.tv_amount).text = "${TextHelper.getInstance().formatDoubleToPriceString(amountPrice)} ${constants.getCurrency()} (${product.amount} $unit)"
        } else {
            view.findViewById<TextView>(R.id.tv_amount).text = "${TextHelper.getInstance().formatDoubleToDecimalWithoutZeroFormatString(amountPrice)} ${constants.getCurrency()} (${product.amount} $unit)"
        }

        updateBtnMinus(product)
    }

    fun setQuantity(quantity: Int) {
        amountPrice = if (product.measureUnit == MeasureUnit.GRAM) product.price * product.amount / product.quantityForPrice
        else product.price * product.amount

        val oldAmountPrice = if (product.measureUnit == MeasureUnit.GRAM) product.oldPrice * product.amount / product.quantityForPrice
        else product.oldPrice * product.amount
        if (product.isDiscount) {
            val ssb = SpannableStringBuilder()
            // Rebuilds the undiscounted total from the percentage: oldAmountPrice 80 with
            // discountValue 20 gives 80 / 80 * 100 = 100. A discountValue of 100 divides a Double
            // by zero, which yields Infinity or NaN rather than an exception.
            val oldPrice = oldAmountPrice / (100 - product.discountValue) * 100
            // Passing amount 0 makes formatPrice omit the "(amount unit)" suffix, so only the
            // current price carries the quantity.
            ssb.append(
                createOldPriceSpan(
                    oldPrice, 0, view.findViewById<ConstraintLayout?>(R.id.cnst_add_to_basket) == null, unit
                )
            )
            ssb.append(" ")
            ssb.append(
                createPriceSpan(
                    amountPrice, quantity, view.findViewById<ConstraintLayout?>(R.id.cnst_add_to_basket) == null, unit
                )
            )
            view.findViewById<TextView>(R.id.tv_amount).text = ssb
        } else {
            view.findViewById<TextView>(R.id.tv_amount).text = "${TextHelper.getInstance().formatDoubleToDecimalWithoutZeroFormatString(amountPrice)} ${constants.getCurrency()} (${quantity} $unit)"
        }

        updateBtnMinus(product)
    }

    private fun updateBtnMinus(product: Product) {
        // At the minimum amount the minus button turns into a delete icon; the black icons are
        // used when the view is a BasketProductHolder and the white ones otherwise.
        if (product.amount == product.minQuantity) {
            if (view is BasketProductHolder) {
                btnMinus.setImageResource(R.drawable.ic_delete_black)
            } else {
                btnMinus.setImageResource(R.drawable.ic_delete_white)
            }
        } else {
            if (view is BasketProductHolder) {
                btnMinus.setImageResource(R.drawable.btn_reduce_black)
            } else {
                btnMinus.setImageResource(R.drawable.btn_reduce)
            }
        }
    }

    /**
     * Applies to the whole root view, not only to the button parts.
     */
    fun setVisibility(visibility: Int) {
        view.visibility = visibility
    }

    /**
     * Unlike setWantBtnText, the discount branch shows product.oldPrice as it is, without
     * rebuilding it from discountValue.
     */
    fun setChooseBtnText(product: Product) {
        val price = if (view.findViewById<ConstraintLayout?>(R.id.cnst_add_to_basket) != null && hasDecimalPart(product.price)) {
            TextHelper.getInstance().formatDoubleToPriceString(product.price)
        } else {
            TextHelper.getInstance().formatDoubleToDecimalWithoutZeroFormatString(product.price)
        }
        if (product.isDiscount) {
            val ssb = SpannableStringBuilder()
            ssb.append(
                createOldPriceSpan(
                    product.oldPrice, product.amount, view.findViewById<ConstraintLayout?>(R.id.cnst_add_to_basket) == null, unit
                )
            )
            ssb.append(" ")
            ssb.append(
                createPriceSpan(
                    product.price, product.amount, view.findViewById<ConstraintLayout?>(R.id.cnst_add_to_basket) == null, unit
                )
            )
            btnAddToBasket.text = ssb
        } else {
            // Gram products show the pricing base, such as "(100 g)" for quantityForPrice 100;
            // piece products show just the unit.
            val unitLabel = if (product.measureUnit == MeasureUnit.GRAM) "(${product.quantityForPrice} $unit)" else unit
            btnAddToBasket.text = "${price} $currencyCode $unitLabel"
        }
    }

    /**
     * Same layout as setChooseBtnText, but here the old price is rebuilt from product.oldPrice and
     * discountValue, as in setQuantity.
     */
    fun setWantBtnText(product: Product) {
        val price = if (view.findViewById<ConstraintLayout?>(R.id.cnst_add_to_basket) != null && hasDecimalPart(product.price)) {
            TextHelper.getInstance().formatDoubleToPriceString(product.price)
        } else {
            TextHelper.getInstance().formatDoubleToDecimalWithoutZeroFormatString(product.price)
        }
        if (product.isDiscount) {
            val ssb = SpannableStringBuilder()
            val oldPrice = product.oldPrice / (100 - product.discountValue) * 100
            ssb.append(
                createOldPriceSpan(
                    oldPrice, product.amount, view.findViewById<ConstraintLayout?>(R.id.cnst_add_to_basket) == null, unit
                )
            )
            ssb.append(" ")
            ssb.append(
                createPriceSpan(
                    product.price, product.amount, view.findViewById<ConstraintLayout?>(R.id.cnst_add_to_basket) == null, unit
                )
            )
            btnAddToBasket.text = ssb
        } else {
            val unitLabel = if (product.measureUnit == MeasureUnit.GRAM) "(${product.quantityForPrice} $unit)" else unit
            btnAddToBasket.text = "${price} $currencyCode $unitLabel"
        }
    }

    /**
     * True only when this view is the holder's item view itself, not one of its children.
     */
    inline fun View.isAttachedToViewHolder(viewHolder: RecyclerView.ViewHolder) = this == viewHolder.itemView


    /**
     * isDecimalFormat true selects the formatter that drops trailing zeros; callers pass true when
     * the layout lacks the constraint container.
     */
    private fun formatPrice(price: Double, amount: Int, isDecimalFormat: Boolean, unit: String): String {
        val formattedAmount = if (isDecimalFormat) {
            TextHelper.getInstance().formatDoubleToDecimalWithoutZeroFormatString(price)
        } else {
            TextHelper.getInstance().formatDoubleToPriceString(price)
        }
        // A positive amount adds a suffix, so amount 3 with unit "pc" gives "(3 pc)"; zero or a
        // negative amount leaves the bare unit.
        val unitToShow = if (amount > 0) "($amount $unit)" else unit
        return "$formattedAmount $currencyCode $unitToShow"
    }

    private fun createOldPriceSpan(price: Double, amount: Int, isDecimalFormat: Boolean, unit: String): SpannableString {
        val priceText = formatPrice(price, amount, isDecimalFormat, unit)
        val span = SpannableString(priceText)
        // The style and the strikethrough both cover the whole text, and EXCLUSIVE_EXCLUSIVE keeps
        // text appended at either edge from picking them up.
        span.setSpan(
            TextAppearanceSpan(btnAddToBasket.context, R.style.BodyRegularTextStyleDisc),
            0,
            span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(StrikethroughSpan(), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    private fun createPriceSpan(price: Double, amount: Int, isDecimalFormat: Boolean, unit: String): SpannableString {
        val priceText = formatPrice(price, amount, isDecimalFormat, unit)
        val span = SpannableString(priceText)
        // The context comes from btnAddToBasket, so this throws if the layout has no
        // btn_add_to_basket.
        span.setSpan(
            TextAppearanceSpan(btnAddToBasket.context, R.style.BtnThirdStyleNewSecond),
            0,
            span.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return span
    }

    /**
     * Negative fractions count as well: -2.5 % 1.0 is -0.5. NaN also returns true, because NaN
     * never equals 0.0.
     */
    private fun hasDecimalPart(value: Double): Boolean {
        // This is true only when the value has a fractional part. For example, 12.5 is true,
        // while 12.0 is false.
        return value % 1.0 != 0.0
    }

    fun setBigStyle() {
    }
}
