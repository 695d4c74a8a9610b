/*
 * Order actions whose constant names sendOrderMessage sends as a request value.
 */
package com.zalrovio.util;

public enum OrderAction {
	ordershare,
	orderreview
}
