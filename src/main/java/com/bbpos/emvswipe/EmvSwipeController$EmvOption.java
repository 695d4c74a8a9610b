package com.bbpos.emvswipe;

/**
 * How startEmv starts the EMV flow.
 */
public enum EmvSwipeController$EmvOption {
    START, START_WITH_FORCE_ONLINE
}
