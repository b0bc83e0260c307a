/*
 * Compares, hashes and prints Bundles by content, not by identity: nested bundles are handled
 * recursively and arrays element by element. The three internal entry points only forward to
 * private workers, which read every value through the deprecated untyped get. The printer shares a
 * caller-supplied stack across its recursive calls so that a bundle nested inside itself is
 * printed as "[...]" instead of recursing again.
 */
package androidx.savedstate

import android.os.Bundle

/**
 * Delegates to contentDeepEquals; two bundles count as equal when they hold the same keys with
 * content-equal values, arrays and nested bundles included.
 */
internal fun bundleContentEquals(left: Bundle, right: Bundle): Boolean {
    return contentDeepEquals(left, right)
}

/**
 * Delegates to contentDeepHashCode; the result agrees with bundleContentEquals, so bundles that it
 * calls equal get the same hash.
 */
internal fun bundleContentHashCode(bundle: Bundle): Int {
    return contentDeepHashCode(bundle)
}

/**
 * Delegates to contentDeepToString; stack must hold the bundles already being printed, normally
 * empty on the first call.
 */
internal fun bundleContentToString(bundle: Bundle, builder: StringBuilder, stack: MutableList<Any>) {
    contentDeepToString(bundle, builder, stack)
}

/**
 * Walks only left's keys, which is enough because sizes match. A key absent from right reads as
 * null there, so it matches only when left's value for that key is null too.
 */
private fun contentDeepEquals(left: Bundle, right: Bundle): Boolean {
    if (left === right) {
        return true
    }
    // Different entry counts can never be content-equal, so this exits before any value is read.
    if (left.size() != right.size()) {
        return false
    }
    left.keySet().forEach { key ->
        @Suppress("DEPRECATION")
        val leftValue = left.get(key)
        @Suppress("DEPRECATION")
        val rightValue = right.get(key)
        when {
            // Identical or equals-equal values, both null included, move on to the next key.
            leftValue === rightValue -> Unit
            leftValue == rightValue -> Unit
            // Both-null was caught above, so here exactly one side is null.
            leftValue == null || rightValue == null -> return false
            // Arrays and bundles reach these branches because their plain equality failed above;
            // each pair of matching types is compared by content instead.
            leftValue is Bundle && rightValue is Bundle -> {
                if (!contentDeepEquals(leftValue, rightValue)) {
                    return false
                }
            }
            // contentDeepEquals also descends into nested arrays, but it compares non-array
            // elements, bundles included, with their own equals.
            leftValue is Array<*> && rightValue is Array<*> -> {
                if (!leftValue.contentDeepEquals(rightValue)) {
                    return false
                }
            }
            leftValue is ByteArray && rightValue is ByteArray -> {
                if (!leftValue.contentEquals(rightValue)) {
                    return false
                }
            }
            leftValue is ShortArray && rightValue is ShortArray -> {
                if (!leftValue.contentEquals(rightValue)) {
                    return false
                }
            }
            leftValue is IntArray && rightValue is IntArray -> {
                if (!leftValue.contentEquals(rightValue)) {
                    return false
                }
            }
            leftValue is LongArray && rightValue is LongArray -> {
                if (!leftValue.contentEquals(rightValue)) {
                    return false
                }
            }
            leftValue is FloatArray && rightValue is FloatArray -> {
                if (!leftValue.contentEquals(rightValue)) {
                    return false
                }
            }
            leftValue is DoubleArray && rightValue is DoubleArray -> {
                if (!leftValue.contentEquals(rightValue)) {
                    return false
                }
            }
            leftValue is CharArray && rightValue is CharArray -> {
                if (!leftValue.contentEquals(rightValue)) {
                    return false
                }
            }
            leftValue is BooleanArray && rightValue is BooleanArray -> {
                if (!leftValue.contentEquals(rightValue)) {
                    return false
                }
            }
            // Equality already failed at the == check, so this always returns false for the pairs
            // left over, such as an IntArray against a LongArray or a String against an Int.
            leftValue != rightValue -> return false
        }
    }
    return true
}

/**
 * Folds value hashes in key iteration order with multiplier 31; keys themselves are not hashed.
 * Example: a single key holding the Int 5 gives 31 * 1 + 5 = 36.
 */
private fun contentDeepHashCode(bundle: Bundle): Int {
    var result = 1
    bundle.keySet().forEach { key ->
        @Suppress("DEPRECATION")
        result = 31 * result + when (val value = bundle.get(key)) {
            is Bundle -> contentDeepHashCode(value)
            is Array<*> -> value.contentDeepHashCode()
            is ByteArray -> value.contentHashCode()
            is ShortArray -> value.contentHashCode()
            is IntArray -> value.contentHashCode()
            is LongArray -> value.contentHashCode()
            is FloatArray -> value.contentHashCode()
            is DoubleArray -> value.contentHashCode()
            is CharArray -> value.contentHashCode()
            is BooleanArray -> value.contentHashCode()
            // A null value adds 0, so it still moves result by the multiplication.
            null -> 0
            else -> value.hashCode()
        }
    }
    return result
}

/**
 * Appends entries as key=value inside brackets. Example: a holding 1 and b holding a bundle with
 * x=true print as [a=1, b=[x=true]], in key iteration order.
 */
private fun contentDeepToString(
    bundle: Bundle,
    builder: StringBuilder,
    stack: MutableList<Any>,
) {
    // A bundle already on the stack is still being printed further up, so descending into it again
    // would never end.
    if (stack.contains(bundle)) {
        builder.append("[...]")
        return
    }
    stack.add(bundle)
    builder.append('[')
    // Lets ", " go only between entries, never before the first.
    var isFirst = true
    bundle.keySet().forEach { key ->
        if (!isFirst) {
            builder.append(", ")
        }
        isFirst = false
        builder.append(key).append('=')
        @Suppress("DEPRECATION")
        when (val value = bundle.get(key)) {
            null -> builder.append("null")
            is Bundle -> contentDeepToString(value, builder, stack)
            is Array<*> -> builder.append(value.contentDeepToString())
            is ByteArray -> builder.append(value.contentToString())
            is ShortArray -> builder.append(value.contentToString())
            is IntArray -> builder.append(value.contentToString())
            is LongArray -> builder.append(value.contentToString())
            is FloatArray -> builder.append(value.contentToString())
            is DoubleArray -> builder.append(value.contentToString())
            is CharArray -> builder.append(value.contentToString())
            is BooleanArray -> builder.append(value.contentToString())
            else -> builder.append(value.toString())
        }
    }
    builder.append(']')
    stack.removeAt(stack.lastIndex)
}
