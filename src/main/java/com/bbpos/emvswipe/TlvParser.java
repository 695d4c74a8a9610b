package com.bbpos.emvswipe;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Splits a hex string of BER-TLV data (EMV tags) into its top-level entries.
 */
final class TlvParser {
    private TlvParser() {
    }

    static List<TlvItem> parse(String tlv) {
        List<TlvItem> items = new ArrayList<TlvItem>();
        byte[] b = CryptoUtil.hexToBytes(tlv);
        int i = 0;
        while (i < b.length) {
            int start = i;
            // a tag whose low five bits are all set goes on while bit 8 of the next bytes is set
            if ((b[i++] & 0x1F) == 0x1F) {
                while (i < b.length && (b[i++] & 0x80) != 0) {
                }
            }
            int tagEnd = i;
            if (i >= b.length) {
                break;
            }
            int len = b[i++] & 0xFF;
            if (len > 0x80) {
                int n = len & 0x7F;
                len = 0;
                for (int k = 0; k < n && i < b.length; k++) {
                    len = (len << 8) | (b[i++] & 0xFF);
                }
            }
            int lenEnd = i;
            int end = Math.min(b.length, i + len);
            items.add(new TlvItem(tlv.substring(start * 2, tagEnd * 2).toUpperCase(), tlv.substring(tagEnd * 2, lenEnd * 2), tlv.substring(lenEnd * 2, end * 2)));
            i = end;
        }
        return items;
    }

    // tag to value
    static Hashtable<String, String> decode(String tlv) {
        Hashtable<String, String> table = new Hashtable<String, String>();
        for (TlvItem item : parse(tlv)) {
            table.put(item.tag, item.value);
        }
        return table;
    }
}
