/*
 * Calls four common conversions directly, outside the host; each convert takes one string and
 * returns a list of strings.
 */
package com.soltano.transform.engine.helper.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of the common conversions that have branches, called directly.
 */
class CommonConversionsTest {

	@Test
	void maxValueComparesInStringOrder() throws Exception {
		MaxValue max = new MaxValue();
		// Comparison is by string, so "7" beats "3" and "10", whose first character '1' sorts
		// lowest.
		assertEquals(List.of("7"), max.convert("3,10,7"));
		// Lowercase sorts after uppercase, so "b" beats both "a" and "B".
		assertEquals(List.of("b"), max.convert("a,b,B"));
		// A lone comma gives one empty string, not an empty list.
		assertEquals(List.of(""), max.convert(","));
	}

	@Test
	void invertBooleanIgnoresCaseAndRejectsOtherWords() throws Exception {
		InvertBoolean invert = new InvertBoolean();
		assertEquals(List.of("false"), invert.convert("True"));
		assertEquals(List.of("true"), invert.convert("FALSE"));
		// Only true and false, in any case, are accepted; other words throw.
		assertThrows(Exception.class, () -> invert.convert("yes"));
	}

	@Test
	void invertAlignSwapsSidesAndCentresWhatItDoesNotKnow() throws Exception {
		InvertAlign invert = new InvertAlign();
		assertEquals(List.of("RIGHT"), invert.convert("LEFT"));
		assertEquals(List.of("TOP"), invert.convert("BOTTOM"));
		// Matching is case-sensitive, so lowercase left falls through to CENTER.
		assertEquals(List.of("CENTER"), invert.convert("left"));
	}

	@Test
	void commaSplitterSplitsAtRunsOfCommasAndSpaces() throws Exception {
		// Outer spaces and the doubled comma produce no empty items, and empty input gives an
		// empty list.
		assertEquals(List.of("a", "b", "c"), new CommaSplitter().convert(" a, b,,c "));
		assertEquals(List.of(), new CommaSplitter().convert(""));
	}
}
