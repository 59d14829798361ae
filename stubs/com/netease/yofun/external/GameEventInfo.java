/* Stand-in for the channel's SDK, which no registry serves. */
package com.netease.yofun.external;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameEventInfo {
    private final Map<String, Object> fields;

    private GameEventInfo(Map<String, Object> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return "GameEventInfo" + fields;
    }

    public static class GameEventInfoBuilder {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        private GameEventInfoBuilder set(String name, Object value) {
            fields.put(name, value);
            return this;
        }

        public GameEventInfoBuilder eventType(GameEventType value) { return set("eventType", value); }
        public GameEventInfoBuilder roleId(String value) { return set("roleId", value); }
        public GameEventInfoBuilder roleName(String value) { return set("roleName", value); }
        public GameEventInfoBuilder roleLevel(long value) { return set("roleLevel", value); }
        public GameEventInfoBuilder serverId(String value) { return set("serverId", value); }
        public GameEventInfoBuilder serverName(String value) { return set("serverName", value); }
        public GameEventInfoBuilder roleType(String value) { return set("roleType", value); }
        public GameEventInfoBuilder partyName(String value) { return set("partyName", value); }
        public GameEventInfoBuilder powerNum(long value) { return set("powerNum", value); }
        public GameEventInfoBuilder gameVipLevel(long value) { return set("gameVipLevel", value); }
        public GameEventInfoBuilder gameMoney(long value) { return set("gameMoney", value); }

        public GameEventInfo build() {
            return new GameEventInfo(fields);
        }
    }
}
