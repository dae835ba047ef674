/*
 * Checks that Validator tests its fields in the order they were put, passes only the first failing
 * field and its rule to bind, and calls unbind once all of them pass.
 */
package app.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void reportsTheFirstFailingFieldThenUnbindsWhenAllPass() {
        // Views and rules are recorded as themselves and unbind as a string, so one list
        // comparison checks both which calls came and their order.
        List<Object> calls = new ArrayList<>();
        Validator validator = new Validator(new RuleCallback() {
            public void bind(View view, ValidationRule rule) {
                calls.add(view);
                calls.add(rule);
            }

            public void unbind() {
                calls.add("unbind");
            }
        });
        EditText email = new EditText(RuntimeEnvironment.getApplication());
        EditText password = new EditText(RuntimeEnvironment.getApplication());
        RegexRule emailRule = new RegexRule("Bad email", Patterns.EMAIL_ADDRESS.pattern(), true);
        LengthRule passwordRule = new LengthRule(6, 0, false);
        validator.put(email, emailRule);
        validator.put(password, passwordRule);

        email.setText("not-an-email");
        password.setText("123");
        validator.validate();
        // Both fields fail here, yet only the email pair appears, so validation stops at the first
        // failure.
        assertEquals(List.of(email, emailRule), calls);

        calls.clear();
        // With the surrounding spaces the address still passes, so the password is now the first
        // to fail.
        email.setText(" kari@example.com ");
        validator.validate();
        assertSame(password, calls.get(0));
        assertSame(passwordRule, calls.get(1));

        calls.clear();
        password.setText("123456");
        validator.validate();
        assertEquals(List.of("unbind"), calls);
    }
}
