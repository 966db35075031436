package com.belrozo.annotate.whiteboard;

public class UserInfoAndPrivilege {
    public int getUserRole() {
        return 0;
    }
}
