package com.belrozo.videobox.util;

public class MessageContentResult {
}
