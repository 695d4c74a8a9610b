package com.bbpos.emvswipe;

/**
 * Errors the controller reports through onError.
 */
public enum ControllerError {
    DEVICE_BUSY, DEVICE_RESET, COMM_ERROR, TIMEOUT, CMD_NOT_AVAILABLE, UNKNOWN,
    INPUT_INVALID, INPUT_INVALID_FORMAT, INPUT_OUT_OF_RANGE, CASHBACK_NOT_SUPPORTED
}
