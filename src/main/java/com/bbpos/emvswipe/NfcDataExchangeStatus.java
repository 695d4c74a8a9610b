package com.bbpos.emvswipe;

/**
 * Status of an NFC data exchange, reported through onNfcDataExchangeResult.
 */
public enum NfcDataExchangeStatus {
}
