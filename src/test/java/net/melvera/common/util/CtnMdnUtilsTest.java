/*
 * Pins the phone number formats of CtnMdnUtils by example. convertToMdn pads the middle group with
 * leading zeros to five digits, giving 12 digits, and convertToCtnWithHyphen accepts both plain
 * and padded numbers, so the two round-trip.
 */
package net.melvera.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CtnMdnUtilsTest {

    @Test
    public void convertToCtnWithHyphen() {
        // 02 is the two-digit prefix: nine digits leave a three-digit middle group and ten digits
        // a four-digit one.
        assertEquals("02-123-4567", CtnMdnUtils.convertToCtnWithHyphen("021234567"));
        assertEquals("02-1234-5678", CtnMdnUtils.convertToCtnWithHyphen("0212345678"));
        assertEquals("031-123-4567", CtnMdnUtils.convertToCtnWithHyphen("0311234567"));
        assertEquals("031-1234-5678", CtnMdnUtils.convertToCtnWithHyphen("03112345678"));
        assertEquals("011-123-4567", CtnMdnUtils.convertToCtnWithHyphen("0111234567"));
        assertEquals("010-1234-5678", CtnMdnUtils.convertToCtnWithHyphen("01012345678"));
        // Twelve digits are read as prefix, five-digit padded middle and last four: 010 01234 5678
        // gives 010-1234-5678, and 010 00123 4567 gives 010-123-4567.
        assertEquals("010-1234-5678", CtnMdnUtils.convertToCtnWithHyphen("010012345678"));
        assertEquals("010-123-4567", CtnMdnUtils.convertToCtnWithHyphen("010001234567"));
        // Eight digits with no leading 0 split 4-4.
        assertEquals("1588-1234", CtnMdnUtils.convertToCtnWithHyphen("15881234"));
        // With only ten digits a leading 0 in the middle group is kept.
        assertEquals("099-012-3456", CtnMdnUtils.convertToCtnWithHyphen("0990123456"));
        // Input that is not all digits comes back unchanged.
        assertEquals("국번없이 114", CtnMdnUtils.convertToCtnWithHyphen("국번없이 114"));
    }

    @Test
    public void removeHyphen() {
        assertEquals("01012345678", CtnMdnUtils.removeHyphen("010-1234-5678"));
        assertEquals("01012345678", CtnMdnUtils.removeHyphen("01012345678"));
    }

    @Test
    public void convertToMdn() {
        assertEquals("010012345678", CtnMdnUtils.convertToMdn("010-1234-5678"));
        assertEquals("011001234567", CtnMdnUtils.convertToMdn("011-123-4567"));
        // Input without hyphens is returned as is rather than padded.
        assertEquals("01012345678", CtnMdnUtils.convertToMdn("01012345678"));
        assertEquals("010-1234-5678", CtnMdnUtils.convertToCtnWithHyphen(CtnMdnUtils.convertToMdn("010-1234-5678")));
        assertEquals("011-123-4567", CtnMdnUtils.convertToCtnWithHyphen(CtnMdnUtils.convertToMdn("011-123-4567")));
    }
}
