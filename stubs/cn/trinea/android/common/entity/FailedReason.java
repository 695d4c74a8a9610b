// Stand-in for trinea android-common's FailedReason: why an image could not be had, handed to onGetFailed.
package cn.trinea.android.common.entity;

public class FailedReason {
    private final Throwable cause;

    public FailedReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return cause == null ? "no data" : cause.toString();
    }
}
