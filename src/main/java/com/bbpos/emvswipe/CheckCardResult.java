package com.bbpos.emvswipe;

/**
 * Result of checkCard, reported through onCheckCardResult.
 */
public enum CheckCardResult {
}
