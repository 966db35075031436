package com.belrozo.videobox.conference.context.uisession;

public class Builder {
}
