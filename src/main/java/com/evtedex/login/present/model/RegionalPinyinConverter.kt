/*
 * Turns a region name into toneless lowercase pinyin plus the initials of its Chinese characters,
 * and normalizes text for search by stripping accents and whitespace and lowercasing. Each CJK
 * ideograph is replaced by its first pinyin reading, other characters pass through unchanged, and
 * both results feed the search index.
 */
package com.evtedex.login.present.model

import java.text.Normalizer
import java.util.Locale

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

internal object RegionalPinyinConverter {
    /**
     * Lowercase, toneless output with ü written as v, which the index also maps to u.
     */
    private val outputFormat = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
        vCharType = HanyuPinyinVCharType.WITH_V
    }

    fun convert(value: String): RegionalPinyinResult {
        val full = StringBuilder(value.length)
        val initials = StringBuilder()
        // Example: "A国" gives full "aguo" and initials "g"; non-CJK characters and ideographs
        // without a reading add nothing to the initials.
        value.forEach { character ->
            if (!character.isCjkIdeograph()) {
                full.append(character)
                return@forEach
            }

            // Only the first reading of a character with several is used; any exception from the
            // lookup becomes null, so the character is kept as written.
            val pinyin = runCatching {
                PinyinHelper.toHanyuPinyinStringArray(character, outputFormat)?.firstOrNull()
            }.getOrNull()

            if (pinyin.isNullOrBlank()) {
                full.append(character)
            } else {
                full.append(pinyin)
                initials.append(pinyin.first())
            }
        }
        return RegionalPinyinResult(
            full = normalizeSearchText(full.toString()),
            initials = initials.toString().lowercase(Locale.ROOT)
        )
    }

    fun normalizeSearchText(value: String): String {
        // NFD splits an accented letter into its base letter plus a combining mark, so removing
        // the marks turns "é" into "e".
        return Normalizer.normalize(value, Normalizer.Form.NFD)
            .replace(COMBINING_MARKS, "")
            .replace(WHITESPACE, "")
            .lowercase(Locale.ROOT)
    }

    // CJK Extension A, CJK Unified Ideographs and CJK Compatibility Ideographs
    private fun Char.isCjkIdeograph(): Boolean {
        return this in '\u3400'..'\u4DBF' || this in '\u4E00'..'\u9FFF' || this in '\uF900'..'\uFAFF'
    }

    private val COMBINING_MARKS = Regex("\\p{InCombiningDiacriticalMarks}+")
    private val WHITESPACE = Regex("\\s+")
}
