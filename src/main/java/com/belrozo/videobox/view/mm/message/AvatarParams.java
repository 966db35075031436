package com.belrozo.videobox.view.mm.message;

public class AvatarParams {
}
