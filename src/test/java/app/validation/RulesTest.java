/*
 * Robolectric tests of the validation rules on real EditText, CheckBox and Spinner views. Each
 * rule is tested with inputs on both sides of its condition. The inputs show which mode does what,
 * whether text is trimmed, how composites skip nulls and stop early, and how the number rules
 * handle signs, exponents and values beyond a long.
 */
package app.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps the text in a new EditText, so passes can give any rule a plain string.
     */
    private EditText field(String text) {
        EditText field = new EditText(context);
        field.setText(text);
        return field;
    }

    private boolean passes(ValidationRule rule, String text) {
        return rule.isValid(field(text));
    }

    @Test
    public void booleanRuleChecksTheBoxOrRequiresText() {
        CheckBox box = new CheckBox(context);
        // Mode 0 reads the checkbox and passes when its checked state equals the expected flag.
        assertFalse(new BooleanRule(0, "m", true).isValid(box));
        assertTrue(new BooleanRule(0, "m", false).isValid(box));
        box.setChecked(true);
        assertTrue(new BooleanRule(0, "m", true).isValid(box));
        assertFalse(new BooleanRule(0, "m", false).isValid(box));

        // Mode 1 reads text instead: true needs non-blank text after trimming, while false lets
        // the blank "  " pass.
        assertFalse(passes(new BooleanRule(1, "m", true), "  "));
        assertTrue(passes(new BooleanRule(1, "m", false), "  "));
        assertTrue(passes(new BooleanRule(1, "m", true), " a "));
    }

    @Test
    public void compositeRuleCombinesRulesOrComparesWithTheTarget() {
        ValidationRule fail = new EqualsRule("x");
        ValidationRule pass = new EqualsRule("abc");
        // Throws on an EditText, so the loops must stop before it.
        ValidationRule unreachable = new SpinnerSelectionRule("m", 0);
        // Mode 0 needs every rule to pass. It skips null entries, stops at the first failure
        // before reaching unreachable, and passes on an empty array.
        assertTrue(passes(new CompositeRule(0, new ValidationRule[] {null, pass}, "m"), "abc"));
        assertFalse(passes(new CompositeRule(0, new ValidationRule[] {pass, fail, unreachable}, "m"), "abc"));
        assertTrue(passes(new CompositeRule(0, new ValidationRule[0], "m"), "abc"));

        // Mode 1 needs only one rule to pass, so it stops at pass before unreachable; an empty or
        // all-failing array fails.
        assertTrue(passes(new CompositeRule(1, new ValidationRule[] {null, fail, pass, unreachable}, "m"), "abc"));
        assertFalse(passes(new CompositeRule(1, new ValidationRule[] {null, fail}, "m"), "abc"));
        assertFalse(passes(new CompositeRule(1, new ValidationRule[0], "m"), "abc"));

        // Mode 2 compares the text exactly with another field's text, so a trailing space fails.
        CompositeRule same = new CompositeRule(2, field("secret"), "m");
        assertTrue(passes(same, "secret"));
        assertFalse(passes(same, "secret "));
    }

    @Test
    public void spinnerRuleFailsOnlyOnTheGivenPosition() {
        Spinner spinner = new Spinner(context);
        spinner.setAdapter(new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, new String[] {"-", "Oslo"}));
        SpinnerSelectionRule rule = new SpinnerSelectionRule("m", 0);
        // The rule was given position 0, the first item, so only that selection fails.
        assertFalse(rule.isValid(spinner));
        spinner.setSelection(1);
        assertTrue(rule.isValid(spinner));
    }

    @Test
    public void regexEqualsAndLengthRulesReadTheText() {
        // The last flag decides the padded case: with true, " 123 " matches \d+, and with false
        // the spaces make it fail.
        assertTrue(passes(new RegexRule("m", "\\d+", true), " 123 "));
        assertFalse(passes(new RegexRule("m", "\\d+", false), " 123 "));

        assertTrue(passes(new EqualsRule("abc"), "abc"));
        // EqualsRule compares the raw text, so a leading space fails.
        assertFalse(passes(new EqualsRule("abc"), " abc"));

        // With length 3, mode 0 passes "abc" but fails " ab " trimmed to 2. Mode 1 fails "abcd"
        // and the untrimmed " abc " of length 5, and passes " abc " trimmed to 3.
        assertTrue(passes(new LengthRule(3, 0, false), "abc"));
        assertFalse(passes(new LengthRule(3, 0, true), " ab "));
        assertFalse(passes(new LengthRule(3, 1, false), "abcd"));
        assertTrue(passes(new LengthRule(3, 1, true), " abc "));
        assertFalse(passes(new LengthRule(3, 1, false), " abc "));
    }

    @Test
    public void longRuleComparesUnsignedWholeNumbers() {
        // Mode 0 means equal, 1 greater and 2 less, and the text is trimmed first. Text that is
        // not a number fails, and so does "-5" against 0, so only unsigned digits count.
        assertTrue(passes(new LongComparisonRule(0, 5), " 5 "));
        assertFalse(passes(new LongComparisonRule(0, 5), "6"));
        assertFalse(passes(new LongComparisonRule(0, 5), "abc"));
        assertTrue(passes(new LongComparisonRule(1, 5), "6"));
        assertFalse(passes(new LongComparisonRule(1, 5), "5"));
        assertTrue(passes(new LongComparisonRule(2, 5), "4"));
        assertFalse(passes(new LongComparisonRule(2, 5), "5"));
        assertFalse(passes(new LongComparisonRule(2, 0), "-5"));
    }

    @Test
    public void longRuleComparesNumbersBeyondALong() {
        // Twenty digits exceed Long.MAX_VALUE, yet they compare as larger than it instead of
        // wrapping to a negative long.
        String twentyDigits = "12345678901234567890";
        assertFalse(passes(new LongComparisonRule(0, 5), twentyDigits));
        assertTrue(passes(new LongComparisonRule(1, Long.MAX_VALUE), twentyDigits));
        assertFalse(passes(new LongComparisonRule(2, Long.MAX_VALUE), twentyDigits));
    }

    @Test
    public void floatAndDoubleRulesCompareDecimals() {
        // These rules take the value first and the mode second, the reverse of LongComparisonRule,
        // and their modes again mean equal, greater and less.
        assertTrue(passes(new FloatComparisonRule(1.5f, 0), " 1.5 "));
        assertFalse(passes(new FloatComparisonRule(1.5f, 0), "1.6"));
        // "5." with a trailing dot fails, while "2e3" parses as 2000 and "-.5", with a sign and no
        // integer part, is accepted.
        assertFalse(passes(new FloatComparisonRule(5f, 0), "5."));
        assertTrue(passes(new FloatComparisonRule(1000f, 1), "2e3"));
        assertFalse(passes(new FloatComparisonRule(1.5f, 1), "1.5"));
        assertTrue(passes(new FloatComparisonRule(0f, 2), "-.5"));
        assertFalse(passes(new FloatComparisonRule(1.5f, 2), "1.5"));

        assertTrue(passes(new DoubleComparisonRule(0.5, 0), " .5 "));
        assertFalse(passes(new DoubleComparisonRule(5, 0), "5."));
        assertTrue(passes(new DoubleComparisonRule(1.5, 1), "2"));
        assertFalse(passes(new DoubleComparisonRule(1.5, 1), "1.5"));
        // "-1e-3" is -0.001, which is below 0, while "0" is not less than 0.
        assertTrue(passes(new DoubleComparisonRule(0, 2), "-1e-3"));
        assertFalse(passes(new DoubleComparisonRule(0, 2), "0"));
    }
}
