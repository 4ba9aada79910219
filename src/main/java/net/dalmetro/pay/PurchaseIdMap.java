/*
 * Keeps a two-way mapping between product ids and purchase ids. A JSONObject holds, for each
 * product id, a JSONArray of purchase ids in the order they were added, and a HashMap points each
 * purchase id back to its product id. For example, adding ("p1","a") then ("p1","b") makes
 * getProductIds("p1") return [a, b], getProductId("p1", 1) return "b" and getPurchaseId("b")
 * return "p1".
 */
package net.dalmetro.pay;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseIdMap {

    private JSONObject jsonObj;
    private HashMap<String, String> purchaseIdToProductIdMap;

    public PurchaseIdMap() {
        jsonObj = new JSONObject();
        purchaseIdToProductIdMap = new HashMap<String, String>();
    }

    /**
     * Adding the same purchase id twice appends it twice to the list, while the reverse map keeps
     * only the latest product id. The reverse entry is written even if the JSON update fails.
     */
    public void addPurchaseId(String productId, String purchaseId) {
        try {
            JSONArray arr;
            if (jsonObj.has(productId)) {
                arr = jsonObj.getJSONArray(productId);
            } else {
                arr = new JSONArray();
                jsonObj.put(productId, arr);
            }
            arr.put(purchaseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        purchaseIdToProductIdMap.put(purchaseId, productId);
    }

    public String getProductId(String productId, int index) {
        String ret = null;
        if (jsonObj.has(productId)) {
            try {
                JSONArray arr = jsonObj.getJSONArray(productId);
                // An index outside the list throws here and is caught, so the result is null, the
                // same as for an unknown product id.
                ret = arr.getString(index);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public ArrayList<String> getProductIds(String productId) {
        ArrayList<String> ret = new ArrayList<String>();
        // An unknown product id gives an empty list, never null.
        if (jsonObj.has(productId)) {
            try {
                JSONArray arr = jsonObj.getJSONArray(productId);
                for (int i = 0; i < arr.length(); i++) {
                    ret.add(arr.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Returns the product id that the purchase id was added under, or null.
     */
    public String getPurchaseId(String purchaseId) {
        return purchaseIdToProductIdMap.get(purchaseId);
    }
}
