/*
 * Immutable set of three int options and one boolean, fixed at construction and written out by
 * CallOptionsParcel in field order.
 */
package app.client;

/**
 * The options sent with a service call. -1 leaves an int option unset.
 */
public final class CallOptions {
    public final int option1;
    public final int option2;
    public final int option3;
    public final boolean option4;

    public CallOptions(int option1, int option2, int option3, boolean option4) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
    }
}
