package com.bbpos.emvswipe;

/**
 * Status of a terminal setting update or read.
 */
public enum TerminalSettingStatus {
}
