/*
 * Builds the searchable form of region items: each distinct item gets pinyin from an override or
 * from its area name, and its name, pinyin, initials, display, value and code texts are normalized
 * into one field list. Each entry can then be tested with matches.
 */
package com.evtedex.login.present.model

import com.evtedex.commonlib.model.RegionalSelectItem

/**
 * The constructor is private, so instances come only from empty or build.
 */
internal class RegionalSearchIndex private constructor(
    internal val items: List<IndexedRegionalItem>
) {
    companion object {
        fun empty(): RegionalSearchIndex = RegionalSearchIndex(emptyList())

        fun build(items: List<RegionalSelectItem>): RegionalSearchIndex {
            // Duplicate ids keep their first occurrence.
            val distinctItems = items.distinctBy(RegionalSelectItem::id)
            return RegionalSearchIndex(
                items = distinctItems.map { item ->
                    val override = RegionalPinyinOverrides.get(item.countryCode)
                    val pinyin = override ?: RegionalPinyinConverter.convert(item.area)
                    val converter = RegionalPinyinConverter
                    // Normalized again because override values skip convert and its normalization.
                    val normalizedFull = converter.normalizeSearchText(pinyin.full)
                    val normalizedInitials = converter.normalizeSearchText(pinyin.initials)
                    // A set, so identical full and initials keys are stored once.
                    val pinyinKeys = buildSet {
                        add(normalizedFull)
                        add(normalizedInitials)
                        // Also allow searching "ü" (written as 'v') by typing 'u'
                        if (normalizedFull.contains('v')) {
                            // Example: "lv" also adds "lu".
                            add(normalizedFull.replace('v', 'u'))
                        }
                    }

                    IndexedRegionalItem(
                        item = item,
                        initials = normalizedInitials,
                        searchableFields = buildList {
                            add(converter.normalizeSearchText(item.area))
                            addAll(pinyinKeys)
                            add(converter.normalizeSearchText(item.show))
                            add(converter.normalizeSearchText(item.value))
                            add(converter.normalizeSearchText(item.countryCode))
                        }.filter(String::isNotEmpty).distinct()
                    )
                }
            )
        }
    }
}
