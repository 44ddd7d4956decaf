/*
 * Tests for the phone-number style of the custom edit field under Robolectric. `setUp` builds the
 * field from an attribute set that turns on phone grouping and error room, shows it in an
 * activity, and records the field's callbacks in `seen` and `completed`. It then asks for the soft
 * keyboard. The tests type into the inner `EditText` one character at a time at the cursor. They
 * check the 3-4-4 grouping, the cursor position, the clear view, the keyboard state and the error
 * view.
 */
package com.rm.kit.widget.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rm.kit.widget.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone field groups the digits 3-4-4, clears, and shows and drops an error. */
@RunWith(RobolectricTestRunner.class)
public class PowerEditTextTest {

    private Activity activity;
    private PowerEditText field;
    private EditText edit;
    /**
     * Counts `onAfterPhoneInputComplete` calls. It should reach 1 only when the eleventh digit is
     * typed.
     */
    private int completed;
    /**
     * Text reported by the last `onAfterTextChanged`, after the field has regrouped the digits.
     */
    private String seen;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new PowerEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pet_phoneStyle, "true")
                .addAttribute(R.attr.pet_errorShow, "true")
                .addAttribute(R.attr.pet_inputType, "phone")
                .addAttribute(R.attr.pet_textHint, "请输入手机号")
                .build());
        activity.setContentView(field);
        field.setOnPowerEditTextChangeListener(new PowerEditText.OnPowerEditTextChangeListener() {
            @Override
            public void onAfterTextChanged(Editable s) {
                seen = s.toString();
            }

            @Override
            public void onAfterPhoneInputComplete() {
                completed++;
            }
        });
        edit = field.getEditText();
        // Shows the soft keyboard at start, which the first test checks before any typing.
        field.autoShowSoftInput();
    }

    /** Types each character at the cursor, as the keyboard does. */
    private void type(String text) {
        for (char c : text.toCharArray()) {
            // Inserts at the selection end instead of appending, so a cursor the field leaves in
            // the wrong place shows up in the result.
            edit.getText().insert(edit.getSelectionEnd(), String.valueOf(c));
        }
    }

    private boolean keyboardShown() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method shadow tracks whether the soft keyboard was last shown or hidden.
        return shadowOf(imm).isSoftInputVisible();
    }

    @Test
    public void aPhoneNumberIsGroupedThenCleared() {
        assertEquals("请输入手机号", edit.getHint().toString());
        assertTrue(keyboardShown());
        // The clear view is INVISIBLE, not GONE, while the text is empty.
        assertEquals(View.INVISIBLE, field.getClearView().getVisibility());

        type("1381234");
        // Seven digits become "138 1234", and the cursor ends at 8, after the last digit and past
        // the one inserted space.
        assertEquals("138 1234", edit.getText().toString());
        assertEquals(8, edit.getSelectionEnd());
        assertEquals(View.VISIBLE, field.getClearView().getVisibility());
        assertEquals(0, completed);

        // The eleventh digit completes the number: the completion callback fires once and the
        // keyboard is hidden.
        type("56789");
        assertEquals("138 1234 5678", edit.getText().toString());
        assertEquals(1, completed);
        assertFalse(keyboardShown());

        // Clearing empties the text, hides the clear view again and brings the keyboard back for
        // new input.
        field.getClearView().performClick();
        assertEquals("", edit.getText().toString());
        assertEquals(View.INVISIBLE, field.getClearView().getVisibility());
        assertTrue(keyboardShown());
    }

    @Test
    public void deletingADigitMovesTheLaterOnesAcrossTheGroups() {
        type("13812345678");
        // Deletes the first digit of the second group from "138 1234 5678". The remaining ten
        // digits 1382345678 regroup as "138 2345 678", and the cursor stays at 4, right after the
        // first space.
        edit.getText().delete(4, 5);
        assertEquals("138 2345 678", edit.getText().toString());
        assertEquals("138 2345 678", seen);
        assertEquals(4, edit.getSelectionEnd());
    }

    @Test
    public void anErrorShowsUntilTheTextChanges() {
        // The error text is shown in the error view until the next edit.
        field.setError("手机号格式不正确");
        assertEquals(View.VISIBLE, field.getErrorView().getVisibility());
        assertEquals("手机号格式不正确", field.getErrorView().getText().toString());

        type("1");
        // pet_errorShow keeps the error's room
        assertEquals(View.INVISIBLE, field.getErrorView().getVisibility());
    }
}
