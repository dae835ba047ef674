/*
 * Holds a country's id as text; CountrySelectListener copies it into the sign-up form.
 */
package model;

public class Country {
    public String countryId;
}
