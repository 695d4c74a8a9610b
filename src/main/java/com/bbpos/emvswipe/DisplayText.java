package com.bbpos.emvswipe;

/**
 * Texts the reader asks the phone to show.
 */
public enum DisplayText {
    ENTER_AMOUNT, ENTER_PIN
}
