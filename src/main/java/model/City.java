/*
 * Plain data holder for a city: a numeric id, its name and its country's name.
 */
package model;

public class City {
    public int cityId;
    public String countryName;
    public String cityName;
}
