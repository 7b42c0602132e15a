/*
 * Checks that grades round half up to one decimal and print with one decimal digit, including
 * whole numbers.
 */
package com.zenralia.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringToolTest {

	@Test
	public void gradeIsRoundedHalfUpToOneDecimal() {
		assertEquals(8.5, StringTool.getGrade(8.45), 0);
		assertEquals(0.0, StringTool.getGrade(0), 0);
		assertEquals("7.0", StringTool.getGradeStr(7));
		assertEquals("9.9", StringTool.getGradeStr(9.94));
	}
}
