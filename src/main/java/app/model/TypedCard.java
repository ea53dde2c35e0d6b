/*
 * Base card tagged with a CardType, which a subclass such as WhatNew fixes in its constructor.
 */
package app.model;

public class TypedCard {
    public final CardType type;

    public TypedCard(CardType type) {
        this.type = type;
    }
}
