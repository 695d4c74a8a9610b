package com.talmetec.online.config;

/**
 * Type of a field OnlineConfig holds (always null there); OnlineConfig calls none of its members.
 */
final class ItemLongClickListener {
}
