/*
 * Checks DataFormatUtil's ID-number validation and its masked display form with fixed examples.
 */
package com.norvolix.liuzhoucgt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The ID-number rules that the query, registration and verification screens rest on. */
public class DataFormatUtilTest {

	@Test
	public void idCardNeeds18CharactersABirthDateAndTheCheckDigit() {
		assertTrue(DataFormatUtil.isIDcard("450202198001011232"));
		// A lowercase x is accepted as the check character.
		assertTrue(DataFormatUtil.isIDcard("11010519491231002x"));
		assertFalse(DataFormatUtil.isIDcard("450202198001011233")); // wrong check digit
		assertFalse(DataFormatUtil.isIDcard("450202198002301231")); // 30 February
		assertFalse(DataFormatUtil.isIDcard("450202800101123")); // 15 digits
		assertFalse(DataFormatUtil.isIDcard(""));
	}

	@Test
	public void shownIdCardKeepsOnlyTheFirstSixAndLastFourCharacters() {
		// Six characters kept, eight stars, four kept, so the masked string keeps the length of
		// 18.
		assertEquals("450202********1232", DataFormatUtil.IdCardShow("450202198001011232"));
		// Null masks to the empty string rather than failing.
		assertEquals("", DataFormatUtil.IdCardShow(null));
	}
}
