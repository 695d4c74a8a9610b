/*
 * Declares ViewCallback, an interface with no methods to implement.
 */
package com.zalrovio.view;

public interface ViewCallback {
}
