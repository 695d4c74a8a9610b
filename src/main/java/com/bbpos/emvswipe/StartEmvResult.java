package com.bbpos.emvswipe;

/**
 * Result of startEmv, reported through onStartEmvResult.
 */
public enum StartEmvResult {
}
