package com.bbpos.emvswipe;

/**
 * Battery levels the reader reports through onBatteryLow.
 */
public enum BatteryStatus {
    LOW, CRITICALLY_LOW
}
