// Stand-in for the Amazon Chime SDK media library (amazon-chime-sdk-media), not served by any registry: video client failure.
package com.xodee.client.video;

public class VideoClientException extends Exception
{
    public VideoClientException(String message)
    {
        super(message);
    }
}
