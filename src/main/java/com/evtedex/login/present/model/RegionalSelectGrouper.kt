/*
 * Turns regional entries and a search query into ordered picker sections. Entries of a
 * RegionalSearchIndex are filtered by the normalized query, and a commonly used section leads only
 * when the query is empty. The matches are then bucketed by the letter from initialLetterOf and
 * ordered with initialComparator.
 */
package com.evtedex.login.present.model

import com.evtedex.commonlib.model.RegionalSelectItem
import java.util.Locale

internal object RegionalSelectGrouper {
    private const val UNKNOWN_INITIAL = "#"
    private const val RUSSIAN_ALPHABET = "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ"

    fun buildSections(
        commonlyUsed: List<RegionalSelectItem>,
        all: List<RegionalSelectItem>,
        query: String,
        searchIndex: RegionalSearchIndex? = null
    ): List<RegionalSection> {
        val normalizedQuery = RegionalPinyinConverter.normalizeSearchText(query.trim())
        // A supplied index is used as is and all is not read; otherwise an index is built from all
        // on each call.
        val indexedItems = searchIndex?.items ?: RegionalSearchIndex.build(all).items
        val filteredItems = indexedItems.filter { normalizedQuery.isEmpty() || it.matches(normalizedQuery) }
        val sections = mutableListOf<RegionalSection>()
        // The commonly used section has an empty key and is deduplicated by id.
        if (normalizedQuery.isEmpty() && commonlyUsed.isNotEmpty()) {
            sections.add(
                RegionalSection(
                    key = "",
                    commonlyUsed = true,
                    items = commonlyUsed.distinctBy { it.id },
                )
            )
        }

        filteredItems
            .groupBy {
                // The key falls back from the item's own initial to its first indexed initial,
                // then to #.
                it.item.initial.initialLetterOf()
                    ?: it.initials.firstOrNull()?.uppercase(Locale.ROOT)
                    ?: UNKNOWN_INITIAL
            }
            .toSortedMap(initialComparator)
            .forEach { (key, indexedItemsInSection) ->
                sections.add(
                    RegionalSection(
                        key = key,
                        commonlyUsed = false,
                        items = indexedItemsInSection.map { it.item },
                    )
                )
            }

        return sections
    }

    // "#" sorts last; two Cyrillic letters sort by alphabet position, everything else by string order.
    private val initialComparator = Comparator<String> { left, right ->
        val leftChar = left.singleOrNull()
        val rightChar = right.singleOrNull()
        when {
            left == right -> 0
            left == UNKNOWN_INITIAL -> 1
            right == UNKNOWN_INITIAL -> -1
            // Example: Е and Ё compare by positions 5 and 6, so Е comes first, though plain string
            // order would put Ё first.
            leftChar != null && rightChar != null &&
                RUSSIAN_ALPHABET.contains(leftChar) && RUSSIAN_ALPHABET.contains(rightChar) ->
                RUSSIAN_ALPHABET.indexOf(leftChar).compareTo(RUSSIAN_ALPHABET.indexOf(rightChar))
            else -> left.compareTo(right)
        }
    }

    private fun String.initialLetterOf(): String? {
        // Blank input gives null, so the caller falls back.
        val firstChar = trim().firstOrNull() ?: return null
        val upperChar = firstChar.uppercaseChar()
        if (RUSSIAN_ALPHABET.contains(upperChar)) {
            return upperChar.toString()
        }
        val firstPinyinChar = RegionalPinyinConverter
            .normalizeSearchText(upperChar.toString())
            .firstOrNull()
            ?.uppercaseChar()
        // Non-Cyrillic letters pass through the search normalizer, and only a result starting with
        // A to Z is kept.
        return firstPinyinChar?.takeIf { it in 'A'..'Z' }?.toString()
    }
}
