package com.bbpos.emvswipe;

/**
 * One tag-length-value entry, each part as the hex text it has in the TLV string.
 */
final class TlvItem {
    final String tag;
    final String length;
    final String value;

    TlvItem(String tag, String length, String value) {
        this.tag = tag;
        this.length = length;
        this.value = value;
    }
}
