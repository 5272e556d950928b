/*
 * Stand-in for the game SDK (its sign-in, billing, share and analytics services are not rebuilt
 * here): only the members the project calls. See QuickGameManager for what it does.
 */
package com.quickgame.android.sdk.bean;

public class QGRoleInfo {
    private String roleId, roleLevel, roleName, serverId, serverName, vipLevel;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel + " vipLevel=" + vipLevel
                + " serverId=" + serverId + " serverName=" + serverName;
    }
}
