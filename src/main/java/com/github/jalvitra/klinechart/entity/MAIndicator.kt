package com.github.jalvitra.klinechart.entity

/**
 * One indicator line. As configuration (in [Indicators.items]) it holds the period in [name],
 * the style and the color; as a calculated point it also holds the legend label in [value] and
 * the result, which is NaN while the period has too few points.
 */
class MAIndicator(
    var isChecked: Boolean,
    var name: String,
    var style: String,
    var color: String,
) {
    var value: String = name
    var calcResult: Double = Double.NaN
    var paintWidth: Float = 0f

    val isNaValue: Boolean
        get() = calcResult.isNaN()
}
