// Stand-in for the 3-D Secure SDK internals (threeds.sdk), not served by any registry: a challenge message that is not a valid JWE.
package threeds.sdk.core.internal.exception;

public class JweFormatException extends Exception
{
    public JweFormatException(String message)
    {
        super(message);
    }
}
