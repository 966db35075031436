package com.belrozo.videobox.repository;

public class EmbeddedFileIntegrationRepository {
    public java.lang.String resolveLink(java.lang.String a0) {
        return "";
    }
}
