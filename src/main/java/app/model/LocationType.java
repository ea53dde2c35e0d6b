/*
 * Marks a LocationInfo as a province or an address; CityLocationInfo always uses PROVINCE.
 */
package app.model;

public enum LocationType {
    PROVINCE,
    ADDRESS
}
