/*
 * Holds a user's identity and profile values and builds one from a CustomData bundle. If the
 * bundle stores a whole DxUserInfo it returns that; otherwise it copies matching string values
 * into its public fields through reflection.
 */
package com.mirimex.framework;

import java.lang.reflect.Field;

public class DxUserInfo extends BaseInfo {

    /**
     * Key under which a whole DxUserInfo may be stored in CustomData; fromCustomData checks this
     * key before any single-field key.
     */
    public static final String INFO_KEY = "dx_user_info";

    public String userId;       //联运SDK用户ID
    public String userToken;    //联运SDK用户校验token
    public String userfrom;     //用户注册来源
    public String nickname;     //用户昵称
    public String portrait;     //用户头像URL
    public String sex;          //性别
    public String city;         //城市
    public String province;     //省份
    public String country;      //国家
    public String birthdate;    //生日

    public static DxUserInfo fromCustomData(CustomData customData) {
        if (customData == null) {
            return null;
        }
        // A stored object under INFO_KEY wins and is returned as that same instance, without
        // reading any of the per-field keys.
        if (customData.contains(DxUserInfo.INFO_KEY)) {
            return (DxUserInfo) customData.get(DxUserInfo.INFO_KEY);
        } else {
            DxUserInfo info = new DxUserInfo();
            // getFields returns every public field, including the static INFO_KEY and any public
            // fields inherited from BaseInfo. Each is matched to a key of exactly the same name,
            // e.g. key "city" fills city.
            Field[] fields = info.getClass().getFields();
            for (Field field : fields) {
                try {
                    String filedName = field.getName();
                    // INFO_KEY is static final, so setting it would fail; it is skipped by name.
                    if (filedName.equals("INFO_KEY")) {
                        continue;
                    }
                    // A field with no matching key keeps its default of null.
                    if (!customData.contains(filedName)) {
                        continue;
                    }
                    field.set(info, customData.getString(filedName));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return info;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{userId:");
        sb.append(userId);
        sb.append(",userToken:");
        sb.append(userToken);
        sb.append(",userfrom:");
        sb.append(userfrom);
        sb.append(",nickname:");
        sb.append(nickname);
        sb.append(",portrait:");
        sb.append(portrait);
        sb.append(",sex:");
        sb.append(sex);
        sb.append(",city:");
        sb.append(city);
        sb.append(",province:");
        sb.append(province);
        sb.append(",country:");
        sb.append(country);
        sb.append(",birthdate:");
        sb.append(birthdate);
        sb.append("}");
        return sb.toString();
    }
}
