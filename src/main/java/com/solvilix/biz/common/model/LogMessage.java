/*
 * Records one log event: its type, urgency flag, creation time in milliseconds and a copy of the
 * supplied data. Messages are compared and hashed by a unique id that is set after construction.
 */
package com.solvilix.biz.common.model;

import com.facebook.appevents.integrity.b_2;
import com.solvilix.base.http.Model;

import java.util.HashMap;
import java.util.Map;

public class LogMessage extends Model {

    private long createTime;

    private Map<String, Object> info = new HashMap<>();

    private String type;

    private boolean urgency;

    private String uniqueId;

    public LogMessage(String type, boolean urgency, Map<String, Object> data) {
        this.createTime = System.currentTimeMillis();
        this.type = type;
        this.urgency = urgency;
        // Entries are copied into this object's own map; a null data map makes HashMap.putAll
        // throw NullPointerException.
        this.info.putAll(data);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LogMessage)) {
            return false;
        }

        LogMessage other = (LogMessage) obj;

        // Only the unique ids are compared; type, time, urgency and data play no part.
        return b_2.f(this.uniqueId, other.getUniqueId());
    }

    @Override
    public int hashCode() {
        return uniqueId == null ? 0 : uniqueId.hashCode();
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the internal map, so changes made through it alter this message.
     */
    public Map<String, Object> getInfoData() {
        return info;
    }

    public String getType() {
        return type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public boolean isUrgency() {
        return urgency;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
