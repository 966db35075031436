// Stand-in for the native meeting engine type SearchMgr: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class SearchMgr {
    public java.lang.String localSearchContact(java.lang.Object a0) {
        return "";
    }
    public java.lang.String searchFilesContent(com.belrozo.videobox.ptapp.IMProtos.FileSearchFilter a0) {
        return "";
    }
}
