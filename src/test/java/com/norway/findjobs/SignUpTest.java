/*
 * Drives the sign-up screen. It loads the countries from the server into a picker, keeps the
 * picked country's id, and registers a new account that can then sign in. Validation runs in a
 * fixed order: a missing country is reported before a password mismatch. An email already taken,
 * whatever its case, clears the email field and adds no account.
 */
package com.norway.findjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends ApiTest {

    private SignUpActivity openWithCountries() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The picker exists only after the countries have arrived, so its presence shows that the
        // list is loaded.
        waitFor(() -> activity.countryPicker != null);
        return activity;
    }

    private static void fill(SignUpActivity activity, String email, String password, String confirm) {
        activity.edtName.setText("Nora Berg");
        activity.edtEmail.setText(email);
        activity.edtPassword.setText(password);
        activity.edtConfirm.setText(confirm);
    }

    private static void pickSweden(SignUpActivity activity) {
        activity.txtCountry.performClick();
        // Clicking position 1 of the list picks the second country, which is Sweden in the seed
        // order.
        activity.countryPicker.list.performItemClick(null, 1, 1);
    }

    @Test
    public void thePickerListsTheCountriesAndAPickKeepsItsId() {
        SignUpActivity activity = openWithCountries();
        assertEquals(java.util.List.of("Norway", "Sweden", "Denmark"), activity.countryNames);
        pickSweden(activity);
        assertEquals("2", activity.countryId);
        assertEquals("Sweden", activity.txtCountry.getText().toString());
    }

    @Test
    public void aNewUserRegistersAndCanThenSignIn() throws JSONException {
        SignUpActivity activity = openWithCountries();
        fill(activity, "nora@example.com", "fjord123", "fjord123");
        pickSweden(activity);
        activity.findViewById(R.id.btnSignUp).performClick();
        waitFor(activity::isFinishing);
        assertEquals(".SignInActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
        // The new account follows the two seeded users, so it sits at index 2.
        assertEquals("2", server.users.getJSONObject(2).getString("user_coun_id"));

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.edtEmail.setText("nora@example.com");
        signIn.edtPassword.setText("fjord123");
        signIn.findViewById(R.id.btnSignIn).performClick();
        waitFor(signIn::isFinishing);
        assertEquals("Nora Berg", MyApplication.getInstance().getUserName());
    }

    @Test
    public void takenEmailsMissingCountriesAndMismatchedPasswordsAreRefused() {
        SignUpActivity activity = openWithCountries();
        fill(activity, "nora@example.com", "fjord123", "fjord124");
        activity.findViewById(R.id.btnSignUp).performClick();
        assertEquals("Please select your country", ShadowToast.getTextOfLatestToast());
        // The country check comes first, so with no country picked the mismatched confirmation has
        // no error yet.
        assertNull(activity.edtConfirm.getError());

        pickSweden(activity);
        activity.findViewById(R.id.btnSignUp).performClick();
        assertNotNull(activity.edtConfirm.getError());

        // The upper-case address matches a seeded account, so the form clears the email and no
        // account is added.
        fill(activity, "KARI@example.com", "fjord123", "fjord123");
        activity.findViewById(R.id.btnSignUp).performClick();
        waitFor(() -> activity.edtEmail.getText().length() == 0);
        assertFalse(activity.isFinishing());
        // Only the two seeded users remain.
        assertEquals(2, server.users.length());
    }
}
