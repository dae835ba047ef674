/*
 * Handles a choice in the sign-up country picker. It reaches SignUpActivity through the
 * SignUpResponseHandler given as target, stores the chosen country's id and shows the chosen name.
 */
package selection;

import com.norway.findjobs.SignUpActivity;

import app.handlers.SignUpResponseHandler;
import picker.CountryPicker;

/**
 * The sign-up country picker's choice: keeps the country's id and shows its name.
 */
public final class CountrySelectListener implements CountryPicker.Listener {

    public final int mode;
    public final Object target;

    public CountrySelectListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onSelectCountry(String name, int position) {
        switch (mode) {
            default:
                SignUpActivity activity = ((SignUpResponseHandler) target).activity;
                // position indexes activity.countries, so that list must be in the same order as
                // the names the picker shows.
                activity.countryId = activity.countries.get(position).countryId;
                activity.txtCountry.setText(name);
                break;
        }
    }
}
