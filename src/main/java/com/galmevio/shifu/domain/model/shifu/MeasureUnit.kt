/*
 * Says whether a product is counted by the piece or by grams.
 */
package com.galmevio.shifu.domain.model.shifu

enum class MeasureUnit { PIECE, GRAM }
