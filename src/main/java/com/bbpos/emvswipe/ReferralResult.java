package com.bbpos.emvswipe;

/**
 * Outcome of a referral, sent back to the reader.
 */
public enum ReferralResult {
    APPROVED, DECLINED
}
