package com.belrozo.annotate.data;

public class UserInfoAndPrivilege {
    public boolean getUserIndex() {
        return false;
    }
}
