package config;

/**
 * Constant read by the failable adapters.
 */
public final class ConstantsHolder {
    public static final int CONSTANT = 0;
}
