/*
 * Pins StructuredName's JSON form and getters. A null field is written as the text "null", keys
 * come in a fixed order, and getters return null for values that are empty, blank or "null".
 * Quotes and backslashes are escaped, so the output still parses as JSON.
 */
package com.p2p.microtransmit.model.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

public class StructuredNameTest {

	@Test
	public void nullFieldIsWrittenAsNullTextAndEmptyValuesReadAsNull() {
		StructuredName name = new StructuredName();
		name.setGivenName("Wei");
		name.setFamilyName("Zhang");
		name.setDisplayName("");
		name.setPrefix("  ");
		name.setSuffix("null");
		// Keys appear in this order whatever order the setters ran in. middleName was never set,
		// so it appears as "null" text, while blank and empty values are written unchanged.
		assertEquals("{\"givenName\":\"Wei\",\"middleName\":\"null\",\"familyName\":\"Zhang\","
				+ "\"displayName\":\"\",\"prefix\":\"  \",\"suffix\":\"null\"}", name.toJsonString());
		assertEquals("Wei", name.getGivenName());
		assertNull(name.getMiddleName());
		assertNull(name.getDisplayName());
		assertNull(name.getPrefix());
		assertNull(name.getSuffix());
	}

	@Test
	public void quotesAndBackslashesInAValueStayValidJson() throws Exception {
		StructuredName name = new StructuredName();
		name.setGivenName("Wei \"Big\" C:\\");
		JSONObject json = new JSONObject(name.toJsonString());
		assertEquals("Wei \"Big\" C:\\", json.getString("givenName"));
		// familyName was never set, so it reads back as the four-letter text "null", not JSON
		// null.
		assertEquals("null", json.getString("familyName"));
	}
}
