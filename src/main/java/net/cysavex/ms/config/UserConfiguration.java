/*
 * Holds one shared, eagerly created instance with a string-keyed map of user settings; the user
 * name and token are read from the entries user and token, and a non-null token counts as logged
 * in.
 */
package net.cysavex.ms.config;

import java.util.HashMap;
import java.util.Map;

/*
 * Singleton class to store Configuration related to user
 */
public class UserConfiguration {
    private static final UserConfiguration instance=new UserConfiguration();
    
    public static String MS_SERVER_IP = "localhost";
    public static int MS_SERVER_PORT = 8080;

    private Map<String,Object> config = new HashMap<String,Object>();
    
    public static final UserConfiguration getInstance(){
        return instance;
    }
    public void addConfig(String key,Object value){
        config.put(key, value);
    }
    public void removeConfig(String key){
        config.remove(key);
    }
    public Object getConfig(String key){
        return config.get(key);
    }
    public String getUserName(){
        // Throws ClassCastException if a non-String value was stored under user.
        return (String)getConfig("user");
    }
    public String getToken(){
        return (String)getConfig("token");
    }
    public boolean isLoggedIn(){
        return getToken()!=null;
    }
    
}
