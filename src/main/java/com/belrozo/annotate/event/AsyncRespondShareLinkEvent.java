/*
 * Public-field holder for a share-link response: request ID, response code, share URL, scope and
 * role, read and written directly by callers.
 */
package com.belrozo.annotate.event;

public class AsyncRespondShareLinkEvent {
    public int requestID;
    public int rspCode;
    public java.lang.String shareURL;
    public int shareScope;
    public int shareRole;
    public AsyncRespondShareLinkEvent(int a0, int a1, java.lang.String a2, int a3, int a4) {
    }
    public AsyncRespondShareLinkEvent() {
    }
}
