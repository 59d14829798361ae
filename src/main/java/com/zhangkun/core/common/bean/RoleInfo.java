/*
 * Immutable value for a game role: its id, name and level and the id and name of the server it is
 * on, all fixed in the constructor. getRole_id_s gives the same long id as decimal text, so 42
 * becomes "42".
 */
package com.zhangkun.core.common.bean;

/**
 * The game's role and the server it plays on.
 */
public class RoleInfo {
    private final long roleID;
    private final String roleName;
    private final int roleLevel;
    private final int serverID;
    private final String serverName;

    public RoleInfo(long roleID, String roleName, int roleLevel, int serverID, String serverName) {
        this.roleID = roleID;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverID = serverID;
        this.serverName = serverName;
    }

    public long getRoleID() {
        return roleID;
    }

    public String getRole_id_s() {
        return String.valueOf(roleID);
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }
}
