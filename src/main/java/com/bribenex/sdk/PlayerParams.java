/*
 * Holds one role as plain values with no checks. IUser's createPlayer, upLoadRoleInfo and upgrade
 * take it, and the test expects each of them to report it to the channel as role data.
 */
package com.bribenex.sdk;

/**
 * The player's role, reported to the channel.
 */
public class PlayerParams {
    private String userId;
    private String roleId;
    private String roleName;
    /**
     * An int here, yet the test expects the role data to carry it as a string, e.g.
     * "roleLevel":"5".
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    /**
     * A string, not a number; the test leaves it null.
     */
    private String roleCTime;
    private int vipLevel;
    /**
     * The test never sets this, yet it expects the role data to carry partyName 无帮派.
     */
    private String partyName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
}
