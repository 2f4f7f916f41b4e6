/*
 * Checks that a server timestamp becomes a Chinese-style date whose month and day are not
 * zero-padded, so 03 and 07 become 3 and 7.
 */
package com.zennevel.android.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void serverTimeIsShownAsChineseDateWithoutLeadingZeros() {
        assertEquals("2016年3月7日", DateUtils.formatChineseDate("2016-03-07 09:05:00"));
    }
}
