package com.belrozo.annotate;

public class UserInfoAndPrivilege {
}
