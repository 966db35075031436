package com.belrozo.annotate;

public class CloudWBContactList {
    public com.belrozo.annotate.CloudWBContactList parseFrom(byte[] a0) {
        return null;
    }
    public java.lang.Object getContactList() {
        return null;
    }
}
