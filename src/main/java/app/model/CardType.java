/*
 * Card kinds; WhatNew passes CardType.WhatNew to TypedCard's constructor.
 */
package app.model;

public enum CardType {
    WhatNew,
    IntroCommand
}
