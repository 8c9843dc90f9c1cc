/*
 * Walks the keys of a top-level JSON object and handles four of them: base, status, bigads and
 * wall. For each one it builds the matching entity and hands it to the shared PromotionDataStore
 * through one setter per key. The store is captured once in the constructor, and the single parser
 * instance comes from ConfigHolder. Nested values are read with the org.json opt accessors, so an
 * absent or mistyped value falls back to a default rather than throwing. The one exception is
 * ad_type, whose failure is caught. Array entries that BigadsEntity.fromJson rejects are skipped.
 */
package com.lorritia.promotion.parser;

import com.lorritia.promotion.base.BaseEntity;
import com.lorritia.promotion.base.BigadsEntity;
import com.lorritia.promotion.base.PromotionDataStore;
import com.lorritia.promotion.base.PromotionTtype;
import com.lorritia.promotion.base.StatusMessage;
import com.lorritia.promotion.base.Wall;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the top-level promotion config object into entities and stores each one in the shared
 * PromotionDataStore, one key at a time.
 */
public class PromotionConfigParser {

    private static final String TAG = PromotionConfigParser.class.getSimpleName();
    private final PromotionDataStore store;

    /**
     * Package-private so callers get the instance held by ConfigHolder; the store returned here is
     * the one every later parse writes to.
     */
    PromotionConfigParser() {
        this.store = PromotionDataStore.getInstance();
    }

    public static PromotionConfigParser getInstance() {
        return ConfigHolder.INSTANCE;
    }

    /**
     * Unknown top-level keys are ignored. A known key whose value is missing or of the wrong type
     * still stores null, so it clears any earlier value in the store.
     */
    public final void parse(JSONObject object) {
        // Each key writes a different store field, so the order in which the object yields its
        // keys does not change the result.
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray array;
            List<BigadsEntity> bigadsList;
            JSONObject inner;
            StatusMessage message;
            BaseEntity entity;

            switch (key) {
                case "base":
                    inner = object.optJSONObject(key);
                    entity = null;
                    if (inner != null) {
                        entity = new BaseEntity();
                        Iterator<String> iterator = inner.keys();
                        while (iterator.hasNext()) {
                            String k = iterator.next();
                            switch (k) {
                                case "ad_type":
                                    // An ad_type that matches no constant after upper-casing keeps
                                    // the entity's default, WALL, as an absent key does.
                                    try {
                                        // The value is upper-cased and then matched by constant
                                        // name, not by getValue; for example "wall" becomes
                                        // "WALL". A number such as 3 reads as "3", matches no
                                        // constant, and lands in the catch.
                                        entity.promotionType = PromotionTtype.valueOf(inner.optString(k, PromotionTtype.WALL.getValue()).toUpperCase());
                                    } catch (IllegalArgumentException e) {
                                        entity.promotionType = PromotionTtype.WALL;
                                    }
                                    break;
                                case "enable":
                                    // Any nonzero number enables, for example 2 or -1; a value
                                    // that can't be read as a number gives 0 and so reads as
                                    // disabled.
                                    entity.promotionEnable = inner.optInt(k) != 0;
                                    break;
                                case "system":
                                    entity.systemVersion = inner.optString(k, "0.1");
                                    break;
                            }
                        }
                    }
                    this.store.setBaseEntity(entity);
                    break;
                case "status":
                    inner = object.optJSONObject(key);
                    message = null;
                    if (inner != null) {
                        // Only keys present in the object are visited, so msg or code keeps
                        // StatusMessage's own default when its key is absent.
                        message = new StatusMessage();
                        Iterator<String> iterator = inner.keys();
                        while (iterator.hasNext()) {
                            String k = iterator.next();
                            switch (k) {
                                case "msg":
                                    message.msg = inner.optString(k);
                                    break;
                                case "code":
                                    message.code = inner.optInt(k);
                                    break;
                            }
                        }
                    }
                    this.store.setStatusMessage(message);
                    break;
                case "bigads":
                    array = object.optJSONArray(key);
                    bigadsList = null;
                    if (array != null) {
                        bigadsList = new ArrayList<>();
                        // q caches the length so it is read once; a non-object element makes
                        // optJSONObject return null, and that null is passed on to fromJson.
                        for (int i = 0, q = array.length(); i < q; ++i) {
                            JSONObject json = array.optJSONObject(i);
                            BigadsEntity bigadsEntity = BigadsEntity.fromJson(json);
                            // Rejected entries are dropped, so the list can be shorter than the
                            // array. An array with no accepted entries stores an empty list, not
                            // null.
                            if (bigadsEntity != null)
                                bigadsList.add(bigadsEntity);
                        }
                    }
                    this.store.setBigadsList(bigadsList);
                    break;
                case "wall":
                    // Receives null when the value is not an object; what gets stored in that case
                    // is decided by Wall.fromJson.
                    this.store.setWall(Wall.fromJson(object.optJSONObject(key)));
                    break;
            }
        }
    }

}
