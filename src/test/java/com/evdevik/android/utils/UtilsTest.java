/*
 * Checks three utilities: phone number validation, a phone number text watcher that groups digits
 * 3-4-4 with spaces as they are typed or deleted, and MD5 digests as lower-case hex strings.
 */
package com.evdevik.android.utils;

import android.widget.EditText;

import com.evdevik.android.ui.core.listener.SplitTextWatcher;
import com.evdevik.android.ui.core.utils.StringSplitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void phoneNumberValidation() {
        assertTrue(ValidationUtils.validatePhoneNumberFormat("+86 138-0013-8000"));
        // The rejected cases are eleven digits starting 12, ten digits, and the letter O in place
        // of zero.
        assertFalse(ValidationUtils.validatePhoneNumberFormat("12800138000"));
        assertFalse(ValidationUtils.validatePhoneNumberFormat("1380013800"));
        assertFalse(ValidationUtils.validatePhoneNumberFormat("138OO138000"));
    }

    @Test
    public void splitTextWatcherGroupsTypedDigits() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        editText.addTextChangedListener(SplitTextWatcher.createPhoneNumberTextWatcher());

        editText.setText("1380013");
        assertEquals("138 0013", editText.getText().toString());
        editText.append("80009");
        assertEquals("138 0013 8000 9", editText.getText().toString());
        // Removes "0013 " from "138 0013 8000 9"; the eight digits left regroup as 3, 4 and 1.
        editText.getText().delete(4, 9);
        assertEquals("138 8000 9", editText.getText().toString());
        // The field is cleared first, so the next setText is formatted starting from empty.
        editText.setText("");
        editText.setText("13800138000");
        assertEquals("138 0013 8000", editText.getText().toString());
        // A separator that means something in a regex is stripped as itself.
        assertEquals("138.0013", new StringSplitter(new int[]{3, 4}, ".").format("1380.013"));
    }

    @Test
    public void md5IsLowerCaseHex() {
        // Fixed digests for known inputs, expected in lower-case hex.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", SecurityUtil.getMD5String("123456"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SecurityUtil.getMD5String("abc"));
    }
}
