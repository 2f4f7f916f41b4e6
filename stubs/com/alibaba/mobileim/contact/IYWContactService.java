// Stand-in for the Alibaba IM kit's contact service (com.alibaba.mobileim.contact.IYWContactService):
// profiles come from the IM server, which is not rebuilt, so none is known.
package com.alibaba.mobileim.contact;

public class IYWContactService {
    /** Returns null: no profile is known. */
    public IYWContact getContactProfileInfo(String userId, String appKey) {
        return null;
    }
}
