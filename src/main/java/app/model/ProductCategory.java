/*
 * Four product categories as plain constants carrying no data.
 */
package app.model;

public enum ProductCategory {
    General,
    Speaker,
    Mobile,
    Car
}
