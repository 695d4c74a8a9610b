package com.bbpos.emvswipe;

/**
 * How startEmv starts the EMV flow.
 */
public enum EmvOption {
    START, START_WITH_FORCE_ONLINE
}
