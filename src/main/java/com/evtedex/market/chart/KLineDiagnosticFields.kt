/*
 * Turns a comma-separated diagnostic message into an ordered map of chosen fields in three passes:
 * allowlisted flat pairs, then the nested data key, then the chart summary, with later passes
 * overwriting earlier entries.
 */
package com.evtedex.market.chart

/** Extracts known `name=value` pairs from a diagnostic log message. */
internal fun diagnosticFields(message: String): Map<String, String> {
	val fields = linkedMapOf<String, String>()
	val allowedKeys = setOf(
		"vm",
		"helper",
		"view",
		"fragment",
		"requestId",
		"operationId",
		"renderId",
		"key",
		"revision",
		"previousRevision",
		"historyRevision",
		"history",
		"selection",
		"epoch",
		"reason",
		"stage",
		"trigger",
		"year",
		"nextYear",
		"count",
		"first",
		"last",
		"mode",
		"symbol",
		"period",
		"timeSession",
		"adjustment",
		"durationMs",
		"silent",
		"cacheHit",
	)
	// A pair must start the message or follow ", ", and its value stops at the next comma.
	Regex("""(?:^|, )([A-Za-z][A-Za-z0-9]*)=([^,]*)""").findAll(message).forEach { match ->
		val (key, value) = match.destructured
		// "key" is skipped because its nested value contains commas and would be cut short;
		// literal "null" values are dropped.
		if (key in allowedKeys && key != "key" && value != "null") fields[key] = value
	}
	// The data key is a nested structure, so its own fields are unpacked separately.
	Regex("""(?:key|activeKey)=(KLineDataKey\(([^)]*)\))""").find(message)?.let { raw ->
		fields["key"] = raw.groupValues[1]
		// For example, "key=KLineDataKey(symbol=BTC, period=1m)" stores the whole key plus
		// symbol=BTC and period=1m.
		Regex("""(symbol|period|timeSession|adjustment)=([^,]+)""")
			.findAll(raw.groupValues[2])
			.forEach { fields[it.groupValues[1]] = it.groupValues[2].trim() }
	}
	// For example, "chart=Line(count=3, last=9)" yields chartType=Line, count=3 and last=9.
	Regex("""(?:^|, )chart=([A-Za-z]+)(?:\(([^)]*)\))?""").find(message)?.let { raw ->
		fields["chartType"] = raw.groupValues[1]
		Regex("""(count|first|last|lastClose)=([^,]+)""")
			.findAll(raw.groupValues[2])
			.forEach { fields[it.groupValues[1]] = it.groupValues[2].trim() }
	}
	return fields
}
