package com.bbpos.emvswipe;

/**
 * Result of a transaction, reported through onTransactionResult.
 */
public enum TransactionResult {
}
