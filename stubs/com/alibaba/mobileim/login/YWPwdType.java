// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.login.YWPwdType): how the login password is given.
package com.alibaba.mobileim.login;

public enum YWPwdType {
    pwd
}
