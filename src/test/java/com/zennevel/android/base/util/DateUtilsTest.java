package com.zennevel.android.base.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilsTest {

    @Test
    public void serverTimeIsShownAsChineseDateWithoutLeadingZeros() {
        assertEquals("2016年3月7日", DateUtils.formatChineseDate("2016-03-07 09:05:00"));
    }
}
