package com.galmevio.shifu.view.adapter.viewHolder

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/** A basket item's view; AddToBasketBtnController gives its minus button the black icons. */
class BasketProductHolder(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs)
