package com.bbpos.emvswipe;

/**
 * Kind of transaction set with setAmount; buildTransactionData turns it into the type byte.
 */
public enum TransactionType {
    GOODS, SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT, REFUND
}
