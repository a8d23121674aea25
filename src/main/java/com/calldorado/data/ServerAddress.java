/*
 * Holds a server reply made of a return code, a server id and a list of address strings, and
 * converts it to and from org.json objects under the keys "ret", "said" and "addresses". fromJson
 * leaves a field at its default when its key is missing or has the wrong type. toJson writes the
 * same keys back, so a round trip keeps the values.
 */
package com.calldorado.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerAddress implements Serializable {
    private String returnCode = null;
    private String serverId = null;
    /**
     * A raw list; fromJson fills it with Strings, and toJson casts it to List<String>.
     */
    private List addresses = new ArrayList();

    public String getReturnCode() {
        return this.returnCode;
    }

    public List getAddresses() {
        return this.addresses;
    }

    public String getServerId() {
        return this.serverId;
    }

    public static ServerAddress fromJson(JSONObject json) {
        ServerAddress serverAddress = new ServerAddress();
        // Each key is read in its own try block, so a missing "ret" doesn't stop "said" or
        // "addresses" from being read.
        try {
            serverAddress.returnCode = json.getString("ret");
        } catch (JSONException e) {
        }
        try {
            serverAddress.serverId = json.getString("said");
        } catch (JSONException e) {
        }
        int i = 0;
        try {
            JSONArray array = json.getJSONArray("addresses");
            // Reads entries until the first missing index
            while (!array.isNull(i)) {
                serverAddress.addresses.add(array.getString(i));
                i++;
            }
        } catch (JSONException e) {
        }
        return serverAddress;
    }

    public static JSONObject toJson(ServerAddress serverAddress) {
        // Returns null for a null input instead of an empty object.
        if (serverAddress == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            // org.json drops the key when the value is null, so a null field is left out and reads
            // back as null.
            json.put("ret", serverAddress.getReturnCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("said", serverAddress.getServerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray array = new JSONArray();
        // Any non-String element in addresses throws ClassCastException here.
        for (String address : (List<String>) serverAddress.getAddresses()) {
            array.put(address);
        }
        try {
            json.put("addresses", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up in this
     * object.
     */
    public ServerAddress(String returnCode, String serverId, ArrayList addresses) {
        this.addresses = new ArrayList();
        this.returnCode = returnCode;
        this.addresses = addresses;
        this.serverId = serverId;
    }

    public ServerAddress() {
    }
}
