/*
 * Mutable record of a game role's state: data type, identity, level, VIP level, balance, party and
 * server. Fields stay at Java defaults until set. toString renders them all in the same unquoted
 * brace form that PayParams uses when it prints its roleInfo.
 */
package com.mirimex.framework;

/**
 * 游戏角色数据
 */
public class UserExtraData {

    private int dataType;       //数据类型
    /**
     * Ids are kept as strings, so numeric-looking ids keep any leading zeros.
     */
    private String roleId;      //角色ID
    private String roleName;    //角色名称
    private int roleLevel;      //角色等级
    private int roleVip;        //角色VIP等级
    /**
     * Kept as a float, so large or fractional balances are approximate.
     */
    private float roleBalance;  //角色余额
    private String rolePartyId;     //章节ID
    private String rolePartyName;   //章节名称
    private String serverId;    //服务器ID
    private String serverName;  //服务器名称

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public int getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(int roleVip) {
        this.roleVip = roleVip;
    }

    public float getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(float roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRolePartyId(String rolePartyId) {
        this.rolePartyId = rolePartyId;
    }

    public String getRolePartyName() {
        return rolePartyName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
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

    @Override
    public String toString() {
        // With only roleId r1 and roleLevel 3 set, the text starts
        // {dataType:0,roleId:r1,roleName:null,roleLevel:3,roleVip:0,roleBalance:0.0. Strings are
        // not quoted, so a value containing a comma or colon cannot be split back out.
        return "{dataType:" + dataType + ",roleId:" + roleId + ",roleName:" + roleName
                + ",roleLevel:" + roleLevel + ",roleVip:" + roleVip + ",roleBalance:" + roleBalance
                + ",rolePartyId:" + rolePartyId + ",rolePartyName:" + rolePartyName
                + ",serverId:" + serverId + ",serverName:" + serverName + "}";
    }
}
