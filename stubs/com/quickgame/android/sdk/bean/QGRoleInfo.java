/*
 * Stand-in for the game SDK (sign-in, billing, shares, user centre, push), which no registry here
 * serves. A game role as the game reports it.
 */
package com.quickgame.android.sdk.bean;

public class QGRoleInfo {

    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serverName;
    private String vipLevel;
    private String serverId;
    private String rolePartyName;
    private String roleBalance;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    @Override
    public String toString() {
        return "QGRoleInfo{roleId=" + roleId + ", roleLevel=" + roleLevel + ", roleName=" + roleName
                + ", serverName=" + serverName + ", vipLevel=" + vipLevel + ", serverId=" + serverId
                + ", rolePartyName=" + rolePartyName + ", roleBalance=" + roleBalance + "}";
    }
}
