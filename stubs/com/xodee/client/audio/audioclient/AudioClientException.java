// Stand-in for the Amazon Chime SDK media library (amazon-chime-sdk-media), not served by any registry: audio client failure.
package com.xodee.client.audio.audioclient;

public class AudioClientException extends Exception
{
    public AudioClientException(String message)
    {
        super(message);
    }
}
