// Stand-in for the meeting module's shaded protobuf (us.google.protobuf), not served by any registry:
// the parse failure of a protobuf message. Unchecked here, so callers may catch it around any parse.
package us.google.protobuf;

public class InvalidProtocolBufferException extends RuntimeException
{
    public InvalidProtocolBufferException(String description)
    {
        super(description);
    }
}
