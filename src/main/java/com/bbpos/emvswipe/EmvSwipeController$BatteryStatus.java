package com.bbpos.emvswipe;

/**
 * Battery levels the reader reports through onBatteryLow.
 */
public enum EmvSwipeController$BatteryStatus {
    LOW, CRITICALLY_LOW
}
