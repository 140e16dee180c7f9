/*
 * Loads Redis connection settings from a properties resource on the classpath and exposes them
 * through getters that parse each value and supply a default when a property is absent.
 * Construction loads the file once; a loading error is only logged, leaving the properties empty
 * so every getter returns its fallback.
 */
package net.cysavex.ms.common.dao;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class RedisDBConfiguration {

    private Logger logger = Logger.getLogger(RedisDBConfiguration.class);
    private Properties props;

    /**
     * The leading slash makes Class.getResourceAsStream resolve the name from the classpath root.
     */
    private String DEFAULT_PROPERTY_FILE_LOCATION = "/redis.db.properties";
    /**
     * Constructs Redis Database configuration object by reading configuration settings from the specified file from class path
     * @param file	Fully qualified path of the property file that contains database configuration
     */
    public RedisDBConfiguration(String file){
        props = new Properties();
        try{
            //fall back to the default file
            if(file==null||file.length()<1)
                file = DEFAULT_PROPERTY_FILE_LOCATION;
            load(file);
        }catch(Throwable t){
            // This catch also covers Errors, which load itself does not catch.
            t.printStackTrace();
        }
    }

    /**
     * Gets IP of the master server
     */
    public String getMasterIP(){
        String ip = props.getProperty("redis.server.master.ip");
        if(ip==null){
            return null;
        }
        return ip;
    }

    /**
     * Gets Port on which master server is running
     * @return	master port
     */
    public int getMasterPort(){
        String port = props.getProperty("redis.server.master.port");
        if(port!=null){
            // A non-numeric value throws NumberFormatException to the caller; no default is used
            // then.
            return Integer.parseInt(port);
        }
        return 6379;
    }
    public String getSlaveIP(){
        String ip = props.getProperty("redis.server.slave.ip");
        if(ip==null){
            // Unlike the master IP, which defaults to null, the slave IP defaults to localhost.
            return "localhost";
        }
        return ip;
    }

    public int getSlavePort(){
        String port = props.getProperty("redis.server.slave.port");
        if(port!=null){
            return Integer.parseInt(port);
        }
        return 6379;
    }

    public int getMasterPoolSize(){
        String size = props.getProperty("redis.server.master.pool");
        if(size!=null){
            return Integer.parseInt(size);
        }
        // 0 means no pool: RedisConnectionPool builds a pool only for sizes above zero.
        return 0;
    }
    public int getSlavePoolSize(){
        String size = props.getProperty("redis.server.slave.pool");
        if(size!=null){
            return Integer.parseInt(size);
        }
        return 0;
    }

    public String getDatabase(){
        // May be null; RedisConnectionPool then keeps database index 0.
        return props.getProperty("redis.server.db");
    }
    private void load(String file){
        InputStream dbConfigFile=null;
        try{
            System.out.println("File is "+file);
            logger.info("Loading configuration from file "+file);
            dbConfigFile = RedisDBConfiguration.class.getResourceAsStream(file);
            // A missing resource leaves dbConfigFile null, and Properties.load then throws, which
            // is logged below.
            props.load(dbConfigFile);
            logger.info("Redis database configuration loaded, values are "+props);
        }catch(Exception ex){
            logger.error("Error loading redis db configuration " +ex.getMessage());
            ex.printStackTrace();
        }finally{
            try{
                if(dbConfigFile!=null){
                    dbConfigFile.close();
                }
            }catch(Exception exp){
                logger.error("Error closing configuration file ",exp);
            }
        }


    }

}
