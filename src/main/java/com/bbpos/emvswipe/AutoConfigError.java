package com.bbpos.emvswipe;

/**
 * Errors of the audio auto configuration, reported through onAutoConfigError.
 */
public enum AutoConfigError {
}
