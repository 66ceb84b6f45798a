// Backend stand-in: stands in for the app's REST server, which can't be had here.
package com.norvirex.server;

/** Cricket associations (records of "associations") of a type: "state", "district" or "other", paged. */
public final class AssociationEndpoints {
    private AssociationEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("GET", "association/list", (req, store) ->
                Reply.page(store.where("associations", "type", req.query("type")), req, 20));
    }
}
