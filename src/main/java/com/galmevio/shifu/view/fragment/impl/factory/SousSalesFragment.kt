/*
 * Dialog with a two-column grid of extra products. newInstance puts the list in the arguments, and
 * onViewCreated reads it back and hands it to the adapter. Each bound cell gets an
 * AddToBasketBtnController. Its listeners change amount on the Product objects themselves and then
 * redraw through the controller. Adding starts at minQuantity, plus and minus step by
 * quantityStep, and minus at the minimum removes the item.
 */
package com.galmevio.shifu.view.fragment.impl.factory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.galmevio.shifu.R
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.customView.AddToBasketBtnController

/** Offers extra products (sauces), each with its add-to-basket control. */
class SousSalesFragment : DialogFragment() {
    private var unbinder: Unbinder? = null

    @BindView(R.id.additionalProducts) lateinit var mGridView: RecyclerView
    @BindView(R.id.tv_sousGalereyaSushi) lateinit var tvSous: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sous_sales, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        unbinder = ButterKnife.bind(this, view)
        @Suppress("UNCHECKED_CAST")
        val products = arguments!!.getSerializable(PRODUCTS) as ArrayList<Product>
        mGridView.layoutManager = GridLayoutManager(context, 2)
        mGridView.adapter = ProductsAdapter(products)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }

    @OnClick(R.id.closeAdditionalSales)
    internal fun onClick() = dismiss()

    /**
     * Keeps no view state of its own. Each cell's state comes from its Product's amount.
     */
    private class ProductsAdapter(val products: List<Product>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_additional_product, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val product = products[position]
            // A fresh controller wraps the cell each time it is bound, so reused cells are redrawn
            // from the current product.
            val controller = AddToBasketBtnController(holder.itemView)
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = product.name
            controller.setQuantityForProduct(product)
            controller.setChooseBtnText(product)
            // Quantity text and label are set first, then amount picks between the amount controls
            // and the plain add button.
            if (product.amount > 0) controller.setProduct(product) else controller.setButtonType(false)
            // A constraintlayout 1.1 Group hands its visibility on to its views only in a layout
            // that one of them asks for
            val group = holder.itemView.findViewById<View>(R.id.group_amount)
            controller.cntAddToBaser.setOnClickListener {
                // The first add jumps straight to the minimum, e.g. 200 for a product with
                // minQuantity 200.
                product.amount = product.minQuantity
                controller.setProduct(product)
                group.requestLayout()
            }
            controller.btnPlus.setOnClickListener {
                // Plus adds one step, e.g. 200 + 50 = 250.
                product.amount += product.quantityStep
                controller.setQuantity(product.amount)
            }
            controller.btnMinus.setOnClickListener {
                // At the minimum, minus removes the product instead of dropping below it, e.g. 200
                // becomes 0. Above it, minus steps down, e.g. 250 becomes 200.
                if (product.amount == product.minQuantity) {
                    product.amount = 0
                    controller.setButtonType(false)
                    group.requestLayout()
                } else {
                    product.amount -= product.quantityStep
                    controller.setQuantity(product.amount)
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by newInstance and onViewCreated.
         */
        private const val PRODUCTS = "products"

        /**
         * Takes an ArrayList because putSerializable needs a Serializable list.
         */
        fun newInstance(products: ArrayList<Product>) = SousSalesFragment().apply {
            arguments = Bundle().apply { putSerializable(PRODUCTS, products) }
        }
    }
}
